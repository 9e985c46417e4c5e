// Stand-in for the AMap SDK's com.amap.api.maps.CoordinateConverter (outside code, see shared/DESIGN.md):
// converts Baidu (BD-09) coordinates to the map's GCJ-02 with the published plain formula; the other
// sources are passed through.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public final class CoordinateConverter {
    public enum CoordType {
        BAIDU, GPS
    }

    private CoordType from = CoordType.GPS;
    private LatLng coord;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.coord = latLng;
        return this;
    }

    public LatLng convert() {
        if (coord == null) return null;
        if (from == CoordType.BAIDU) {
            double xPi = Math.PI * 3000.0 / 180.0;
            double x = coord.longitude - 0.0065;
            double y = coord.latitude - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
            return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
        }
        return coord;
    }
}
