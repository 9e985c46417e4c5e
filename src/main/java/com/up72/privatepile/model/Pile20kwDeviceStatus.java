package com.up72.privatepile.model;

/**
 * State of a 20 kW connector: status 0 offline, 1 free, 2 gun in, 3 charging, 255 fault; the
 * readings come as display text.
 */
public class Pile20kwDeviceStatus {
    private int status;
    private String statusStr;
    private String chargeTime;
    private String totalPower;
    private String power;
    private String currentA;
    private String voltageA;

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public String getTotalPower() {
        return totalPower;
    }

    public String getPower() {
        return power;
    }

    public String getCurrentA() {
        return currentA;
    }

    public String getVoltageA() {
        return voltageA;
    }
}
