package com.up72.publicpile.route.model;

/**
 * A way point the user chose, as the route reply lists it; navigation passes it in order.
 */
public class userWayPointListModel {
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
