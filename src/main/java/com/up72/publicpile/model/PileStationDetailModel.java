/*
 * Carries the detail of one charging station along a route: its name, fast and slow pile totals
 * with their idle counts, price, distance text, tag names and a textDes string. It is a plain bean
 * with no logic, and a PileStationsModel holds it in its model field.
 */
package com.up72.publicpile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线上某个充电站的详情（名称、空闲数量、价格、距离、标签）
 */
public class PileStationDetailModel {
    private String id;
    private String stationName;
    /**
     * Totals and idle counts come in fast and slow pairs. The int fields default to 0, so an
     * instance that was never filled reads as a station with no piles, not as an unknown one.
     */
    private int fastChargingPileCount;
    private int fastChargingPileNotBusyCount;
    private int slowChargingPileCount;
    private int slowChargingPileNotBusyCount;
    /**
     * Price and distance are kept as text, so no arithmetic or unit conversion happens here and
     * callers show them as stored.
     */
    private String userPrice;
    private String distanceUnitString;
    /**
     * Starts as an empty list, so the getter returns non-null unless setStationTagsNameList is
     * given null; the getter hands out the live list, so changing it changes this model.
     */
    private List<String> stationTagsNameList = new ArrayList<>();
    private String textDes;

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

    public int getFastChargingPileCount() {
        return fastChargingPileCount;
    }

    public void setFastChargingPileCount(int fastChargingPileCount) {
        this.fastChargingPileCount = fastChargingPileCount;
    }

    public int getFastChargingPileNotBusyCount() {
        return fastChargingPileNotBusyCount;
    }

    public void setFastChargingPileNotBusyCount(int fastChargingPileNotBusyCount) {
        this.fastChargingPileNotBusyCount = fastChargingPileNotBusyCount;
    }

    public int getSlowChargingPileCount() {
        return slowChargingPileCount;
    }

    public void setSlowChargingPileCount(int slowChargingPileCount) {
        this.slowChargingPileCount = slowChargingPileCount;
    }

    public int getSlowChargingPileNotBusyCount() {
        return slowChargingPileNotBusyCount;
    }

    public void setSlowChargingPileNotBusyCount(int slowChargingPileNotBusyCount) {
        this.slowChargingPileNotBusyCount = slowChargingPileNotBusyCount;
    }

    public String getUserPrice() {
        return userPrice;
    }

    public void setUserPrice(String userPrice) {
        this.userPrice = userPrice;
    }

    public String getDistanceUnitString() {
        return distanceUnitString;
    }

    public void setDistanceUnitString(String distanceUnitString) {
        this.distanceUnitString = distanceUnitString;
    }

    public List<String> getStationTagsNameList() {
        return stationTagsNameList;
    }

    public void setStationTagsNameList(List<String> stationTagsNameList) {
        this.stationTagsNameList = stationTagsNameList;
    }

    public String getTextDes() {
        return textDes;
    }

    public void setTextDes(String textDes) {
        this.textDes = textDes;
    }
}
