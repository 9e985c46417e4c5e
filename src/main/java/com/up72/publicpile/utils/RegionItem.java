/*
 * Implements ClusterItem for one charging station, with a fixed position and station id and a
 * display Bundle that can be replaced.
 */
package com.up72.publicpile.utils;

import android.os.Bundle;

import com.amap.api.maps.model.LatLng;

/**
 * 地图上的一个充电站点
 */
public class RegionItem implements ClusterItem {
    private final LatLng mLatLng;
    /**
     * Not final: setBundle swaps it, and Cluster.getBundle returns the current bundle of the first
     * item.
     */
    private Bundle mBundle;
    private final String chargeId;

    public RegionItem(LatLng latLng, Bundle bundle, String chargeId) {
        this.mLatLng = latLng;
        this.mBundle = bundle;
        this.chargeId = chargeId;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    @Override
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    @Override
    public String getChargeId() {
        return chargeId;
    }
}
