/*
 * Read-only snapshot of a charging order. Every field is a String, including power, money,
 * voltage, current, soc and status, so any arithmetic needs parsing first. With no setters or
 * constructor, only reflective filling sets these fields.
 */
package com.up72.common.network.model;

/**
 * 充电订单状态详情
 */
public class ChargeOrderStatusDetailModel {
    private String stationName;
    private String connectorId;
    private String totalPower;
    private String chargeTimeFormat;
    private String totalMoney;
    private String voltageV;
    private String currentA;
    private String soc;
    private String identCode;
    private String status;

    public String getStationName() {
        return stationName;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public String getTotalPower() {
        return totalPower;
    }

    public String getChargeTimeFormat() {
        return chargeTimeFormat;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getVoltageV() {
        return voltageV;
    }

    public String getCurrentA() {
        return currentA;
    }

    public String getSoc() {
        return soc;
    }

    public String getIdentCode() {
        return identCode;
    }

    public String getStatus() {
        return status;
    }
}
