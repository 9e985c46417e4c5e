/*
 * Serializable record of a saved route: named start and end coordinates, the saving user and time,
 * a distance string and a list of SDKCollectWayPoiModel stops. SDKCollectWayPoiModel also
 * implements Serializable, so the stop list can be serialized along with it. Fields are reached
 * only through plain getters and setters, with no checks or derived values. Every string field
 * except rechargeMidway starts as an empty string and the stop list starts empty, so a fresh
 * instance has no nulls apart from that one field.
 */
package com.up72.publicpile.route.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 线路点
 */

public class SDKCollectLineBigModel implements Serializable {

    // 收藏时间
    private String addTime = "";

    // 用户id
    private String appUserId = "";

    // 公里数
    private String drivingMile = "";

    // 终点纬度
    private double endPositionLatitude;

    // 终点经度
    private double endPositionLongitude;

    // 终点名称
    private String endPositionName = "";

    // 起点纬度
    private double startPositionLatitude;

    // 起点经度
    private double startPositionLongitude;

    // 起点名称
    private String startPositionName = "";

    // id
    private String id = "";

    // 收藏线路点
    private List<SDKCollectWayPoiModel> userRoadRechargeList = new ArrayList<>();

    /**
     * Unlike the other string fields, this one has no initializer, so it reads back null until its
     * setter is called.
     */
    private String rechargeMidway;

    /**
     * 收藏时间
     * @return
     */
    public String getAddTime() {
        return addTime;
    }

    /**
     * 收藏时间
     * @param addTime
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * 用户id
     * @return
     */
    public String getAppUserId() {
        return appUserId;
    }

    /**
     * 用户id
     * @param appUserId
     */
    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    /**
     * 公里
     * @return
     */
    public String getDrivingMile() {
        return drivingMile;
    }

    /**
     * 公里
     * @param drivingMile
     */
    public void setDrivingMile(String drivingMile) {
        this.drivingMile = drivingMile;
    }

    /**
     * 终点纬度
     * @return
     */
    public double getEndPositionLatitude() {
        return endPositionLatitude;
    }

    /**
     * 终点纬度
     * @param endPositionLatitude
     */
    public void setEndPositionLatitude(double endPositionLatitude) {
        this.endPositionLatitude = endPositionLatitude;
    }

    /**
     * 终点经度
     * @return
     */
    public double getEndPositionLongitude() {
        return endPositionLongitude;
    }

    /**
     * 终点经度
     * @param endPositionLongitude
     */
    public void setEndPositionLongitude(double endPositionLongitude) {
        this.endPositionLongitude = endPositionLongitude;
    }

    /**
     * 终点名称
     * @return
     */
    public String getEndPositionName() {
        return endPositionName;
    }

    /**
     * 终点名称
     * @param endPositionName
     */
    public void setEndPositionName(String endPositionName) {
        this.endPositionName = endPositionName;
    }

    /**
     * 起点纬度
     * @return
     */
    public double getStartPositionLatitude() {
        // Coordinates are plain doubles with no range check, and an unset value reads as 0.0,
        // which cannot be told apart from a real zero.
        return startPositionLatitude;
    }

    /**
     * 起点纬度
     * @param startPositionLatitude
     */
    public void setStartPositionLatitude(double startPositionLatitude) {
        this.startPositionLatitude = startPositionLatitude;
    }

    /**
     * 起点经度
     * @return
     */
    public double getStartPositionLongitude() {
        return startPositionLongitude;
    }

    /**
     * 起点经度
     * @param startPositionLongitude
     */
    public void setStartPositionLongitude(double startPositionLongitude) {
        this.startPositionLongitude = startPositionLongitude;
    }

    /**
     * 起点名称
     * @return
     */
    public String getStartPositionName() {
        return startPositionName;
    }

    /**
     * 起点名称
     * @param startPositionName
     */
    public void setStartPositionName(String startPositionName) {
        this.startPositionName = startPositionName;
    }

    /**
     * id
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * id
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 收藏线路点
     * @return
     */
    public List<SDKCollectWayPoiModel> getUserRoadRechargeList() {
        // Returns the stored list itself, so adding or removing entries through the result changes
        // this object's stops directly.
        return userRoadRechargeList;
    }

    /**
     * 收藏线路点
     * @param userRoadRechargeList
     */
    public void setUserRoadRechargeList(List<SDKCollectWayPoiModel> userRoadRechargeList) {
        // Stores the given reference rather than copying its entries, so the caller's list becomes
        // shared with this object, and passing null makes the getter return null.
        this.userRoadRechargeList = userRoadRechargeList;
    }

    public String getRechargeMidway() {
        return rechargeMidway;
    }

    public void setRechargeMidway(String rechargeMidway) {
        this.rechargeMidway = rechargeMidway;
    }
}
