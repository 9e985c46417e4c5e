/*
 * Serializable request parameters for route planning: current position and address, destination,
 * battery settings, strategy, resource type and an ordered list of waypoints. Waypoints can be
 * supplied either as ready SDKRoutePlanMidPostModel entries or as MapAddressModel points that are
 * wrapped one by one, and both paths feed the same wayPointList. toString renders all fields on
 * one line and labels the waypoint list as approachPointList.
 */
package com.up72.publicpile.route.model;

import com.up72.publicpile.model.MapAddressModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数公用
 */

public class SDKRoutePlanModel implements Serializable {

    // 途经点列表
    private List<SDKRoutePlanMidPostModel> wayPointList = new ArrayList<>();

    // 当前车辆连线状态
    private boolean carIsOnline;
    // 低电量预警
    private int chargingLowSoc;
    // 电池
    private int currentBattery;
    // 当前点经纬度
    private double currentLatitude;
    /**
     * This longitude pairs with the latitude above. Both default to 0.0 and are not range-checked.
     */
    private double currentLongitude;
    // 当前点地址
    private String currentAddress = "";
    // 终点
    private String destinationAddress = "";
    // 终点经纬度
    private double destinationLatitude;
    private double destinationLongitude;

    /**
     * These planning values have no initializer and no checks, so unset ones read as 0 or 0.0. The
     * SOC-style values are ints here but strings in SDKRoutePlanCarInfoModel.
     */
    private int fullElectricity;
    private double mileage;
    private int planChargingSoc;
    private int powerConsumption;
    private int resourceType;
    private int startingSoc;
    private int strategy;

    /**
     * 途经点
     */
    public List<SDKRoutePlanMidPostModel> getWayPointList() {
        return wayPointList;
    }

    /**
     * Stores the caller's list itself, so a later setApproachPointList call clears and refills
     * that same list and the caller sees its contents change.
     */
    public void setWayPointList(List<SDKRoutePlanMidPostModel> wayPointList) {
        this.wayPointList = wayPointList;
    }
    /**
     * 途经点
     */
    public List<SDKRoutePlanMidPostModel> getApproachPointList() {
        // Returns the very same list as getWayPointList, so the two getters are aliases.
        return wayPointList;
    }

    /**
     * Wraps each MapAddressModel in an SDKRoutePlanMidPostModel in input order, whatever the list
     * held before. For example, passing addresses A and B leaves exactly two entries, wrapping A
     * and then B.
     */
    public void setApproachPointList(List<MapAddressModel> approachPointList) {
        // Clearing in place rather than assigning a new list keeps the same reference, so any list
        // obtained earlier from either getter shows the new contents.
        this.wayPointList.clear();
        // A null argument throws NullPointerException here, after the clear, so the old waypoints
        // are already gone when the call fails.
        for(MapAddressModel m :approachPointList) {
            SDKRoutePlanMidPostModel midPostModel = new SDKRoutePlanMidPostModel( m );
            this.wayPointList.add( midPostModel );
        }
    }

    public boolean isCarIsOnline() {
        return carIsOnline;
    }

    public void setCarIsOnline(boolean carIsOnline) {
        this.carIsOnline = carIsOnline;
    }

    public int getChargingLowSoc() {
        return chargingLowSoc;
    }

    public void setChargingLowSoc(int chargingLowSoc) {
        this.chargingLowSoc = chargingLowSoc;
    }

    public int getCurrentBattery() {
        return currentBattery;
    }

    public void setCurrentBattery(int currentBattery) {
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

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public double getDestinationLatitude() {
        return destinationLatitude;
    }

    public void setDestinationLatitude(double destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public double getDestinationLongitude() {
        return destinationLongitude;
    }

    public void setDestinationLongitude(double destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public int getFullElectricity() {
        return fullElectricity;
    }

    public void setFullElectricity(int fullElectricity) {
        this.fullElectricity = fullElectricity;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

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

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getStartingSoc() {
        return startingSoc;
    }

    public void setStartingSoc(int startingSoc) {
        this.startingSoc = startingSoc;
    }

    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    @Override
    public String toString() {
        // Concatenation calls wayPointList's toString, which formats each element with its own
        // toString. The int fields chargingLowSoc, currentBattery, fullElectricity and startingSoc
        // are wrapped in single quotes, so currentBattery=80 prints as currentBattery='80'.
        return "SDKRoutePlanModel{" +
                "approachPointList=" + wayPointList +
                ", carIsOnline=" + carIsOnline +
                ", chargingLowSoc='" + chargingLowSoc + '\'' +
                ", currentBattery='" + currentBattery + '\'' +
                ", currentAddress='" + currentAddress + '\'' +
                ", currentLatitude=" + currentLatitude +
                ", currentLongitude=" + currentLongitude +
                ", destinationAddress='" + destinationAddress + '\'' +
                ", destinationLatitude=" + destinationLatitude +
                ", destinationLongitude=" + destinationLongitude +
                ", fullElectricity='" + fullElectricity + '\'' +
                ", mileage=" + mileage +
                ", planChargingSoc=" + planChargingSoc +
                ", powerConsumption=" + powerConsumption +
                ", resourceType=" + resourceType +
                ", startingSoc='" + startingSoc + '\'' +
                ", strategy=" + strategy +
                '}';
    }
}
