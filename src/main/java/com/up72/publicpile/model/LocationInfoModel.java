/*
 * Holds one location fix copied field by field from the location client, with no parsing or
 * checks. Unset numbers read 0 and unset text reads null. MapAddressModel builds a place from it,
 * taking the address, the coordinates and adCode.
 */
package com.up72.publicpile.model;

/**
 * One location fix, as RoutePlanActivity copies it from the location client.
 */
public class LocationInfoModel {
    /**
     * Kept as given, so the caller can tell whether the fix succeeded; the codes are not
     * interpreted here.
     */
    private int errorCode;
    /**
     * Stays 0 when unset, and MapAddressModel.isLegal treats a latitude of 0 as a place that
     * cannot be routed.
     */
    private double latitude;
    /**
     * The getter and setter keep this spelling, getLontitude and setLontitude.
     */
    private double lontitude;
    private String locationdescribe;
    private String addrStr;
    private String city;
    private String province;
    private String cityCode;
    /**
     * MapAddressModel copies this into its code field.
     */
    private String adCode;
    private String poiName;
    private String aoiName;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLontitude() {
        return lontitude;
    }

    public void setLontitude(double lontitude) {
        this.lontitude = lontitude;
    }

    public String getLocationdescribe() {
        return locationdescribe;
    }

    public void setLocationdescribe(String locationdescribe) {
        this.locationdescribe = locationdescribe;
    }

    /**
     * The street address, set through setAddrStr.
     */
    public String getAddress() {
        return addrStr;
    }

    /**
     * The setter's name does not match getAddress, so tools that pair getters and setters by name
     * will not treat them as one property.
     */
    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }
}
