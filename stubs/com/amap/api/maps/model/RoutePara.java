// Stand-in for the AMap SDK's com.amap.api.maps.model.RoutePara (outside code, see shared/DESIGN.md):
// the route handed to the external map app.
package com.amap.api.maps.model;

public final class RoutePara {
    private LatLng startPoint;
    private LatLng endPoint;
    private String startName = "";
    private String endName = "";
    private int drivingRouteStyle;

    public LatLng getStartPoint() {
        return startPoint;
    }

    public void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndName() {
        return endName;
    }

    public void setDrivingRouteStyle(int drivingRouteStyle) {
        this.drivingRouteStyle = drivingRouteStyle;
    }

    public int getDrivingRouteStyle() {
        return drivingRouteStyle;
    }
}
