/*
 * One entry in a route's itinerary detail: a waypoint's coordinates and name, distance and range
 * strings, charge time, station ids, and display tags with their colours. Several fields have
 * getters but no setters, so this class never changes them from their defaults: the distance
 * string, the font colours, the tags, the neighbouring station ids and the station info. The two
 * colour getters fall back to white, so display code always gets a non-empty colour string.
 */
package com.up72.publicpile.route.model;

import android.text.TextUtils;

import com.up72.publicpile.model.PileStationsModel;

/**
 * 详情公共model
 */

public class SDKRoutePlanDetailsListModel {

    // 途经点经度
    private double longitude;
    // 途经点纬度
    private double latitude;
    // 途经点名称
    private String addressName = "";
    // 当前途经点之后走的里程
    private String nextPointDistance = "";
    // 当前点距离下站点里程字符串
    private String nextPointDistanceStr = "";
    // 到达本途径点预计续航
    private String batteryTravelDistance = "";
    // 充电时间
    private String chargeTime = "";
    // 站点id
    private String stationId = "";

    private String nextPointDistanceFontColor = "";

    // 上一个站点
    private String previousStationId = "";
    // 下一个站点
    private String nextStationId = "";

    /**
     * Starts as a new PileStationsModel and has no setter, so this class never sets it to null.
     */
    private PileStationsModel stationInfo = new PileStationsModel();

    private String tags = "";
    private String tagsFontColor = "";

    /**
     * 站点id
     * @return
     */
    public String getStationId() {
        return stationId;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getBatteryTravelDistance() {

        return batteryTravelDistance;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNextPointDistance() {
        return nextPointDistance;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setBatteryTravelDistance(String batteryTravelDistance) {
        this.batteryTravelDistance = batteryTravelDistance;
    }

    public void setChargeTime(String chargeTime) {
        this.chargeTime = chargeTime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNextPointDistance(String nextPointDistance) {
        this.nextPointDistance = nextPointDistance;
    }


    /**
     * 上一个站点id
     * @return
     */
    public String getPreviousStationId() {
        return previousStationId;
    }

    /**
     * 下一个站点id
     * @return
     */
    public String getNextStationId() {
        return nextStationId;
    }

    public PileStationsModel getStationInfo() {
        return stationInfo;
    }

    /**
     * 距离字体颜色
     * @return
     */
    public String getNextPointDistanceFontColor() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case yields
        // "#ffffff", while a value such as "#ff0000" passes through unchanged.
        if(TextUtils.isEmpty( nextPointDistanceFontColor )) {
            return "#ffffff";
        }
        return nextPointDistanceFontColor;
    }

    /**
     * 标签
     * @return
     */
    public String getTags() {
        return tags;
    }

    /**
     * 标签颜色
     * @return
     */
    public String getTagsFontColor() {
        // Uses the same fallback as the distance colour: null or empty gives white, and any other
        // string is returned as it is, even one that is not a valid colour.
        if(TextUtils.isEmpty( tagsFontColor )) {
            return "#ffffff";
        }
        return tagsFontColor;
    }

    /**
     * 字符串类型的里程
     * @return
     */
    public String getNextPointDistanceStr() {
        return nextPointDistanceStr;
    }
}
