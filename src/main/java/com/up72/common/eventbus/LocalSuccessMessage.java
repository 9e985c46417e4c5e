/*
 * Immutable carrier of a coordinate pair and an address name. Every constructor ends in the
 * three-argument one, which sets all fields. The two-argument form stores an empty name, not null.
 */
package com.up72.common.eventbus;

/**
 * 定位结果（或导航目的地）：经纬度与地址名称
 */
public class LocalSuccessMessage {
    private double lat;
    private double lon;
    private String addressName;

    public LocalSuccessMessage(double lat, double lon) {
        this(lat, lon, "");
    }

    public LocalSuccessMessage(double lat, double lon, String addressName) {
        this.lat = lat;
        this.lon = lon;
        this.addressName = addressName;
    }

    /**
     * 第三个参数未使用，地址名称取第四个参数
     */
    public LocalSuccessMessage(double lat, double lon, String name, String addressName) {
        this(lat, lon, addressName);
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getAddressName() {
        return addressName;
    }
}
