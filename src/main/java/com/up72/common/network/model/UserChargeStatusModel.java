/*
 * Mutable pair of a status code and an order id. A fresh instance reads status 0 and a null
 * orderId, which is the no-order case.
 */
package com.up72.common.network.model;

/**
 * 用户当前的充电订单状态
 * status：0 无订单，1 充电订单待支付，2 充电中，3 占位订单待支付，4 预约充电即将开始
 */
public class UserChargeStatusModel {
    private int status;
    private String orderId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
