// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device a search found: its address, advertised name and signal. Two results are the same
 * device when their addresses match. isClick is the mark the device list keeps on a result.
 */
public class SearchResult implements Parcelable {
    private String address;
    private String name;
    private int rssi;
    private byte[] scanRecord;
    private boolean click;

    public SearchResult(String address, String name, int rssi, byte[] scanRecord) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    protected SearchResult(Parcel in) {
        address = in.readString();
        name = in.readString();
        rssi = in.readInt();
        scanRecord = in.createByteArray();
        click = in.readInt() == 1;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchResult)) {
            return false;
        }
        return address != null && address.equals(((SearchResult) o).address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public String toString() {
        return "SearchResult{" + name + ", " + address + ", rssi=" + rssi + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(name);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
        dest.writeInt(click ? 1 : 0);
    }

    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };
}
