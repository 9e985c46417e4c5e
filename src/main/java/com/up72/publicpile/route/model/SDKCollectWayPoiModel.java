/*
 * Serializable description of one stop saved with a route: a point type and a station id as
 * strings, a name, coordinates and an integer sort position. Instances sit inside
 * SDKCollectLineBigModel's stop list, and their fields are only read and written through plain
 * accessors with no validation.
 */
package com.up72.publicpile.route.model;

import java.io.Serializable;

/**
 * 线路收藏的途经点
 */

public class SDKCollectWayPoiModel implements Serializable {
    /** 类型 */
    private String pointType = "";
    // 充电站id
    private String stationId = "";
    // 纬度
    private double rechargeLatitude;
    // 经度
    private double rechargeLongitude;
    // 名称
    private String rechargeName = "";
    // 排列顺序
    private int rechargeSort;

    /**
     * 类型
     * @return
     */
    public String getPointType() {
        return pointType;
    }

    /**
     * 类型
     * @param pointType
     */
    public void setPointType(String pointType) {
        // Any string, including null, is stored as given and replaces the empty-string default.
        this.pointType = pointType;
    }

    /**
     * 充电站id
     * @return
     */
    public String getStationId() {
        return stationId;
    }

    /**
     * 充电站id
     * @param stationId
     */
    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    /**
     * 纬度
     * @return
     */
    public double getRechargeLatitude() {
        return rechargeLatitude;
    }

    /**
     * 纬度
     * @param rechargeLatitude
     */
    public void setRechargeLatitude(double rechargeLatitude) {
        this.rechargeLatitude = rechargeLatitude;
    }

    /**
     * 经度
     * @return
     */
    public double getRechargeLongitude() {
        return rechargeLongitude;
    }

    /**
     * 经度
     * @param rechargeLongitude
     */
    public void setRechargeLongitude(double rechargeLongitude) {
        this.rechargeLongitude = rechargeLongitude;
    }

    /**
     * 名称
     * @return
     */
    public String getRechargeName() {
        return rechargeName;
    }

    /**
     * 名称
     * @param rechargeName
     */
    public void setRechargeName(String rechargeName) {
        this.rechargeName = rechargeName;
    }

    /**
     * 排列顺序
     * @return
     */
    public int getRechargeSort() {
        // The sort value is kept exactly as given, and nothing here orders a list by it or rejects
        // duplicates. An unset value reads as 0.
        return rechargeSort;
    }

    /**
     * 排列顺序
     * @param rechargeSort
     */
    public void setRechargeSort(int rechargeSort) {
        this.rechargeSort = rechargeSort;
    }
}
