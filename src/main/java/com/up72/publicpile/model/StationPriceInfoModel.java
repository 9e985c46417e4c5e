/*
 * One row of the charging station list, a plain bean holding the station's identity, address,
 * distance text, coordinates, type, slow and fast pile totals with idle counts, and tags. Values
 * are set one at a time, so an instance can be filled in stages, and the fields not yet set keep
 * their defaults in the meantime.
 */
package com.up72.publicpile.model;

import java.util.List;

/**
 * 充电站列表的一行：名称、运营商、坐标、地址来自本地库，空闲数量、价格和标签来自接口
 */
public class StationPriceInfoModel {
    /**
     * The station id is called chargeId here, the same name that ClusterItem uses for the id of
     * its station.
     */
    private String chargeId;
    private String stationName;
    private String operatorName;
    private String address;
    private String distanceStr;
    /**
     * Held as text with no default, so it reads null until set.
     */
    private String charging8Total;
    /**
     * These coordinates are float, unlike the double ones in PileStationsModel; widening them to
     * build a LatLng does not restore digits already rounded away.
     */
    private float latitude;
    private float longitude;
    private int stationType;
    /**
     * The int counts default to 0, so a row whose counts are not filled yet reads as zero idle and
     * zero total piles.
     */
    private int slowChargingPileCount;
    private int fastChargingPileCount;
    private int slowChargingPileNotBusyCount;
    private int fastChargingPileNotBusyCount;
    /**
     * Tags default to null, not to an empty list, so readers must check for null before iterating.
     */
    private List<String> tags;

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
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

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public String getCharging8Total() {
        return charging8Total;
    }

    public void setCharging8Total(String charging8Total) {
        this.charging8Total = charging8Total;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public int getStationType() {
        return stationType;
    }

    public void setStationType(int stationType) {
        this.stationType = stationType;
    }

    public int getSlowChargingPileCount() {
        return slowChargingPileCount;
    }

    public void setSlowChargingPileCount(int slowChargingPileCount) {
        this.slowChargingPileCount = slowChargingPileCount;
    }

    public int getFastChargingPileCount() {
        return fastChargingPileCount;
    }

    public void setFastChargingPileCount(int fastChargingPileCount) {
        this.fastChargingPileCount = fastChargingPileCount;
    }

    public int getSlowChargingPileNotBusyCount() {
        return slowChargingPileNotBusyCount;
    }

    public void setSlowChargingPileNotBusyCount(int slowChargingPileNotBusyCount) {
        this.slowChargingPileNotBusyCount = slowChargingPileNotBusyCount;
    }

    public int getFastChargingPileNotBusyCount() {
        return fastChargingPileNotBusyCount;
    }

    public void setFastChargingPileNotBusyCount(int fastChargingPileNotBusyCount) {
        this.fastChargingPileNotBusyCount = fastChargingPileNotBusyCount;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
