package com.up72.publicpile.route.model;

import java.io.Serializable;

/**
 * A route setting held as one number (a state of charge in percent, or a consumption).
 */
public class SDKRoutePlanSettingValueModel implements Serializable {
    private int defaultValue;

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
