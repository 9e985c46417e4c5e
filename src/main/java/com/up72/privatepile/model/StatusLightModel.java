package com.up72.privatepile.model;

/**
 * Answer of the light command: the status asked for and the status before.
 */
public class StatusLightModel {
    private int modifyStatus;
    private int lastStatus;

    public int getModifyStatus() {
        return modifyStatus;
    }

    public int getLastStatus() {
        return lastStatus;
    }
}
