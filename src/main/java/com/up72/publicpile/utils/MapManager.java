/*
 * Keeps the clusters drawn on the AMap map in step with their markers: each add first removes any
 * cluster with the same id string, then draws the new marker and records both. All mutating
 * methods and the copy method are synchronized on this manager.
 */
package com.up72.publicpile.utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理地图上显示的聚合及其 marker
 */
public class MapManager {
    private final AMap aMap;
    /**
     * 上次刷新聚合时的缩放级别
     */
    public float currentZoom;
    /**
     * 当前显示在地图上的聚合
     */
    public List<Cluster> mClusterList = new CopyOnWriteArrayList<>();
    /**
     * Keyed by getClusterIdsStr, holding at most one marker per key.
     */
    private final Map<String, Marker> markerMap = new HashMap<>();

    public MapManager(AMap aMap) {
        this.aMap = aMap;
    }

    /**
     * 添加一个聚合到地图；同一聚合已在地图上时先移除旧的 marker
     */
    public synchronized void addOneClusterToMap(Cluster cluster) {
        String idsStr = cluster.getClusterIdsStr();
        // Removing first stops a repeated add of the same cluster from leaving an old marker on
        // the map.
        deleteOneClusterToMap(idsStr);
        Marker marker = aMap.addMarker(cluster.getMoverlayOptions());
        markerMap.put(idsStr, marker);
        mClusterList.add(cluster);
    }

    /**
     * 按聚合 id 删除地图上的聚合
     */
    public synchronized void deleteOneClusterToMap(String idsStr) {
        Marker marker = markerMap.remove(idsStr);
        if (marker != null) {
            marker.remove();
        }
        // Removing inside the for-each works because a CopyOnWriteArrayList iterator walks a
        // snapshot and does not throw ConcurrentModificationException.
        for (Cluster cluster : mClusterList) {
            if (cluster.getClusterIdsStr().equals(idsStr)) {
                mClusterList.remove(cluster);
            }
        }
    }

    /**
     * 删除地图上所有聚合
     */
    public synchronized void deleteAllClusterToMap() {
        for (Marker marker : markerMap.values()) {
            marker.remove();
        }
        markerMap.clear();
        mClusterList.clear();
    }

    /**
     * 当前地图上的聚合（副本）
     */
    public synchronized List<Cluster> getOverlayMapCluster() {
        return new ArrayList<>(mClusterList);
    }
}
