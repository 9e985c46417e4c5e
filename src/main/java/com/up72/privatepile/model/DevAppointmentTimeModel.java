/*
 * Carries one charging appointment: how and how much to charge, a start and end time as strings,
 * and whether it repeats or is reserved. It is a plain bean whose getters return exactly what the
 * setters stored.
 */
package com.up72.privatepile.model;

public class DevAppointmentTimeModel {

    /**
     * The int fields default to 0 and the String fields to null until they are set.
     */
    private int chargeType;
    private int chargeValue;
    private String dateTime;//时间
    private String endDateTime;
    private int isCycle;
    private int isReservation;
    private String reservationContent;//预约内容

    public String getReservationContent() {
        return reservationContent;
    }

    public void setReservationContent(String reservationContent) {
        this.reservationContent = reservationContent;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getChargeValue() {
        return chargeValue;
    }

    public void setChargeValue(int chargeValue) {
        this.chargeValue = chargeValue;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getIsCycle() {
        return isCycle;
    }

    /**
     * This takes a boxed Integer but stores it into an int, so passing null throws
     * NullPointerException on unboxing instead of clearing the field.
     */
    public void setIsCycle(Integer isCycle) {
        this.isCycle = isCycle;
    }

    public int getIsReservation() {
        return isReservation;
    }

    public void setIsReservation(int isReservation) {
        this.isReservation = isReservation;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }
}
