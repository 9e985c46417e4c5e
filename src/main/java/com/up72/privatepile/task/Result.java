/*
 * An alternate envelope for responses whose status comes as returnCode or success and whose
 * message comes as returnMsg or msg, with an optional numeric code.
 */
package com.up72.privatepile.task;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class Result extends Envelope {

    private Object data;
    @SerializedName(value = "returnCode", alternate = {"success"})
    private String state = "";
    @SerializedName(value = "returnMsg", alternate = {"msg"})
    private String msg = "";
    @SerializedName("code")
    private int code = -1;

    /**
     * Any one rule is enough: {"returnCode":"2000"}, {"success":true} (Gson reads the boolean into
     * the String field as "true"), or {"code":0}. Because code defaults to -1, a body without code
     * must pass on state.
     */
    boolean isSuccess() {
        return (state != null && state.equals("2000"))
                || (state != null && state.equals("true")) || code == 0;
    }

    void setState(String state) {
        this.state = state;
    }

    String getMessage() {
        return msg;
    }

    void setMessage(String msg) {
        this.msg = msg;
    }

    String getData() {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    void setData(Object data) {
        this.data = data;
    }

    public String getState() {
        return state;
    }
}
