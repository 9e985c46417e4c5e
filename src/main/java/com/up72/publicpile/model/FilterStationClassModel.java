/*
 * A station class key with the ids of the stations in that class. It is Parcelable so it can be
 * passed between screens, writing and reading the key before the list in the same order.
 */
package com.up72.publicpile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电站等级（优质、自营、认证）及属于该等级的站点 id
 */
public class FilterStationClassModel implements Parcelable {
    private String tagTypeKey;
    /**
     * Starts empty, so a model built without a list has no stations rather than null.
     */
    private List<String> stationIdList = new ArrayList<>();

    public FilterStationClassModel() {
    }

    protected FilterStationClassModel(Parcel in) {
        tagTypeKey = in.readString();
        // A list written as null comes back as null, not empty, so the empty default does not
        // survive a round trip through a Parcel.
        stationIdList = in.createStringArrayList();
    }

    public static final Creator<FilterStationClassModel> CREATOR = new Creator<FilterStationClassModel>() {
        @Override
        public FilterStationClassModel createFromParcel(Parcel in) {
            return new FilterStationClassModel(in);
        }

        @Override
        public FilterStationClassModel[] newArray(int size) {
            return new FilterStationClassModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagTypeKey);
        dest.writeStringList(stationIdList);
    }

    public String getTagTypeKey() {
        return tagTypeKey;
    }

    public void setTagTypeKey(String tagTypeKey) {
        this.tagTypeKey = tagTypeKey;
    }

    public List<String> getStationIdList() {
        return stationIdList;
    }

    /**
     * Stores the given list itself, so later changes to that list show through this model.
     */
    public void setStationIdList(List<String> stationIdList) {
        this.stationIdList = stationIdList;
    }
}
