/*
 * Carries one station found by keyword search: identity, operator, address, fee and distance text,
 * slow and fast pile totals with free counts, character type labels and coordinates. It is a plain
 * bean; every value is set from outside and returned unchanged.
 */
package com.up72.publicpile.model;

import java.util.List;

/**
 * 关键字搜索得到的充电站
 */
public class SearchStaionListModel {
    private String id;
    private String stationName;
    private String operatorName;
    private String address;
    /**
     * Despite its name, the fee is held as a String, so callers must parse it before doing any
     * arithmetic.
     */
    private String electricityFeeBigDecimal;
    private String distanceStr;
    /**
     * Counts default to 0; each pile type has a total and a free count, read as pairs such as
     * slowCnt with slowFreeCnt.
     */
    private int slowCnt;
    private int slowFreeCnt;
    private int fastCnt;
    private int fastFreeCnt;
    /**
     * This list has no default, so getCharacterTypeArr returns null until it is set.
     */
    private List<String> characterTypeArr;
    /**
     * Coordinates are Number, so a reader calls doubleValue() or similar, and must check for null
     * first because these fields have no default.
     */
    private Number stationLatGcj02;
    private Number stationLngGcj02;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getElectricityFeeBigDecimal() {
        return electricityFeeBigDecimal;
    }

    public void setElectricityFeeBigDecimal(String electricityFeeBigDecimal) {
        this.electricityFeeBigDecimal = electricityFeeBigDecimal;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public int getSlowCnt() {
        return slowCnt;
    }

    public void setSlowCnt(int slowCnt) {
        this.slowCnt = slowCnt;
    }

    public int getSlowFreeCnt() {
        return slowFreeCnt;
    }

    public void setSlowFreeCnt(int slowFreeCnt) {
        this.slowFreeCnt = slowFreeCnt;
    }

    public int getFastCnt() {
        return fastCnt;
    }

    public void setFastCnt(int fastCnt) {
        this.fastCnt = fastCnt;
    }

    public int getFastFreeCnt() {
        return fastFreeCnt;
    }

    public void setFastFreeCnt(int fastFreeCnt) {
        this.fastFreeCnt = fastFreeCnt;
    }

    public List<String> getCharacterTypeArr() {
        return characterTypeArr;
    }

    public void setCharacterTypeArr(List<String> characterTypeArr) {
        this.characterTypeArr = characterTypeArr;
    }

    public Number getStationLatGcj02() {
        return stationLatGcj02;
    }

    public void setStationLatGcj02(Number stationLatGcj02) {
        this.stationLatGcj02 = stationLatGcj02;
    }

    public Number getStationLngGcj02() {
        return stationLngGcj02;
    }

    public void setStationLngGcj02(Number stationLngGcj02) {
        this.stationLngGcj02 = stationLngGcj02;
    }
}
