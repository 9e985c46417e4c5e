/*
 * Holds one page of the user's messages as parsed from the list request: the records plus the
 * paging numbers.
 */
package com.up72.beiqi.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's messages as the message list request returns it.
 */
public class MessageListModel implements Serializable {
    private List<MessageOneModel> records;
    private Number size;//每页条数
    private Number total;//总条数
    private Number current;//当前页

    public List<MessageOneModel> getRecords() {
        return records;
    }

    public void setRecords(List<MessageOneModel> records) {
        this.records = records;
    }

    /**
     * The paging numbers are stored as Number and read as long, so a missing field reads as 0; for
     * example, a page without total gives getTotal() 0.
     */
    public long getSize() {
        return size == null ? 0 : size.longValue();
    }

    public long getTotal() {
        return total == null ? 0 : total.longValue();
    }

    public long getCurrent() {
        return current == null ? 0 : current.longValue();
    }

    public static class MessageOneModel implements Serializable {
        private String id;
        private String title;
        private String addTime;
        private String content;
        /**
         * A message without readState keeps the int default 0, which MessageAdapter shows as
         * unread; setReadState changes it locally.
         */
        private int readState;//0未读 1已读

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getContent() {
            return content;
        }

        public int getReadState() {
            return readState;
        }

        public void setReadState(int readState) {
            this.readState = readState;
        }
    }
}
