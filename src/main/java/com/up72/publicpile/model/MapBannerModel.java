/*
 * Holds one activity banner entry for the map page, an id plus its descriptive text, both plain
 * strings read and written through getters and setters.
 */
package com.up72.publicpile.model;

/**
 * 地图页顶部的活动条
 */
public class MapBannerModel {
    private String bbsId;
    private String bbsDescribe;

    public String getBbsId() {
        return bbsId;
    }

    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public String getBbsDescribe() {
        return bbsDescribe;
    }

    public void setBbsDescribe(String bbsDescribe) {
        this.bbsDescribe = bbsDescribe;
    }
}
