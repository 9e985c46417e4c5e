// Stand-in for the AMap SDK's com.amap.api.maps.model.MyLocationStyle (outside code, see shared/DESIGN.md).
package com.amap.api.maps.model;

/**
 * Every setting is only stored, and the stub map draws no location marker, whereas the SDK uses
 * this style for its location display.
 */
public final class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;

    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE;
    private int strokeColor;
    private int radiusFillColor;
    private long interval = 2000;
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }
}
