/*
 * Serializable snapshot of a set of filter choices: five text values and one int voltage value,
 * all set together through the single constructor and changeable afterwards through setters.
 * toString renders all six fields on one line.
 */
package com.up72.publicpile.model;

import java.io.Serializable;

/**
 * Every field is a String or an int, so the whole object serializes through Java serialization
 * without extra code.
 */
public class FilterRememberModel implements Serializable {
    private String chargeTypeStr;
    private String stationClassStr;
    private String stationTypeStr;
    private String electVoltage;
    private String operatorStr;
    private int voltageValue;

    /**
     * No no-argument constructor exists, so any code that builds one must supply all six values in
     * this argument order; nulls are stored as given.
     */
    public FilterRememberModel(String chargeTypeStr, String stationClassStr,
                               String stationTypeStr, String electVoltage,
                               String operatorStr, int voltageValue) {
        this.chargeTypeStr = chargeTypeStr;
        this.stationClassStr = stationClassStr;
        this.stationTypeStr = stationTypeStr;
        this.electVoltage = electVoltage;
        this.operatorStr = operatorStr;
        this.voltageValue = voltageValue;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes and a null one prints as 'null', while
        // voltageValue prints bare, e.g. voltageValue 220 with operatorStr null ends the output
        // with ", operatorStr='null', voltageValue=220}".
        return "FilterRememberModel{" +
                "chargeTypeStr='" + chargeTypeStr + '\'' +
                ", stationClassStr='" + stationClassStr + '\'' +
                ", stationTypeStr='" + stationTypeStr + '\'' +
                ", electVoltage='" + electVoltage + '\'' +
                ", operatorStr='" + operatorStr + '\'' +
                ", voltageValue=" + voltageValue +
                '}';
    }

    public String getChargeTypeStr() {
        return chargeTypeStr;
    }

    public void setChargeTypeStr(String chargeTypeStr) {
        this.chargeTypeStr = chargeTypeStr;
    }

    public String getStationClassStr() {
        return stationClassStr;
    }

    public void setStationClassStr(String stationClassStr) {
        this.stationClassStr = stationClassStr;
    }

    public String getStationTypeStr() {
        return stationTypeStr;
    }

    public void setStationTypeStr(String stationTypeStr) {
        this.stationTypeStr = stationTypeStr;
    }

    public String getElectVoltage() {
        return electVoltage;
    }

    public void setElectVoltage(String electVoltage) {
        this.electVoltage = electVoltage;
    }

    public String getOperatorStr() {
        return operatorStr;
    }

    public void setOperatorStr(String operatorStr) {
        this.operatorStr = operatorStr;
    }

    public int getVoltageValue() {
        return voltageValue;
    }

    public void setVoltageValue(int voltageValue) {
        this.voltageValue = voltageValue;
    }
}
