package com.up72.common.eventbus;

/**
 * 定位/地点结果：经纬度与地址名
 */
public class LocalSuccessMessage {
    private float lat;
    private float lon;
    private String city;
    private String addressName;

    public LocalSuccessMessage(float lat, float lon, String addressName) {
        this(lat, lon, "", addressName);
    }

    public LocalSuccessMessage(float lat, float lon, String city, String addressName) {
        this.lat = lat;
        this.lon = lon;
        this.city = city;
        this.addressName = addressName;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public String getCity() {
        return city;
    }

    public String getAddressName() {
        return addressName;
    }
}
