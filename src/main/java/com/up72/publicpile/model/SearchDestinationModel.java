/*
 * Holds a searched destination's coordinates, name and address, all set through the constructor
 * and changeable later by setters.
 */
package com.up72.publicpile.model;

/**
 * 搜索得到的目的地
 */
public class SearchDestinationModel {
    /**
     * Coordinates are float: near a value of 116 a float steps by about 0.0000076 degrees, so
     * stored positions carry rounding of under a metre.
     */
    private float lat;
    private float lon;
    private String name;
    private String address;

    public SearchDestinationModel(float lat, float lon, String name, String address) {
        this.lat = lat;
        this.lon = lon;
        this.name = name;
        this.address = address;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
