// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.RegeocodeQuery (outside code, see
// shared/DESIGN.md).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private LatLonPoint point;
    private float radius;
    private String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
