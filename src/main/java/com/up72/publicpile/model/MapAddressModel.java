package com.up72.publicpile.model;

import android.text.TextUtils;

import com.up72.publicpile.route.model.SDKCollectWayPoiModel;

import java.io.Serializable;

/**
 * A place picked for a route: start, end or way point. type 0 is a POI, 1 a charging station
 * (addressType "10", code and addressId hold the station id). Two places are equal when name and
 * coordinates are equal, so a place read back from the stored history equals the one just picked.
 */
public class MapAddressModel implements Serializable {
    /**
     * Name shown for the located start point.
     */
    public static final String MY_LOCATION = "我的位置";
    /**
     * addressType of a charging station.
     */
    public static final String STATION = "10";

    private String name = "";
    private String address = "";
    private double latitude;
    private double longitude;
    private int type;
    private String code = "";
    private String addressId = "";
    private String addressType = "";

    public MapAddressModel() {
    }

    public MapAddressModel(String name, double latitude, double longitude) {
        this.name = name == null ? "" : name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The located position; as the start point it is named "我的位置" and keeps the street address.
     */
    public MapAddressModel(LocationInfoModel info, boolean isMyLocation) {
        this.name = isMyLocation ? MY_LOCATION : nonNull(info.getAddress());
        this.address = nonNull(info.getAddress());
        this.latitude = info.getLatitude();
        this.longitude = info.getLontitude();
        this.code = nonNull(info.getAdCode());
    }

    /**
     * A station along the route, taken as a way point with its exact coordinates.
     */
    public MapAddressModel(PileStationsModel station) {
        this.type = 1;
        this.addressType = STATION;
        this.code = nonNull(station.getId());
        this.addressId = nonNull(station.getId());
        this.latitude = station.getStationLatGcj02();
        this.longitude = station.getStationLngGcj02();
        PileStationDetailModel detail = station.getModel();
        if (detail != null) {
            this.name = nonNull(detail.getStationName());
        }
    }

    /**
     * A way point of a saved line.
     */
    public MapAddressModel(SDKCollectWayPoiModel item) {
        this.name = nonNull(item.getRechargeName());
        this.latitude = item.getRechargeLatitude();
        this.longitude = item.getRechargeLongitude();
        this.addressType = nonNull(item.getPointType());
        this.addressId = nonNull(item.getStationId());
        this.code = this.addressId;
        this.type = STATION.equals(this.addressType) ? 1 : 0;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * The name sent to the backend: the street address for the located start point, the name
     * otherwise.
     */
    public String getPostAddress() {
        if (MY_LOCATION.equals(name) && !TextUtils.isEmpty(address)) {
            return address;
        }
        return name;
    }

    /**
     * A place can be routed to once it has a name and a position.
     */
    public boolean isLegal() {
        return !TextUtils.isEmpty(name) && latitude != 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressType() {
        return addressType == null ? "" : addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MapAddressModel)) return false;
        MapAddressModel that = (MapAddressModel) o;
        return Double.compare(that.latitude, latitude) == 0
                && Double.compare(that.longitude, longitude) == 0
                && TextUtils.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        int result = name == null ? 0 : name.hashCode();
        long temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
