// Stand-in for the AMap SDK's com.amap.api.maps.model.TextOptions (outside code, see shared/DESIGN.md).
package com.amap.api.maps.model;

/**
 * This stub has no getters, so set values cannot be read back, unlike the AMap SDK's TextOptions.
 */
public final class TextOptions {
    private LatLng position;
    private String text;
    private int backgroundColor;
    private int fontColor;
    private int fontSize;
    private float rotate;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public TextOptions fontColor(int color) {
        this.fontColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        this.fontSize = size;
        return this;
    }

    public TextOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }
}
