/*
 * Serializable snapshot of the vehicle used for route planning: whether a car exists and is
 * online, its position and address, and its battery figures. The SOC-related values and the
 * full-charge value are strings here, whereas SDKRoutePlanModel holds the same-named values as
 * ints, so moving data between the two needs parsing or formatting.
 */
package com.up72.publicpile.route.model;

import java.io.Serializable;

/**
 * 路线规划 车辆信息
 */

public class SDKRoutePlanCarInfoModel implements Serializable {

    // 是否有车辆
    private boolean isHasCar;
    // 车辆是否在线
    private boolean carIsOnline;
    // soc低
    private String chargingLowSoc;
    // 当前soc
    private String currentBattery;
    // 当前位置名称
    private String currentAddress = "";
    // 纬度
    private double currentLatitude;
    // 经度
    private double currentLongitude;
    // 满电soc
    private String fullElectricity;
    // 计划充电soc
    private int planChargingSoc;
    // 电耗
    private int powerConsumption;
    // 出发soc
    private String startingSoc;
    // 里程
    private double mileage;

    /**
     * 是否有车
     * @return
     */
    public boolean isHasCar() {
        // Defaults to false, so an instance that has not been filled in reports no car.
        return isHasCar;
    }

    /**
     * The setter is named setHasCar rather than setIsHasCar, matching the usual boolean bean
     * naming for an is-prefixed getter.
     */
    public void setHasCar(boolean hasCar) {
        isHasCar = hasCar;
    }

    public boolean isCarIsOnline() {
        return carIsOnline;
    }

    public void setCarIsOnline(boolean carIsOnline) {
        this.carIsOnline = carIsOnline;
    }

    /**
     * Unlike currentAddress, this field and the other string SOC fields have no initializer and
     * read back null until set.
     */
    public String getChargingLowSoc() {
        return chargingLowSoc;
    }

    public void setChargingLowSoc(String chargingLowSoc) {
        this.chargingLowSoc = chargingLowSoc;
    }

    public String getCurrentBattery() {
        return currentBattery;
    }

    public void setCurrentBattery(String currentBattery) {
        this.currentBattery = currentBattery;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public double getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public double getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(double currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public String getFullElectricity() {
        return fullElectricity;
    }

    public void setFullElectricity(String fullElectricity) {
        this.fullElectricity = fullElectricity;
    }

    /**
     * Planned charging SOC and power consumption are ints here, so they cannot hold fractional
     * values.
     */
    public int getPlanChargingSoc() {
        return planChargingSoc;
    }

    public void setPlanChargingSoc(int planChargingSoc) {
        this.planChargingSoc = planChargingSoc;
    }

    public int getPowerConsumption() {
        return powerConsumption;
    }

    public void setPowerConsumption(int powerConsumption) {
        this.powerConsumption = powerConsumption;
    }

    public String getStartingSoc() {
        return startingSoc;
    }

    public void setStartingSoc(String startingSoc) {
        this.startingSoc = startingSoc;
    }

    /**
     * Mileage is a double, and no unit conversion or range check is applied to it.
     */
    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }
}
