/*
 * One drawn line made of a colour string and a list of MapAddressModel points, exposed through
 * getters only, with the point list returned live rather than copied.
 */
package com.up72.publicpile.route.model;

import com.up72.publicpile.model.MapAddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路
 */

public class SDKPolyLineModel {

    // 颜色
    private String lineColor = "";
    // 坐标
    private List<MapAddressModel> pointList = new ArrayList<>();

    /**
     * 颜色
     */
    public String getLineColor() {
        return lineColor;
    }

    /**
     * 坐标列表
     * @return
     */
    public List<MapAddressModel> getPointList() {
        return pointList;
    }
}
