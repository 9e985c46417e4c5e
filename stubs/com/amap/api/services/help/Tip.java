// Stand-in for the AMap search SDK's input tip (com.amap.api.services.help): only the members the
// app reads.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String adcode;
    private String district;
    private String name;
    private LatLonPoint point;

    public String getAdcode() {
        return adcode;
    }

    public String getDistrict() {
        return district;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
