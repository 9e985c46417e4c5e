/*
 * Holds the details of one pile connector: H5 page links, fault text and phone, advertising,
 * unread message count, binding and add flags, lamp status, connector name, current order and a
 * password. It implements Serializable, so every field, including password, travels with a
 * serialized instance. There is no logic beyond getters and setters over public fields.
 */
package com.up72.privatepile.model;

import java.io.Serializable;

/**
 * 设备信息
 */
public class Pile20kwDeviceInfo implements Serializable {

    // 跳转H5
    public String h5Record = "";// 充电历史记录
    /**
     * Only h5Record and h5SetUp start as the empty string; every other String field is null until
     * set, so callers must check those for null.
     */
    public String h5SetUp = "";// 设置

    public String connectorId;// 枪口ID
    public String faultText;// 故障文字
    public String faultMobile;// 故障电话
    public String h5News;// H5消息
    public String adUrl;// 广告链接
    public String adImage;// 广告图片

    /**
     * The int counters and flags default to 0 until set.
     */
    public int messageCnt;// 未读消息数量
    /**
     * isBindPile and isAdd are plain ints; nothing here restricts them to 0 and 1, so any value a
     * setter receives is kept as is.
     */
    public int isBindPile;// 是否已绑定桩
    public int isAdd;// 是否可以添加桩
    public int lampStatus; // 指示灯状态
    public String name;// 此枪口的名字
    public String orderId;// 订单ID
    /**
     * password is a public field, so it can be read or replaced directly as well as through its
     * getter and setter.
     */
    public String password;// 密码

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIsBindPile() {
        return isBindPile;
    }

    public void setIsBindPile(int isBindPile) {
        this.isBindPile = isBindPile;
    }

    public int getMessageCnt() {
        return messageCnt;
    }

    public void setMessageCnt(int messageCnt) {
        this.messageCnt = messageCnt;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getFaultMobile() {
        return faultMobile;
    }

    public void setFaultMobile(String faultMobile) {
        this.faultMobile = faultMobile;
    }

    public String getFaultText() {
        return faultText;
    }

    public void setFaultText(String faultText) {
        this.faultText = faultText;
    }

    public String getH5News() {
        return h5News;
    }

    public void setH5News(String h5News) {
        this.h5News = h5News;
    }

    public String getH5Record() {
        return h5Record;
    }

    public void setH5Record(String h5Record) {
        this.h5Record = h5Record;
    }

    public String getH5SetUp() {
        return h5SetUp;
    }

    public void setH5SetUp(String h5SetUp) {
        this.h5SetUp = h5SetUp;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public int getLampStatus() {
        return lampStatus;
    }

    public void setLampStatus(int lampStatus) {
        this.lampStatus = lampStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
