// Stand-in for the AMap SDK's com.amap.api.maps.model.MarkerOptions (outside code, see shared/DESIGN.md).
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private ArrayList<BitmapDescriptor> icons;
    private int period = 20;
    private float zIndex;
    private boolean draggable;
    private boolean visible = true;
    private String title;
    private float anchorU = 0.5f;
    private float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Only the first icon is kept for drawing, and period and draggable are stored but never read,
     * whereas the SDK animates through the icon list and lets markers be dragged.
     */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        if (icons != null && !icons.isEmpty()) this.icon = icons.get(0);
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = Math.max(1, period);
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
