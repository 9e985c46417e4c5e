/*
 * Turns a MapAddressModel into a serializable way point for the route request, copying its name,
 * address, coordinates, point type and station id.
 */
package com.up72.publicpile.route.model;

import com.up72.publicpile.model.MapAddressModel;

import java.io.Serializable;

/**
 * A way point as the route request sends it.
 */
public class SDKRoutePlanMidPostModel implements Serializable {
    private String name = "";
    private String address = "";
    private double latitude;
    private double longitude;
    /**
     * "10" for a charging station.
     */
    private String pointType = "";
    private String stationId = "";

    /**
     * Every field is copied from point, so the "" defaults are overwritten and a null coming from
     * point stays null. There are no setters, so the values are fixed once the object is built.
     */
    public SDKRoutePlanMidPostModel(MapAddressModel point) {
        this.name = point.getName();
        this.address = point.getAddress();
        this.latitude = point.getLatitude();
        this.longitude = point.getLongitude();
        this.pointType = point.getAddressType();
        this.stationId = point.getAddressId();
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPointType() {
        return pointType;
    }

    public String getStationId() {
        return stationId;
    }
}
