/*
 * Holds one page of the reservation list. records starts as an empty list, so getRecords returns
 * null only after setRecords(null). Each RecordsModel pairs a numeric status with statusStr, the
 * text shown for it. Both status fields come as given; nothing here maps a number to text.
 */
package com.up72.publicpile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约充电列表的一页
 */
public class AppointmentModel {
    /**
     * Starts empty, so a page with no records can be looped over without a null check.
     */
    private List<RecordsModel> records = new ArrayList<>();

    public List<RecordsModel> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsModel> records) {
        this.records = records;
    }

    public static class RecordsModel {
        private String appointmentChargeId;
        private String stationName;
        private String appointmentChargeTime;
        /**
         * The numeric status is kept for logic and statusStr for display; they are set separately,
         * and nothing here keeps them in step.
         */
        private int status;
        private String statusStr;

        public String getAppointmentChargeId() {
            return appointmentChargeId;
        }

        public void setAppointmentChargeId(String appointmentChargeId) {
            this.appointmentChargeId = appointmentChargeId;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getAppointmentChargeTime() {
            return appointmentChargeTime;
        }

        public void setAppointmentChargeTime(String appointmentChargeTime) {
            this.appointmentChargeTime = appointmentChargeTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }
    }
}
