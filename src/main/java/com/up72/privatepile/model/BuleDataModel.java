/*
 * Plain holder for one report: equipment, operator and user ids, a list of data strings and an int
 * type, each with a getter and a setter.
 */
package com.up72.privatepile.model;

/**
 * Bluetooth frames reported to the server.
 */
public class BuleDataModel {
    private String equipmentId;
    private String operatorId;
    private String userId;
    /**
     * The setter stores the list as given, and the getter returns that same list object.
     */
    private java.util.List<String> dataList;
    /**
     * An int, so it reads 0 until setType is called.
     */
    private int type;

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public java.util.List<String> getDataList() {
        return dataList;
    }

    public void setDataList(java.util.List<String> dataList) {
        this.dataList = dataList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
