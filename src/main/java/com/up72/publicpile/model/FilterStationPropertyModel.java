/*
 * A station property key with the ids of the stations that have it. stationIds starts as an empty
 * list, so it is not null unless set to null.
 */
package com.up72.publicpile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电站特性（如 PLUG_PLAY、DISCOUNT_ACTIVITY）及具有该特性的站点 id，"ALL" 表示全部站点
 */
public class FilterStationPropertyModel {
    private String tagKey;
    private List<String> stationIds = new ArrayList<>();

    public String getTagKey() {
        return tagKey;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    public List<String> getStationIds() {
        return stationIds;
    }

    public void setStationIds(List<String> stationIds) {
        this.stationIds = stationIds;
    }
}
