/*
 * Read-only holder of an order status, a message and a connector-lock flag. It has no setters or
 * constructor, so only reflection fills the fields.
 */
package com.up72.common.charge.model;

/**
 * 订单与枪锁状态
 */
public class OrderAndConnectorLockStatusModel {
    private int status;
    private String msg;
    private int isConnectorLock;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getIsConnectorLock() {
        return isConnectorLock;
    }
}
