package com.up72.publicpile.utils;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * 聚合点点击监听
 */
public interface ClusterClickListener {
    /**
     * 任意 marker 被点击
     */
    void onClickMark(Marker marker);

    /**
     * 点击了一个聚合点
     *
     * @param marker       被点击的 marker
     * @param clusterItems 聚合内的点
     * @param single       聚合内只有一个点
     */
    void onClick(Marker marker, List<ClusterItem> clusterItems, boolean single);
}
