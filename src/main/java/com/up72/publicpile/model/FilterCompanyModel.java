/*
 * An operator shown on the filter page. status is its selected flag, false until set, and is read
 * through getStatus rather than isStatus.
 */
package com.up72.publicpile.model;

/**
 * 筛选页的运营商；status 为是否选中
 */
public class FilterCompanyModel {
    private String id;
    private String name;
    private boolean status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
