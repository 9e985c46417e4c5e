/*
 * Carries the parking-discount details attached to a charging pile: two boolean switches, the last
 * used plate, tag texts and the list of usable plates. writeToParcel flattens it into a Parcel,
 * and CREATOR rebuilds it through the protected Parcel constructor, reading the five values in the
 * same order they were written.
 */
package com.up72.common.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no public constructor; the only constructor shown takes a Parcel and is protected.
 */
public class ParkDiscountInfoModel implements Serializable,Parcelable {

    //是否开启新能源车牌优惠的微信免密
    private boolean functionOpen;
    //最后一次使用的新能源车牌
    private String lastUseLicensePlate;
    //此桩是否支持新能源车牌优惠
    private boolean support;
    //停车优惠标签文案
    private List<String> tagMessageList;
    //可用车牌列表
    private List<String> useLicensePlateList;

    public boolean isFunctionOpen() {
        return functionOpen;
    }

    public void setFunctionOpen(boolean functionOpen) {
        this.functionOpen = functionOpen;
    }

    public String getLastUseLicensePlate() {
        return lastUseLicensePlate;
    }

    public void setLastUseLicensePlate(String lastUseLicensePlate) {
        this.lastUseLicensePlate = lastUseLicensePlate;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public List<String> getTagMessageList() {
        return tagMessageList;
    }

    public void setTagMessageList(List<String> tagMessageList) {
        this.tagMessageList = tagMessageList;
    }

    public List<String> getUseLicensePlateList() {
        return useLicensePlateList;
    }

    public void setUseLicensePlateList(List<String> useLicensePlateList) {
        this.useLicensePlateList = useLicensePlateList;
    }

    @Override
    public String toString() {
        return "ParkDiscountInfoModel{" +
                "functionOpen=" + functionOpen +
                ", lastUseLicensePlate='" + lastUseLicensePlate + '\'' +
                ", support=" + support +
                ", tagMessageList=" + tagMessageList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel booleans are stored as one byte, 1 for true and 0 for false; the reader treats
        // any nonzero byte as true.
        dest.writeByte(this.functionOpen ? (byte) 1 : (byte) 0);
        dest.writeString(this.lastUseLicensePlate);
        dest.writeByte(this.support ? (byte) 1 : (byte) 0);
        // writeStringList writes a null list as a -1 length, and createStringArrayList returns
        // null for it, so null and empty lists stay distinct.
        dest.writeStringList(this.tagMessageList);
        dest.writeStringList(this.useLicensePlateList);
    }

    /**
     * Reads in the exact write order (byte, string, byte, list, list); changing one side without
     * the other shifts every later value.
     */
    protected ParkDiscountInfoModel(Parcel in) {
        this.functionOpen = in.readByte() != 0;
        this.lastUseLicensePlate = in.readString();
        this.support = in.readByte() != 0;
        this.tagMessageList = in.createStringArrayList();
        this.useLicensePlateList = in.createStringArrayList();
    }

    /**
     * Reached through readParcelable in ChargePileGunModel to rebuild the nested discount object.
     */
    public static final Parcelable.Creator<ParkDiscountInfoModel> CREATOR = new Parcelable.Creator<ParkDiscountInfoModel>() {
        @Override
        public ParkDiscountInfoModel createFromParcel(Parcel source) {
            return new ParkDiscountInfoModel(source);
        }

        @Override
        public ParkDiscountInfoModel[] newArray(int size) {
            return new ParkDiscountInfoModel[size];
        }
    };
}
