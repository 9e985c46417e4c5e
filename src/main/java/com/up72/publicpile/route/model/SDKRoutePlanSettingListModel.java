package com.up72.publicpile.route.model;

import java.io.Serializable;

/**
 * One choice of a route setting: key (an integer as text, "-1" for a value the user types) and
 * its label.
 */
public class SDKRoutePlanSettingListModel implements Serializable {
    private String key = "";
    private String value = "";

    public SDKRoutePlanSettingListModel() {
    }

    public SDKRoutePlanSettingListModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
