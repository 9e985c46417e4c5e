package com.up72.privatepile.model;

/**
 * Answer of the pile permission check.
 */
public class Pile20kwCode {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
