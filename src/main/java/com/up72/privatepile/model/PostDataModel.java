/*
 * Serves as one body shape for several pile commands. Each command sets only the fields it needs,
 * and any field it leaves alone stays null. All six fields are text, so the caller formats any
 * number before setting it.
 */
package com.up72.privatepile.model;

/**
 * Body of the network pile commands (start, stop, door, status).
 */
public class PostDataModel {
    private String equipmentId;
    /**
     * Kept exactly as set; this class does not transform it.
     */
    private String loginPwd;
    /**
     * Read together with chargeType, which says how this value is to be taken.
     */
    private String chargeValue;
    private String chargeType;
    private String userId;
    private String operatorId;

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getChargeValue() {
        return chargeValue;
    }

    public void setChargeValue(String chargeValue) {
        this.chargeValue = chargeValue;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

}
