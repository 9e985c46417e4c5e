/*
 * Holds the details of one charging station as a serializable bean, together with a list of
 * per-pile records in the nested PileDetailsList class. Neither class computes anything: each
 * private field is read and written only through its getter and setter, apart from
 * isAppointmentCharge, which is also public. Lists are stored and returned by reference, so a
 * caller that changes a list it passed in or got back also changes the model. Without a declared
 * serialVersionUID, Java derives one from the class shape, so adding or removing fields changes
 * it. Both toString methods build a one-line dump for logging, and neither prints every field.
 */
package com.up72.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 充电站详情
 */
public class ChargeStationDetailModel implements Serializable {
    private String address;
    private String busineHours;
    /**
     * Both string lists stay null, not empty, until a setter fills them, so check for null before
     * iterating.
     */
    private List<String> characterArr;
    private List<String> characterTypeArr;
    /**
     * Counts are primitive ints, so a model whose counts were never set reads 0 rather than null,
     * and a missing count cannot be told apart from a real zero.
     */
    private int chargingCnt;
    /**
     * The numeric distance and its display string are separate fields. Nothing here derives one
     * from the other, so a caller that changes one must update the other itself.
     */
    private long distance;
    private String distanceStr;
    private String electPrice;
    /**
     * Held as a String, not a BigDecimal, and this class never parses it. Any arithmetic needs a
     * conversion by the caller, which must handle a null or non-numeric value.
     */
    private String electricityFeeBigDecimal;
    private int fastCnt;
    private int fastFreeCnt;
    /**
     * Power bounds use Number, so they may hold an Integer, a Double or another subclass, and they
     * may be null. Compare them through doubleValue() after a null check, because
     * Integer.valueOf(5).equals(5.0) is false.
     */
    private Number fastPowerMax;
    private Number fastPowerMin;
    private int freeCnt;
    /**
     * id, thirdStationId and operatorId are three separate String identifiers, and none is derived
     * from another here.
     */
    private String id;
    private String name;
    private String nextElectricityFeeBigDecimal;
    /**
     * Kept as a String with no parsing. It and nextElectricityFeeBigDecimal are set independently
     * of the current fee fields.
     */
    private String nextTime;
    private String operatorId;
    private String parkFee;
    private String pictures;
    /**
     * Each element is a PileDetailsList record carrying its own pileNo, status and power. The
     * getter hands out this same list instance, and it returns null when no list was set.
     */
    private List<PileDetailsList> pileDetailsList;
    private Number powerMax;
    private Number powerMin;
    private String servicePrice;
    private String siteGuide;
    private int slowCnt;
    private int slowFreeCnt;
    private Number slowPowerMax;
    private Number slowPowerMin;
    /**
     * Latitude and longitude are kept as two parallel pairs, one for each suffix. A position needs
     * the lat and lng that share a suffix, and no conversion between the pairs happens here.
     */
    private Number stationLatBd09;
    private Number stationLatGcj02;
    private Number stationLngBd09;
    private Number stationLngGcj02;
    private String stationName;
    private String thirdStationId;
    private String occupancyFees;
    private List<String> tags;
    /**
     * Unlike the other fields, this one is public, so code may read or write it directly as well
     * as through the accessors. It is an int that stays 0 until set, and toString leaves it out.
     */
    public int isAppointmentCharge; //是否支持预约

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusineHours() {
        return busineHours;
    }

    public void setBusineHours(String busineHours) {
        this.busineHours = busineHours;
    }

    /**
     * Returns the stored list itself, not a copy, and may return null.
     */
    public List<String> getCharacterArr() {
        return characterArr;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this model.
     */
    public void setCharacterArr(List<String> characterArr) {
        this.characterArr = characterArr;
    }

    public List<String> getCharacterTypeArr() {
        return characterTypeArr;
    }

    public void setCharacterTypeArr(List<String> characterTypeArr) {
        this.characterTypeArr = characterTypeArr;
    }

    public int getChargingCnt() {
        return chargingCnt;
    }

    public void setChargingCnt(int chargingCnt) {
        this.chargingCnt = chargingCnt;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public String getElectPrice() {
        return electPrice;
    }

    public void setElectPrice(String electPrice) {
        this.electPrice = electPrice;
    }

    public String getElectricityFeeBigDecimal() {
        return electricityFeeBigDecimal;
    }

    public void setElectricityFeeBigDecimal(String electricityFeeBigDecimal) {
        this.electricityFeeBigDecimal = electricityFeeBigDecimal;
    }

    public int getFastCnt() {
        return fastCnt;
    }

    public void setFastCnt(int fastCnt) {
        this.fastCnt = fastCnt;
    }

    public int getFastFreeCnt() {
        return fastFreeCnt;
    }

    public void setFastFreeCnt(int fastFreeCnt) {
        this.fastFreeCnt = fastFreeCnt;
    }

    public Number getFastPowerMax() {
        return fastPowerMax;
    }

    public void setFastPowerMax(Number fastPowerMax) {
        this.fastPowerMax = fastPowerMax;
    }

    public Number getFastPowerMin() {
        return fastPowerMin;
    }

    public void setFastPowerMin(Number fastPowerMin) {
        this.fastPowerMin = fastPowerMin;
    }

    public int getFreeCnt() {
        return freeCnt;
    }

    public void setFreeCnt(int freeCnt) {
        this.freeCnt = freeCnt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNextElectricityFeeBigDecimal() {
        return nextElectricityFeeBigDecimal;
    }

    public void setNextElectricityFeeBigDecimal(String nextElectricityFeeBigDecimal) {
        this.nextElectricityFeeBigDecimal = nextElectricityFeeBigDecimal;
    }

    public String getNextTime() {
        return nextTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getParkFee() {
        return parkFee;
    }

    public void setParkFee(String parkFee) {
        this.parkFee = parkFee;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public List<PileDetailsList> getPileDetailsList() {
        return pileDetailsList;
    }

    public void setPileDetailsList(List<PileDetailsList> pileDetailsList) {
        this.pileDetailsList = pileDetailsList;
    }

    public Number getPowerMax() {
        return powerMax;
    }

    public void setPowerMax(Number powerMax) {
        this.powerMax = powerMax;
    }

    public Number getPowerMin() {
        return powerMin;
    }

    public void setPowerMin(Number powerMin) {
        this.powerMin = powerMin;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getSiteGuide() {
        return siteGuide;
    }

    public void setSiteGuide(String siteGuide) {
        this.siteGuide = siteGuide;
    }

    public int getSlowCnt() {
        return slowCnt;
    }

    public void setSlowCnt(int slowCnt) {
        this.slowCnt = slowCnt;
    }

    public int getSlowFreeCnt() {
        return slowFreeCnt;
    }

    public void setSlowFreeCnt(int slowFreeCnt) {
        this.slowFreeCnt = slowFreeCnt;
    }

    public Number getSlowPowerMax() {
        return slowPowerMax;
    }

    public void setSlowPowerMax(Number slowPowerMax) {
        this.slowPowerMax = slowPowerMax;
    }

    public Number getSlowPowerMin() {
        return slowPowerMin;
    }

    public void setSlowPowerMin(Number slowPowerMin) {
        this.slowPowerMin = slowPowerMin;
    }

    public Number getStationLatBd09() {
        return stationLatBd09;
    }

    public void setStationLatBd09(Number stationLatBd09) {
        this.stationLatBd09 = stationLatBd09;
    }

    public Number getStationLatGcj02() {
        return stationLatGcj02;
    }

    public void setStationLatGcj02(Number stationLatGcj02) {
        this.stationLatGcj02 = stationLatGcj02;
    }

    public Number getStationLngBd09() {
        return stationLngBd09;
    }

    public void setStationLngBd09(Number stationLngBd09) {
        this.stationLngBd09 = stationLngBd09;
    }

    public Number getStationLngGcj02() {
        return stationLngGcj02;
    }

    public void setStationLngGcj02(Number stationLngGcj02) {
        this.stationLngGcj02 = stationLngGcj02;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getThirdStationId() {
        return thirdStationId;
    }

    public void setThirdStationId(String thirdStationId) {
        this.thirdStationId = thirdStationId;
    }

    public String getOccupancyFees() {
        return occupancyFees;
    }

    public void setOccupancyFees(String occupancyFees) {
        this.occupancyFees = occupancyFees;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Reads the same public field that outside code can write directly, so the value returned may
     * not have passed through setIsAppointmentCharge.
     */
    public int getIsAppointmentCharge() {
        return isAppointmentCharge;
    }

    public void setIsAppointmentCharge(int isAppointmentCharge) {
        this.isAppointmentCharge = isAppointmentCharge;
    }

    /**
     * Builds the dump by plain string concatenation. Null fields print as the word null, and lists
     * print through their elements' own toString. isAppointmentCharge is not included, and tags is
     * printed right after characterTypeArr rather than in declaration order.
     */
    @Override
    public String toString() {
        return "ChargeStationDetailModel{" +
                "address='" + address + '\'' +
                ", busineHours='" + busineHours + '\'' +
                ", characterArr=" + characterArr +
                ", characterTypeArr=" + characterTypeArr +
                ", tags=" + tags +
                ", chargingCnt=" + chargingCnt +
                ", distance=" + distance +
                ", distanceStr='" + distanceStr + '\'' +
                ", electPrice='" + electPrice + '\'' +
                ", electricityFeeBigDecimal='" + electricityFeeBigDecimal + '\'' +
                ", fastCnt=" + fastCnt +
                ", fastFreeCnt=" + fastFreeCnt +
                ", fastPowerMax=" + fastPowerMax +
                ", fastPowerMin=" + fastPowerMin +
                ", freeCnt=" + freeCnt +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", nextElectricityFeeBigDecimal='" + nextElectricityFeeBigDecimal + '\'' +
                ", nextTime='" + nextTime + '\'' +
                ", operatorId='" + operatorId + '\'' +
                ", parkFee='" + parkFee + '\'' +
                ", pictures='" + pictures + '\'' +
                ", pileDetailsList=" + pileDetailsList +
                ", powerMax=" + powerMax +
                ", powerMin=" + powerMin +
                ", servicePrice='" + servicePrice + '\'' +
                ", siteGuide='" + siteGuide + '\'' +
                ", slowCnt=" + slowCnt +
                ", slowFreeCnt=" + slowFreeCnt +
                ", slowPowerMax=" + slowPowerMax +
                ", slowPowerMin=" + slowPowerMin +
                ", stationLatBd09=" + stationLatBd09 +
                ", stationLatGcj02=" + stationLatGcj02 +
                ", stationLngBd09=" + stationLngBd09 +
                ", stationLngGcj02=" + stationLngGcj02 +
                ", stationName='" + stationName + '\'' +
                ", thirdStationId='" + thirdStationId + '\'' +
                ", occupancyFees='" + occupancyFees + '\'' +
                '}';
    }

    /**
     * Static nested class, so an instance holds no reference to an enclosing model and can be
     * built and serialized on its own. It must stay Serializable for a model with a filled
     * pileDetailsList to serialize without NotSerializableException.
     */
    public static class PileDetailsList implements Serializable {
        /**
         * The actualCurrentA, actualSoc and actualVoltageV readings are Strings, so they are kept
         * exactly as given and never checked for number format here.
         */
        private String actualCurrentA;
        private String actualSoc;
        private String actualVoltageV;
        private int curRent;
        private String pileModel;
        private String pileNo;
        private String pileType;
        /**
         * A Number like the station-level power bounds, so it may be null and any Number subclass.
         */
        private Number power;
        /**
         * A primitive boolean read through isShowSoc(). It is false until set.
         */
        private boolean showSoc;
        /**
         * The numeric status and the statusStr, statusCircleColor and statusFontColor fields are
         * each set on their own, and nothing here keeps them consistent with one another.
         */
        private int status;
        private String statusCircleColor;
        private String statusFontColor;
        private String statusStr;
        /**
         * Both voltage limits are ints defaulting to 0, and nothing checks that the lower one
         * stays at or below the upper one.
         */
        private int voltageLowerLimits;
        private int voltageUpperLimits;
        /**
         * Stored as an int that is 0 when unset, so callers test its numeric value rather than a
         * boolean.
         */
        private int stationHasArcfoxDevice;
        /**
         * Held as a String, so no date parsing or comparison happens in this class.
         */
        private String arcfoxSpotExpirationDate; // 到期时间
        /**
         * An Integer rather than an int, so it is null when never set. Unboxing it, for example
         * through an int assignment or a switch, then throws NullPointerException.
         */
        private Integer appointmentChargeStatus;
        private String appointmentChargeDetail;
        private String appointmentChargeId;
        /**
         * Also a boxed Integer that may be null. Compare it with Objects.equals or after a null
         * check rather than by unboxing it directly.
         */
        private Integer isJumpToDetail;

        public String getActualCurrentA() {
            return actualCurrentA;
        }

        public void setActualCurrentA(String actualCurrentA) {
            this.actualCurrentA = actualCurrentA;
        }

        public String getActualSoc() {
            return actualSoc;
        }

        public void setActualSoc(String actualSoc) {
            this.actualSoc = actualSoc;
        }

        public String getActualVoltageV() {
            return actualVoltageV;
        }

        public void setActualVoltageV(String actualVoltageV) {
            this.actualVoltageV = actualVoltageV;
        }

        public int getCurRent() {
            return curRent;
        }

        public void setCurRent(int curRent) {
            this.curRent = curRent;
        }

        public String getPileModel() {
            return pileModel;
        }

        public void setPileModel(String pileModel) {
            this.pileModel = pileModel;
        }

        public String getPileNo() {
            return pileNo;
        }

        public void setPileNo(String pileNo) {
            this.pileNo = pileNo;
        }

        public String getPileType() {
            return pileType;
        }

        public void setPileType(String pileType) {
            this.pileType = pileType;
        }

        public Number getPower() {
            return power;
        }

        public void setPower(Number power) {
            this.power = power;
        }

        public boolean isShowSoc() {
            return showSoc;
        }

        public void setShowSoc(boolean showSoc) {
            this.showSoc = showSoc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusCircleColor() {
            return statusCircleColor;
        }

        public void setStatusCircleColor(String statusCircleColor) {
            this.statusCircleColor = statusCircleColor;
        }

        public String getStatusFontColor() {
            return statusFontColor;
        }

        public void setStatusFontColor(String statusFontColor) {
            this.statusFontColor = statusFontColor;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public int getVoltageLowerLimits() {
            return voltageLowerLimits;
        }

        public void setVoltageLowerLimits(int voltageLowerLimits) {
            this.voltageLowerLimits = voltageLowerLimits;
        }

        public int getVoltageUpperLimits() {
            return voltageUpperLimits;
        }

        public void setVoltageUpperLimits(int voltageUpperLimits) {
            this.voltageUpperLimits = voltageUpperLimits;
        }


        public int getStationHasArcfoxDevice() {
            return stationHasArcfoxDevice;
        }

        public void setStationHasArcfoxDevice(int stationHasArcfoxDevice) {
            this.stationHasArcfoxDevice = stationHasArcfoxDevice;
        }

        public String getArcfoxSpotExpirationDate() {
            return arcfoxSpotExpirationDate;
        }

        public void setArcfoxSpotExpirationDate(String arcfoxSpotExpirationDate) {
            this.arcfoxSpotExpirationDate = arcfoxSpotExpirationDate;
        }

        public Integer getAppointmentChargeStatus() {
            return appointmentChargeStatus;
        }

        public void setAppointmentChargeStatus(Integer appointmentChargeStatus) {
            this.appointmentChargeStatus = appointmentChargeStatus;
        }

        public String getAppointmentChargeDetail() {
            return appointmentChargeDetail;
        }

        public void setAppointmentChargeDetail(String appointmentChargeDetail) {
            this.appointmentChargeDetail = appointmentChargeDetail;
        }

        public Integer getIsJumpToDetail() {
            return isJumpToDetail;
        }

        public void setIsJumpToDetail(Integer isJumpToDetail) {
            this.isJumpToDetail = isJumpToDetail;
        }

        public String getAppointmentChargeId() {
            return appointmentChargeId;
        }

        public void setAppointmentChargeId(String appointmentChargeId) {
            this.appointmentChargeId = appointmentChargeId;
        }

        /**
         * Prints the fields only up to voltageUpperLimits. stationHasArcfoxDevice,
         * arcfoxSpotExpirationDate, the three appointment fields and isJumpToDetail do not appear,
         * so a logged pile omits them.
         */
        @Override
        public String toString() {
            return "PileDetailsList{" +
                    "actualCurrentA='" + actualCurrentA + '\'' +
                    ", actualSoc='" + actualSoc + '\'' +
                    ", actualVoltageV='" + actualVoltageV + '\'' +
                    ", curRent=" + curRent +
                    ", pileModel='" + pileModel + '\'' +
                    ", pileNo='" + pileNo + '\'' +
                    ", pileType='" + pileType + '\'' +
                    ", power=" + power +
                    ", showSoc=" + showSoc +
                    ", status=" + status +
                    ", statusCircleColor='" + statusCircleColor + '\'' +
                    ", statusFontColor='" + statusFontColor + '\'' +
                    ", statusStr='" + statusStr + '\'' +
                    ", voltageLowerLimits=" + voltageLowerLimits +
                    ", voltageUpperLimits=" + voltageUpperLimits +
                    '}';
        }
    }
}
