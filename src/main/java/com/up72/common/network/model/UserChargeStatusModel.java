package com.up72.common.network.model;

/**
 * 用户当前订单状态：1 充电订单待支付，2 充电中，3 占位订单待支付，4 预约充电；orderId 为对应订单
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
