/*
 * Mutable holder for one appointment's details: the charge configuration list, appointment and
 * connector identifiers, connector status as both a number and text, and pile, station and voltage
 * text. Every field is read and written only through its own getter and setter, and no method
 * checks or converts values.
 */
package com.up72.publicpile.model;

import java.util.List;

public class AppointmentDetailModel {
    /**
     * The setter stores the caller's list reference, so later changes the caller makes to that
     * list show through the getter.
     */
    private List<String> appointmentChargeConfig;
    private String appointmentChargeId;
    private String carNumber;
    private String connectorId;
    private String connectorNumber;
    /**
     * Being a primitive int, connectorStatus reads 0 until set, while every String field and the
     * list read null; nothing here keeps connectorStatus and connectorStatusStr consistent with
     * each other.
     */
    private int connectorStatus;
    private String connectorStatusStr;
    private String connectorType;
    private String pileType;
    private String platformStationName;
    /**
     * voltageLimits is kept as text, unlike the Integer voltage limits in StationPileInfoModel, so
     * comparing it numerically needs parsing first.
     */
    private String voltageLimits;

    public List<String> getAppointmentChargeConfig() {
        return appointmentChargeConfig;
    }

    public void setAppointmentChargeConfig(List<String> appointmentChargeConfig) {
        this.appointmentChargeConfig = appointmentChargeConfig;
    }

    public String getAppointmentChargeId() {
        return appointmentChargeId;
    }

    public void setAppointmentChargeId(String appointmentChargeId) {
        this.appointmentChargeId = appointmentChargeId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getConnectorNumber() {
        return connectorNumber;
    }

    public void setConnectorNumber(String connectorNumber) {
        this.connectorNumber = connectorNumber;
    }

    public int getConnectorStatus() {
        return connectorStatus;
    }

    public void setConnectorStatus(int connectorStatus) {
        this.connectorStatus = connectorStatus;
    }

    public String getConnectorStatusStr() {
        return connectorStatusStr;
    }

    public void setConnectorStatusStr(String connectorStatusStr) {
        this.connectorStatusStr = connectorStatusStr;
    }

    public String getConnectorType() {
        return connectorType;
    }

    public void setConnectorType(String connectorType) {
        this.connectorType = connectorType;
    }

    public String getPileType() {
        return pileType;
    }

    public void setPileType(String pileType) {
        this.pileType = pileType;
    }

    public String getPlatformStationName() {
        return platformStationName;
    }

    public void setPlatformStationName(String platformStationName) {
        this.platformStationName = platformStationName;
    }

    public String getVoltageLimits() {
        return voltageLimits;
    }

    public void setVoltageLimits(String voltageLimits) {
        this.voltageLimits = voltageLimits;
    }
}
