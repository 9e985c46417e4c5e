// Stand-in for the AMap SDK's com.amap.api.maps.model.PolylineOptions (outside code, see shared/DESIGN.md).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xFF000000;
    private boolean visible = true;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        if (latLngs != null) {
            for (LatLng one : latLngs) {
                if (one != null) points.add(one);
            }
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    /**
     * Always true here, since this stub has no visible(boolean) setter, which the SDK's class has.
     */
    public boolean isVisible() {
        return visible;
    }
}
