/*
 * Serializable bean holding fee amounts with their original counterparts, preformatted fee and
 * total strings, start and end times, type codes and deletion markers. Fields are set and read
 * only through getters and setters, and nothing here computes one field from another, so the
 * numeric fees and their string forms can differ unless the caller keeps them aligned.
 */
package com.up72.publicpile.model;

import java.io.Serializable;

/**
 * Serialization works because every field's declared type is String, a primitive or Number, and
 * Number implements Serializable.
 */
public class StationPriceModel implements Serializable {

    private String addTime;
    private String costStrategyId;
    private String delRemark;
    private String delTime;
    /**
     * The fee fields are declared as Number, so any Number subtype can be stored; readers must
     * pick a conversion such as doubleValue(), and each is null until set.
     */
    private Number electricityFees;
    /**
     * startTime, endTime and the other int fields default to 0 when never set, which cannot be
     * told apart from an explicit 0.
     */
    private int endTime;
    private String id;
    private int isDel;
    /**
     * isNow (int) and now (boolean) are separate fields with separate accessors: getIsNow reads
     * the int, isNow() reads the boolean, and no code here keeps them in step.
     */
    private int isNow;
    private boolean now;
    private Number originalElectricityFees;
    private Number originalServiceFee;
    private Number serviceFees;
    private int startTime;
    private int strategyType;
    private String timeRegion;
    private String totalCostStr;
    private int type;
    private String typeStr;
    private String electricityFeesStr;
    private String serviceFeesStr;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCostStrategyId() {
        return costStrategyId;
    }

    public void setCostStrategyId(String costStrategyId) {
        this.costStrategyId = costStrategyId;
    }

    public String getDelRemark() {
        return delRemark;
    }

    public void setDelRemark(String delRemark) {
        this.delRemark = delRemark;
    }

    public String getDelTime() {
        return delTime;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    public Number getElectricityFees() {
        return electricityFees;
    }

    public void setElectricityFees(Number electricityFees) {
        this.electricityFees = electricityFees;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsNow() {
        return isNow;
    }

    public void setIsNow(int isNow) {
        this.isNow = isNow;
    }

    /**
     * By JavaBeans naming, isNow() and setNow describe a boolean property named now, while
     * getIsNow and setIsNow describe an int property named isNow.
     */
    public boolean isNow() {
        return now;
    }

    public void setNow(boolean now) {
        this.now = now;
    }

    public Number getOriginalElectricityFees() {
        return originalElectricityFees;
    }

    public void setOriginalElectricityFees(Number originalElectricityFees) {
        this.originalElectricityFees = originalElectricityFees;
    }

    public Number getOriginalServiceFee() {
        return originalServiceFee;
    }

    public void setOriginalServiceFee(Number originalServiceFee) {
        this.originalServiceFee = originalServiceFee;
    }

    public Number getServiceFees() {
        return serviceFees;
    }

    public void setServiceFees(Number serviceFees) {
        this.serviceFees = serviceFees;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public String getTimeRegion() {
        return timeRegion;
    }

    public void setTimeRegion(String timeRegion) {
        this.timeRegion = timeRegion;
    }

    public String getTotalCostStr() {
        return totalCostStr;
    }

    public void setTotalCostStr(String totalCostStr) {
        this.totalCostStr = totalCostStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getElectricityFeesStr() {
        return electricityFeesStr;
    }

    public void setElectricityFeesStr(String electricityFeesStr) {
        this.electricityFeesStr = electricityFeesStr;
    }

    public String getServiceFeesStr() {
        return serviceFeesStr;
    }

    public void setServiceFeesStr(String serviceFeesStr) {
        this.serviceFeesStr = serviceFeesStr;
    }

    /**
     * Lists every field except electricityFeesStr and serviceFeesStr; string fields print in
     * single quotes and Number fields through their own toString, so a fee of 1.5 shows as
     * electricityFees=1.5 and a null one as electricityFees=null.
     */
    @Override
    public String toString() {
        return "StationPriceModel{" +
                "addTime='" + addTime + '\'' +
                ", costStrategyId='" + costStrategyId + '\'' +
                ", delRemark='" + delRemark + '\'' +
                ", delTime='" + delTime + '\'' +
                ", electricityFees=" + electricityFees +
                ", endTime=" + endTime +
                ", id='" + id + '\'' +
                ", isDel=" + isDel +
                ", isNow=" + isNow +
                ", now=" + now +
                ", originalElectricityFees=" + originalElectricityFees +
                ", originalServiceFee=" + originalServiceFee +
                ", serviceFees=" + serviceFees +
                ", startTime=" + startTime +
                ", strategyType=" + strategyType +
                ", timeRegion='" + timeRegion + '\'' +
                ", totalCostStr='" + totalCostStr + '\'' +
                ", type=" + type +
                ", typeStr='" + typeStr + '\'' +
                '}';
    }
}
