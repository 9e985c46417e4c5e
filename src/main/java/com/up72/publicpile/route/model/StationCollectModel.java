/*
 * Carries the data for one charging station: prices and totals, pile counts, location, operator,
 * opening and parking text, booking state, tags, images and a list of per-pile entries. Every
 * field is public and also has a getter and setter that do no checks, so writing a field directly
 * has the same effect as calling its setter. Prices, counts, distance and power are kept as
 * strings and callers must parse them. Flags are ints and coordinates are doubles, so these read 0
 * when never set.
 */
package com.up72.publicpile.route.model;

import java.io.Serializable;
import java.util.List;

public class StationCollectModel {
    /**
     * id : 1
     * isCollect : 1
     * operatorElecPrice : 0.8
     * operatorServicePrice : 0.8
     * charging8ElecPrice : 0.8
     * charging8servicePrice : 0.8
     * operatorTotal : 1
     * charging8Total : 1
     * charging8TotalPrefix : 1
     * fastChargingPileCount : 5
     * fastChargingPileNotBusyCount : 5
     * slowChargingPileCount : 5
     * slowChargingPileNotBusyCount : 5
     * distance : 15
     * chargingCnt : 1
     * parkingfeeInformation : 收费
     * power : 400
     * openTime : 周一到周日 早8:00-10:00 晚12:00，24小时封闭式管理
     * is_contact_pile_user : 0
     * pile_user_mobile : null
     * not_contact_pile_user_reason : 未接入物联网
     * isPrivateUserHasAppoint:0 是否已有预约
     * isPrivateUserAppointThisPile:1 是否预约该桩
     * notAppointReason: 不能预约的原因
     * privateAppointPageUrl: 跳转地址
     * tags : ["直流400kW","空闲满足高压车(>=60%)","仅小型车"]
     * imgs : 1,1,1,1,1
     * pileDetailsList : [{"pileNo":"PX001","pileType":"快充直流","power":"60","pileModel":"快充","statusStr":"直流充电","status":4}]
     */

    public String id;
    public int isCollect;//0是没收藏   1是已收藏
    /**
     * Prices are strings, such as "0.8" in the sample, so arithmetic or comparison needs parsing,
     * with null or blank values handled first.
     */
    public String operatorElecPrice;
    public String operatorServicePrice;
    public String charging8ElecPrice;
    public String charging8servicePrice;
    /**
     * The plain total, discounted total and prefix are separate strings; nothing here derives a
     * total from the unit prices, so each one must be set on its own.
     */
    public String operatorTotal;
    public String charging8Total;
    public String charging8TotalPrefix;
    /**
     * Pile counts are strings, and no free count is checked against its total. A caller computing
     * free over total must parse both and guard against a missing or zero total.
     */
    public String fastChargingPileCount;
    public String fastChargingPileNotBusyCount;
    public String slowChargingPileCount;
    public String slowChargingPileNotBusyCount;
    /**
     * No unit is attached in this class; the sample shows a bare 15.
     */
    public String distance;
    public int chargingCnt;
    /**
     * Latitude and longitude default to 0.0 when not set.
     */
    public double latitude;
    public double longitude;
    public String name;
    public String operatorStr; //运营商
    public String operatorIcon;//运营商icon
    public String address;
    public String parkingfeeInformation;
    public String power;//最大功率
    public String openTime;
    /**
     * In the sample, 0 here comes with a null pileUserMobile and a reason text, so the mobile
     * field can be null and needs a check before use.
     */
    public int isContactPileUser; //是否接入物联网
    public String pileUserMobile;
    public String notContactPileUserReason;
    /**
     * Both booking flags are ints that read 0 when the data leaves them out.
     */
    public int isPrivateUserHasAppoint;
    public int isPrivateUserAppointThisPile;
    public String notAppointReason;
    public String privateAppointPageUrl;
    /**
     * tags and pileDetailsList have no initializer, so they are null until set, and callers must
     * check before iterating.
     */
    public List<String> tags;
    /**
     * A single string, not a list; the sample shows comma-separated entries, and splitting is left
     * to the caller.
     */
    public String imgs;
    public List<PileDetailsListEntity> pileDetailsList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    //普通务电价
    public String getOperatorElecPrice() {
        return operatorElecPrice;
    }

    /**
     * Like every setter in this class, it assigns the given value as is, with no validation.
     */
    public void setOperatorElecPrice(String operatorElecPrice) {
        this.operatorElecPrice = operatorElecPrice;
    }

    //8折普通务电价
    public String getCharging8ElecPrice() {
        return charging8ElecPrice;
    }

    public void setCharging8ElecPrice(String charging8ElecPrice) {
        this.charging8ElecPrice = charging8ElecPrice;
    }

    //普通服务费
    public String getOperatorServicePrice() {
        return operatorServicePrice;
    }

    public void setOperatorServicePrice(String operatorServicePrice) {
        this.operatorServicePrice = operatorServicePrice;
    }

    //8折服务费
    public String getCharging8servicePrice() {
        return charging8servicePrice;
    }

    public void setCharging8servicePrice(String charging8servicePrice) {
        this.charging8servicePrice = charging8servicePrice;
    }

    //普通总价
    public String getOperatorTotal() {
        return operatorTotal;
    }

    public void setOperatorTotal(String operatorTotal) {
        this.operatorTotal = operatorTotal;
    }

    //8折总价
    public String getCharging8Total() {
        return charging8Total;
    }

    public void setCharging8Total(String charging8Total) {
        this.charging8Total = charging8Total;
    }

    //8折前缀
    public String getCharging8TotalPrefix() {
        return charging8TotalPrefix;
    }

    public void setCharging8TotalPrefix(String charging8TotalPrefix) {
        this.charging8TotalPrefix = charging8TotalPrefix;
    }

    //快充桩数量
    public String getFastChargingPileCount() {
        return fastChargingPileCount;
    }

    public void setFastChargingPileCount(String fastChargingPileCount) {
        this.fastChargingPileCount = fastChargingPileCount;
    }

    //空闲快充桩数量
    public String getFastChargingPileNotBusyCount() {
        return fastChargingPileNotBusyCount;
    }

    public void setFastChargingPileNotBusyCount(String fastChargingPileNotBusyCount) {
        this.fastChargingPileNotBusyCount = fastChargingPileNotBusyCount;
    }

    //慢充桩数量
    public String getSlowChargingPileCount() {
        return slowChargingPileCount;
    }

    public void setSlowChargingPileCount(String slowChargingPileCount) {
        this.slowChargingPileCount = slowChargingPileCount;
    }

    //空闲慢充桩数量
    public String getSlowChargingPileNotBusyCount() {
        return slowChargingPileNotBusyCount;
    }

    public void setSlowChargingPileNotBusyCount(String slowChargingPileNotBusyCount) {
        this.slowChargingPileNotBusyCount = slowChargingPileNotBusyCount;
    }

    //距离
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    //图标类型
    public int getChargingCnt() {
        return chargingCnt;
    }

    public void setChargingCnt(int chargingCnt) {
        this.chargingCnt = chargingCnt;
    }

    //地址
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    //图标数组
    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    //收藏状态
    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    //终点纬度
    public double getLatitude() {
        // Returns 0.0 when no latitude was set.
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    //终点经度
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    //名称
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //运营商
    public String getOperatorStr() {
        return operatorStr;
    }

    public void setOperatorStr(String operatorStr) {
        this.operatorStr = operatorStr;
    }

    //停车信息
    public String getParkingfeeInformation() {
        return parkingfeeInformation;
    }

    public void setParkingfeeInformation(String parkingfeeInformation) {
        this.parkingfeeInformation = parkingfeeInformation;
    }

    /**
     * Returns the maximum-power text as stored, such as "400" in the sample; no unit is added
     * here.
     */
    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    //开放时间
    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public int getIsContactPileUser() {
        return isContactPileUser;
    }

    public void setIsContactPileUser(int isContactPileUser) {
        this.isContactPileUser = isContactPileUser;
    }

    public String getPileUserMobile() {
        return pileUserMobile;
    }

    public void setPileUserMobile(String pileUserMobile) {
        this.pileUserMobile = pileUserMobile;
    }

    public String getNotContactPileUserReason() {
        return notContactPileUserReason;
    }

    public void setNotContactPileUserReason(String notContactPileUserReason) {
        this.notContactPileUserReason = notContactPileUserReason;
    }

    //是否已有预约
    public int getIsPrivateUserHasAppoint() {
        return isPrivateUserHasAppoint;
    }

    public void setIsPrivateUserHasAppoint(int isPrivateUserHasAppoint) {
        this.isPrivateUserHasAppoint = isPrivateUserHasAppoint;
    }

    //是否预约该站
    public int getIsPrivateUserAppointThisPile() {
        return isPrivateUserAppointThisPile;
    }

    public void setIsPrivateUserAppointThisPile(int isPrivateUserAppointThisPile) {
        this.isPrivateUserAppointThisPile = isPrivateUserAppointThisPile;
    }

    //不能预约原因
    public String getNotAppointReason() {
        return notAppointReason;
    }

    public void setNotAppointReason(String notAppointReason) {
        this.notAppointReason = notAppointReason;
    }

    //跳转地址
    public String getPrivateAppointPageUrl() {
        return privateAppointPageUrl;
    }

    public void setPrivateAppointPageUrl(String privateAppointPageUrl) {
        this.privateAppointPageUrl = privateAppointPageUrl;
    }


    //多标签
    public List<String> getTags() {
        // Returns the field itself, so a caller that edits this list edits the model's tags.
        return tags;
    }

    public String getOperatorIcon() {
        return operatorIcon;
    }

    public void setOperatorIcon(String operatorIcon) {
        this.operatorIcon = operatorIcon;
    }

    //多标签
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    //桩多数据
    public List<PileDetailsListEntity> getPileDetailsList() {
        return pileDetailsList;
    }

    /**
     * Entries are the nested Serializable type below, while the outer class itself does not
     * implement Serializable.
     */
    public void setPileDetailsList(List<PileDetailsListEntity> pileDetailsList) {
        this.pileDetailsList = pileDetailsList;
    }

    //示例解析
    public static class PileDetailsListEntity implements Serializable {
        /**
         * pileNo : PX001
         * pileType : 快充直流
         * power : 60
         * pileModel : 快充
         * statusStr : 直流充电
         * status : 4
         */

        public String pileNo;  //电桩编号
        public String pileType;    //充电类型  0-所有  1-快充 2-慢充
        /**
         * Current, power and the live readings are display strings; any range check needs parsing
         * first.
         */
        public String curRent;     //显示的电流
        public String power;   //显示的功率
        public String pileModel;   //快充 慢充
        public String statusStr;   //状态描述
        /**
         * As an int, status defaults to 0, which matches the idle code in the comment above, so an
         * entry whose status was never set reads as idle.
         */
        public int status; //状态  0-空闲  1-插枪未充电  4-正在充值（已开始，未插枪，）  其他状态为不可充电状态
        /**
         * Voltage limits are kept as strings, so comparing a reading against them needs both sides
         * parsed.
         */
        public String voltageUpperLimits;
        public String voltageLowerLimits;
        public String actualCurrentA;
        public String actualVoltageV;
        /**
         * Starts as "0" rather than null, so it can be shown or parsed without a null check.
         * showSoc defaults to false.
         */
        public String actualSoc = "0";
        public boolean showSoc;
    }
}
