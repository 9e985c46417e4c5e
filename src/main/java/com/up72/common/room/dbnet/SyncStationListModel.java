/*
 * Mirrors one page of a station sync reply in three nested levels: the outer cursor pair, a page
 * holding a total and its records, and each record's station fields. All three classes have
 * getters only, so reflective filling sets their values. The nested classes are static, so they
 * can be created without an outer instance.
 */
package com.up72.common.room.dbnet;

import java.util.List;

/**
 * 站点同步: 本页站点与下一次同步的游标 (stationId, updateTime)
 */
public class SyncStationListModel {
    private String stationId;
    private String updateTime;
    /**
     * Null until filled, so callers reach records only through a non-null page.
     */
    private SyncStationPageM stationIPage;

    public String getStationId() {
        return stationId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public SyncStationPageM getStationIPage() {
        return stationIPage;
    }

    public static class SyncStationPageM {
        /**
         * total is stored apart from the records list, so nothing makes it equal records.size().
         */
        private int total;
        /**
         * Has no initializer, so it is null, not empty, when unset.
         */
        private List<SyncStationRecodeModel> records;

        public int getTotal() {
            return total;
        }

        public List<SyncStationRecodeModel> getRecords() {
            return records;
        }

        /**
         * One station record. Coordinates, power and voltage are kept as text, while the pile
         * counts are ints.
         */
        public static class SyncStationRecodeModel {
            private String id;
            private String address;
            private String area;
            private String createTime;
            private String name;
            private String operatorName;
            private String parentArea;
            private String telephone;
            private String operator;
            /**
             * Both counts are ints and read 0 when unset, so a missing count looks the same as
             * zero.
             */
            private int fastChargingPileCount;
            private int slowChargingPileCount;
            /**
             * Latitude and longitude are Strings, so numeric use needs parsing, and a null or
             * blank value makes Double.parseDouble throw.
             */
            private String latitude;
            private String longitude;
            private String powerMax;
            private String powerMin;
            private String voltageMax;
            private String voltageMin;
            /**
             * Typed Object, so it holds whatever value was stored. With Gson, a JSON number
             * becomes a Double, so 1 reads back as 1.0. Callers check the type before use.
             */
            private Object isNoneInductive;

            public String getId() {
                return id;
            }

            public String getAddress() {
                return address;
            }

            public String getArea() {
                return area;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getName() {
                return name;
            }

            public String getOperatorName() {
                return operatorName;
            }

            public String getParentArea() {
                return parentArea;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getOperator() {
                return operator;
            }

            public int getFastChargingPileCount() {
                return fastChargingPileCount;
            }

            public int getSlowChargingPileCount() {
                return slowChargingPileCount;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getPowerMax() {
                return powerMax;
            }

            public String getPowerMin() {
                return powerMin;
            }

            public String getVoltageMax() {
                return voltageMax;
            }

            public String getVoltageMin() {
                return voltageMin;
            }

            public Object getIsNoneInductive() {
                return isNoneInductive;
            }
        }
    }
}
