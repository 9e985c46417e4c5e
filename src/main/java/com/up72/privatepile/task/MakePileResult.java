/*
 * The default envelope: Gson fills status, messge and data by their field names, and success means
 * status equals "200".
 */
package com.up72.privatepile.task;

import com.google.gson.Gson;

public class MakePileResult extends Envelope {

    private Object data;
    private String status = "";
    private String messge = "";

    boolean isSuccess() {
        return status != null && status.equals("200");
    }

    void setState(String state) {
        this.status = state;
    }

    String getMessage() {
        return messge;
    }

    void setMessage(String msg) {
        messge = msg;
    }

    /**
     * Re-serializes data on every call. A missing or null data yields the text "null", never a
     * null reference.
     */
    public String getData() {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    void setData(Object data) {
        this.data = data;
    }

    public String getState() {
        return status;
    }

    public Object getObjectData() {
        return data;
    }
}
