// Stand-in for the AMap SDK's com.amap.api.maps.model.NaviPara (outside code, see shared/DESIGN.md):
// the target handed to the external map app.
package com.amap.api.maps.model;

public final class NaviPara {
    private LatLng targetPoint;
    private int naviStyle;

    public void setTargetPoint(LatLng targetPoint) {
        this.targetPoint = targetPoint;
    }

    public LatLng getTargetPoint() {
        return targetPoint;
    }

    public void setNaviStyle(int naviStyle) {
        this.naviStyle = naviStyle;
    }

    public int getNaviStyle() {
        return naviStyle;
    }
}
