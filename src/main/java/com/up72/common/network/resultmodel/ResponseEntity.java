/*
 * Immutable holder of an unpacked response envelope; data stays as raw JSON text for a second
 * parse.
 */
package com.up72.common.network.resultmodel;

/**
 * 接口返回实体: code, data (JSON text of "data"), msg, success
 */
public class ResponseEntity {
    private int code;
    private String data;
    private String msg;
    private boolean success;

    /**
     * A Boolean parameter lets a missing success be passed as null; null and false both store
     * false.
     */
    public ResponseEntity(int code, String data, String msg, Boolean success) {
        this.code = code;
        this.data = data;
        this.msg = msg;
        this.success = success != null && success;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getSuccess() {
        return success;
    }
}
