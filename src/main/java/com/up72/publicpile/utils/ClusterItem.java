package com.up72.publicpile.utils;

import android.os.Bundle;

import com.amap.api.maps.model.LatLng;

/**
 * 聚合的一个点
 */
public interface ClusterItem {
    /**
     * 点的经纬度
     */
    LatLng getPosition();

    /**
     * 点的显示数据：drawable 图标、type 是否选中、title 标题
     */
    Bundle getBundle();

    void setBundle(Bundle bundle);

    /**
     * 充电站 id
     */
    String getChargeId();
}
