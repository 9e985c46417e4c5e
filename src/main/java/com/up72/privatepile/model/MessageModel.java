/*
 * Holds one page of pile messages: the page fields say which page this is out of how many, and
 * records holds that page's messages. The page fields have only getters. Each Records can be put
 * into a Parcel, so a message can be handed to another screen. Its parcel constructor and
 * writeToParcel must handle the same five fields in the same order.
 */
package com.up72.privatepile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the pile messages.
 */
public class MessageModel {
    private int current;
    private int pages;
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

    /**
     * One message; readState 1 means read.
     */
    public static class Records implements Parcelable {
        private String id;
        private String title;
        private String msgInfo;
        private String createTime;
        private int readState;

        /**
         * An empty record has null text fields and readState 0.
         */
        public Records() {
        }

        /**
         * Reads back in the order writeToParcel writes: id, title, msgInfo, createTime, readState.
         * Adding or moving a field in only one of the two shifts every later value.
         */
        protected Records(Parcel in) {
            id = in.readString();
            title = in.readString();
            msgInfo = in.readString();
            createTime = in.readString();
            readState = in.readInt();
        }

        /**
         * Parcelable needs this static CREATOR to rebuild records, and arrays of records, from a
         * Parcel.
         */
        public static final Creator<Records> CREATOR = new Creator<Records>() {
            @Override
            public Records createFromParcel(Parcel in) {
                return new Records(in);
            }

            @Override
            public Records[] newArray(int size) {
                return new Records[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMsgInfo() {
            return msgInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getReadState() {
            return readState;
        }

        /**
         * The only setter, so a message can be marked read on the device without fetching the page
         * again.
         */
        public void setReadState(int readState) {
            this.readState = readState;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(msgInfo);
            dest.writeString(createTime);
            dest.writeInt(readState);
        }
    }
}
