/*
 * Read-only reply listing deleted station ids along with the time of that query. Both fields stay
 * null until something fills them reflectively.
 */
package com.up72.common.room.dbnet;

import java.util.List;

/**
 * 已删除站点: 站点 id 与本次查询时间
 */
public class DelStationModel {
    private List<String> delStationIds;
    private String searchDelTime;

    public List<String> getDelStationIds() {
        return delStationIds;
    }

    public String getSearchDelTime() {
        return searchDelTime;
    }
}
