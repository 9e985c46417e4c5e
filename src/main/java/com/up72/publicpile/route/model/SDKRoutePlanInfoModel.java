/*
 * Holds a route planning result: summary strings for charge time and count, congestion, strategy,
 * distance, travel time and warnings, plus lists of itinerary details, polylines, passing points,
 * charging stations and user waypoints. Every list starts empty and every string starts as an
 * empty string, so a fresh instance reads back no nulls. The accessors pass values straight
 * through, with no copying or derivation.
 */
package com.up72.publicpile.route.model;

import com.up72.publicpile.model.PileStationsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回路径信息
 */

public class SDKRoutePlanInfoModel {

    // 充电时间
    private String chargeTime = "";
    // 充电次数
    private String chargeTimes = "";
    // 拥堵情况
    private String congestion = "";
    // 策略
    private String strategy = "";
    // 行驶距离
    private String travelDistance = "";
    // 行驶时间
    private String travelTime = "";
    // 警告字体颜色
    private String warningFontColor = "";
    // 提示文字信息
    private String warningMessage = "";
    // 告警文字内容
    private String warningTxt = "";
    // 详情列表
    public List<SDKRoutePlanDetailsListModel> detailedItineraryList = new ArrayList<>();
    // 线路列表
    private List<SDKPolyLineModel> polyLineList = new ArrayList<>();
    // 途经点列表
    private List<PassingPointsList> passingPointsList = new ArrayList<>();


    // 充电站列表
    private List<PileStationsModel> chargingStationList = new ArrayList<>();

    // 用户添加的途径点列表
    private List<userWayPointListModel> userWayPointList = new ArrayList<>();

    /**
     * Returns the live list, so changes made through it show up for anything else holding this
     * object.
     */
    public List<PassingPointsList> getPassingPointsList() {
        return passingPointsList;
    }

    public void setPassingPointsList(List<PassingPointsList> passingPointsList) {
        this.passingPointsList = passingPointsList;
    }
    /**
     * 充电时间
     * @return
     */
    public String getChargeTime() {
        return chargeTime;
    }

    /**
     * 充电次数
     * @return
     */
    public String getChargeTimes() {
        return chargeTimes;
    }

    /**
     * 拥堵情况
     * @return
     */
    public String getCongestion() {
        return congestion;
    }

    /**
     * 策略
     * @return
     */
    public String getStrategy() {
        return strategy;
    }

    /**
     * 行驶距离
     * @return
     */
    public String getTravelDistance() {
        return travelDistance;
    }

    /**
     * 行驶时间
     * @return
     */
    public String getTravelTime() {
        return travelTime;
    }

    /**
     * 详情
     * @return
     */
    public List<SDKRoutePlanDetailsListModel> getDetailedItineraryList() {
        // The itinerary list field is also public, so code can read or replace it directly without
        // going through this getter or its setter.
        return detailedItineraryList;
    }

    /**
     * 线路
     * @return
     */
    public List<SDKPolyLineModel> getPolyLineList() {
        return polyLineList;
    }

    /**
     * 充电站列表
     * @return
     */
    public List<PileStationsModel> getChargingStationList() {
        return chargingStationList;
    }

    /**
     * 文字颜色
     * @return
     */
    public String getWarningFontColor() {
        // Returned exactly as stored. Unlike the detail model's colour getters there is no white
        // fallback, so an empty string comes back empty.
        return warningFontColor;
    }

    /**
     * 警告信息
     * @return
     */
    public String getWarningMessage() {
        return warningMessage;
    }

    public void setChargeTime(String chargeTime) {
        this.chargeTime = chargeTime;
    }

    public void setChargeTimes(String chargeTimes) {
        this.chargeTimes = chargeTimes;
    }

    /**
     * Congestion, strategy and the other summary values are strings, so they keep whatever
     * formatting they were given.
     */
    public void setCongestion(String congestion) {
        this.congestion = congestion;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setTravelDistance(String travelDistance) {
        this.travelDistance = travelDistance;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    /**
     * List setters store the given reference as it is, so the caller and this object share one
     * list, and a null argument makes the matching getter return null.
     */
    public void setDetailedItineraryList(List<SDKRoutePlanDetailsListModel> detailedItineraryList) {
        this.detailedItineraryList = detailedItineraryList;
    }

    public void setPolyLineList(List<SDKPolyLineModel> polyLineList) {
        this.polyLineList = polyLineList;
    }

    public void setChargingStationList(List<PileStationsModel> chargingStationList) {
        this.chargingStationList = chargingStationList;
    }

    public void setWarningFontColor(String warningFontColor) {
        this.warningFontColor = warningFontColor;
    }

    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }

    /**
     * warningTxt is kept apart from warningMessage: each has its own getter and setter, and
     * neither is derived from the other.
     */
    public void setWarningTxt(String warningTxt) {
        this.warningTxt = warningTxt;
    }

    public String getWarningTxt() {
        return warningTxt;
    }

    /**
     * 用户添加的途径点列表
     * @return
     */
    public List<userWayPointListModel> getUserWayPointList() {
        // Also returned without copying, like the other list getters.
        return userWayPointList;
    }

    public void setUserWayPointList(List<userWayPointListModel> userWayPointList) {
        this.userWayPointList = userWayPointList;
    }
}
