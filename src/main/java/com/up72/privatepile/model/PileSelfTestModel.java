/*
 * Carries a pile's self-test report as nine text fields that the page can show as they stand, with
 * no code-to-text mapping. The fields have only getters.
 */
package com.up72.privatepile.model;

/**
 * Self test report of a pile, as display text.
 */
public class PileSelfTestModel {
    private String workType;
    private String gunStatus;
    private String pilePowerBankConnectionStatus;
    private String doorStatus;
    private String statusLight;
    private String powerConfig;
    private String signalLevel;
    /**
     * The SIM's IMSI, kept as text.
     */
    private String imsi;
    private String softVersion;

    public String getWorkType() {
        return workType;
    }

    public String getGunStatus() {
        return gunStatus;
    }

    public String getPilePowerBankConnectionStatus() {
        return pilePowerBankConnectionStatus;
    }

    public String getDoorStatus() {
        return doorStatus;
    }

    public String getStatusLight() {
        return statusLight;
    }

    public String getPowerConfig() {
        return powerConfig;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public String getImsi() {
        return imsi;
    }

    public String getSoftVersion() {
        return softVersion;
    }
}
