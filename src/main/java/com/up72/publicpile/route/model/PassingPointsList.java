package com.up72.publicpile.route.model;

/**
 * A way point the route passes, as the route reply lists it.
 */
public class PassingPointsList {
    private String name = "";
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
