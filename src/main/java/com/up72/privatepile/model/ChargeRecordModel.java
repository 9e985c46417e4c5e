/*
 * Read-only holder of one response: two totals kept as strings and a page of records carrying its
 * current page number and page count. The class has only getters, so the values come from outside
 * it.
 */
package com.up72.privatepile.model;

import java.util.List;

/**
 * A month's charging at one connector: the totals and one page of its records.
 */
public class ChargeRecordModel {
    private String totalPower;
    private String totalChargeTimeStr;
    private OrderPage orderPage;

    public String getTotalPower() {
        return totalPower;
    }

    public String getTotalChargeTimeStr() {
        return totalChargeTimeStr;
    }

    public OrderPage getOrderPage() {
        return orderPage;
    }

    public static class OrderPage {
        /**
         * Both ints default to 0 when no value was put in them.
         */
        private int current;
        private int pages;
        /**
         * May be null; ChargeRecordAdapter's refreshData and insertData both accept null.
         */
        private List<Records> records;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public List<Records> getRecords() {
            return records;
        }
    }

    /**
     * One charge: when it ran, how long and how much energy.
     */
    public static class Records {
        private String orderId;
        private String startTime;
        private String endTime;
        /**
         * ChargeRecordAdapter puts this duration string in its tvEndTime view.
         */
        private String chargeTimeStr;
        /**
         * Kept as a string; ChargeRecordAdapter adds the unit 度 when it shows the value, so "12.5"
         * appears as "12.5度".
         */
        private String power;

        public String getOrderId() {
            return orderId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getChargeTimeStr() {
            return chargeTimeStr;
        }

        public String getPower() {
            return power;
        }
    }
}
