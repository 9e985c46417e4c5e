/*
 * Exposes a station's id, name, address and GCJ-02 coordinates through getters only. With no
 * setters and no constructor arguments, the fields read null and 0.0 until they are populated by
 * other means.
 */
package com.up72.publicpile.route.model;

/**
 * A station found by keyword (listStation).
 */
public class SeachStationModel {
    private String stationId;
    private String stationName;
    private String stationAddress;
    private double stationLatGcj02;
    private double stationLngGcj02;

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public double getStationLatGcj02() {
        return stationLatGcj02;
    }

    public double getStationLngGcj02() {
        return stationLngGcj02;
    }
}
