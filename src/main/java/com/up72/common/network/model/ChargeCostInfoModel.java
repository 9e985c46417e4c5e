/*
 * Carries the fee breakdown for one charging period: electricity and service fees, their original
 * amounts, start and end times, and a time-span label. It can be passed as a Parcel or through
 * Java serialization. Fees are typed as Number, so they are written with writeSerializable and
 * cast back when read. Times are plain ints and the span is a string. The Parcel constructor,
 * readFromParcel and writeToParcel share one field order, which must be changed in all three
 * together.
 */
package com.up72.common.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The only declared constructor takes a Parcel, so the class gets no implicit no-argument
 * constructor.
 */
public class ChargeCostInfoModel implements Serializable, Parcelable {
    /**
     * electricityFees : 0
     * endTime : 0
     * originalElectricityFees : 0
     * originalServiceFees : 0
     * serviceFees : 0
     * startTime : 0
     * timeSpan : string
     */
    private Number electricityFees;//电费
    private int endTime;//结束时间戳
    private Number originalElectricityFees;//原始电费
    private Number originalServiceFees;//原始服务费
    private Number serviceFees;//服务费
    private int startTime;//开始时间戳
    private String timeSpan;//充电时间段


    public Number getElectricityFees() {
        return electricityFees;
    }

    public void setElectricityFees(Number electricityFees) {
        this.electricityFees = electricityFees;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public Number getOriginalElectricityFees() {
        return originalElectricityFees;
    }

    public void setOriginalElectricityFees(Number originalElectricityFees) {
        this.originalElectricityFees = originalElectricityFees;
    }

    public Number getOriginalServiceFees() {
        return originalServiceFees;
    }

    public void setOriginalServiceFees(Number originalServiceFees) {
        this.originalServiceFees = originalServiceFees;
    }

    public Number getServiceFees() {
        return serviceFees;
    }

    public void setServiceFees(Number serviceFees) {
        this.serviceFees = serviceFees;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(String timeSpan) {
        this.timeSpan = timeSpan;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }


    @Override
    public String toString() {
        return "ChargeCostInfoModel{" +
                "electricityFees=" + electricityFees +
                ", endTime=" + endTime +
                ", originalElectricityFees=" + originalElectricityFees +
                ", originalServiceFees=" + originalServiceFees +
                ", serviceFees=" + serviceFees +
                ", startTime=" + startTime +
                ", timeSpan='" + timeSpan + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable records the concrete Number subclass, so an Integer fee comes back as
        // an Integer, not a Double. A null fee comes back as null.
        dest.writeSerializable(this.electricityFees);
        dest.writeInt(this.endTime);
        dest.writeSerializable(this.originalElectricityFees);
        dest.writeSerializable(this.originalServiceFees);
        dest.writeSerializable(this.serviceFees);
        // startTime is written after the three fee values, not next to endTime. Readers must
        // follow the same order.
        dest.writeInt(this.startTime);
        dest.writeString(this.timeSpan);
    }

    public void readFromParcel(Parcel source) {
        // If the reading order drifts from the writing order, this cast can hit a non-Number value
        // and throw ClassCastException, or an int read can land on the wrong bytes.
        this.electricityFees = (Number) source.readSerializable();
        this.endTime = source.readInt();
        this.originalElectricityFees = (Number) source.readSerializable();
        this.originalServiceFees = (Number) source.readSerializable();
        this.serviceFees = (Number) source.readSerializable();
        this.startTime = source.readInt();
        this.timeSpan = source.readString();
    }

    /**
     * Mirrors readFromParcel field for field. This is the path CREATOR uses to build new
     * instances.
     */
    protected ChargeCostInfoModel(Parcel in) {
        this.electricityFees = (Number) in.readSerializable();
        this.endTime = in.readInt();
        this.originalElectricityFees = (Number) in.readSerializable();
        this.originalServiceFees = (Number) in.readSerializable();
        this.serviceFees = (Number) in.readSerializable();
        this.startTime = in.readInt();
        this.timeSpan = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<ChargeCostInfoModel> CREATOR = new Creator<ChargeCostInfoModel>() {
        @Override
        public ChargeCostInfoModel createFromParcel(Parcel source) {
            return new ChargeCostInfoModel(source);
        }

        @Override
        public ChargeCostInfoModel[] newArray(int size) {
            return new ChargeCostInfoModel[size];
        }
    };
}
