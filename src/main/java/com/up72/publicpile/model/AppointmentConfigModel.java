/*
 * Holds an appointment charge configuration as a list of strings together with a car number, with
 * plain getters and setters; the setter keeps the list reference it is given.
 */
package com.up72.publicpile.model;

import java.util.List;

public class AppointmentConfigModel {
    private List<String> appointmentChargeConfig;
    private String carNumber;

    public List<String> getAppointmentChargeConfig() {
        return appointmentChargeConfig;
    }

    public void setAppointmentChargeConfig(List<String> appointmentChargeConfig) {
        this.appointmentChargeConfig = appointmentChargeConfig;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

}
