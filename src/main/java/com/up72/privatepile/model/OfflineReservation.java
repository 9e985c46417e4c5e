/*
 * Keeps the fields of one reservation in memory, all as text except specifyEndDateTime. delete
 * clears the stored copy by writing an empty string under the fixed "OfflineReservation" key.
 * Because the key is fixed, prefs hold at most one such reservation at a time. delete leaves the
 * fields of this object unchanged, so a caller holding it still sees the old values.
 */
package com.up72.privatepile.model;

import android.content.Context;

import com.up72.common.util.PrefsUtil;

/**
 * A reservation made over Bluetooth while offline, kept in prefs until it is uploaded.
 */
public class OfflineReservation {
    /**
     * The time fields are kept as the text that was set; nothing here checks or parses their
     * format.
     */
    private String addTime;
    private String chargeType;
    private String chargeValue;
    private String equipmentId;
    private String endTime;
    private String startTime;
    private String userId;
    private String waitingTime;
    private String endDateTime;
    /**
     * An int, so it reads 0 until it is set.
     */
    private int specifyEndDateTime;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getChargeValue() {
        return chargeValue;
    }

    public void setChargeValue(String chargeValue) {
        this.chargeValue = chargeValue;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public int getSpecifyEndDateTime() {
        return specifyEndDateTime;
    }

    public void setSpecifyEndDateTime(int specifyEndDateTime) {
        this.specifyEndDateTime = specifyEndDateTime;
    }

    /**
     * Clears the reservation kept under "OfflineReservation".
     */
    public void delete(Context context) {
        // Overwrites the value instead of removing the key, so a later reader gets an empty string
        // and has to treat that as no reservation.
        PrefsUtil.write(context, "OfflineReservation", "");
    }
}
