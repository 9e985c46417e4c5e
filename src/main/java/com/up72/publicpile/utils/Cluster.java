/*
 * Represents one map cluster: a center given both as a screen Point and as a LatLng, the
 * ClusterItem points inside it, and the MarkerOptions used to draw it. MapManager keys markers by
 * getClusterIdsStr, so two clusters with the same station ids count as the same cluster.
 */
package com.up72.publicpile.utils;

import android.graphics.Point;
import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个聚合：中心点（屏幕坐标和经纬度）、聚合内的点、显示用的 MarkerOptions
 */
public class Cluster {
    private final Point mPoint;
    private final LatLng mLatLng;
    /**
     * The list is mutable, and setmClusterItems replaces it by reference, so later changes to the
     * list passed in show up here.
     */
    private List<ClusterItem> mClusterItems = new ArrayList<>();
    private MarkerOptions mOverlayOptions;

    Cluster(Point point, LatLng latLng) {
        this.mPoint = point;
        this.mLatLng = latLng;
    }

    void addClusterItem(ClusterItem clusterItem) {
        mClusterItems.add(clusterItem);
    }

    int getClusterCount() {
        return mClusterItems.size();
    }

    Point getCenterPoint() {
        return mPoint;
    }

    LatLng getCenterLatLng() {
        return mLatLng;
    }

    List<ClusterItem> getClusterItems() {
        return mClusterItems;
    }

    void setmClusterItems(List<ClusterItem> clusterItems) {
        this.mClusterItems = clusterItems;
    }

    /**
     * 第一个点的显示数据，没有点时为 null
     */
    Bundle getBundle() {
        return mClusterItems.isEmpty() ? null : mClusterItems.get(0).getBundle();
    }

    /**
     * 聚合内所有站点 id（排序后以逗号连接），单点时即该站点 id，用来判断两个聚合是否相同
     */
    String getClusterIdsStr() {
        List<String> ids = new ArrayList<>();
        for (ClusterItem item : mClusterItems) {
            ids.add(item.getChargeId());
        }
        // Sorting makes the key independent of the order items were added: items added as "b" then
        // "a" give "a,b".
        Collections.sort(ids);
        return String.join(",", ids);
    }

    MarkerOptions getMoverlayOptions() {
        return mOverlayOptions;
    }

    void setOverlayOptions(MarkerOptions overlayOptions) {
        this.mOverlayOptions = overlayOptions;
    }
}
