// Stand-in for the AMap search SDK's input tip (com.amap.api.services.help): only the members the
// app reads.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String adcode;
    private String district;
    private String name;
    private LatLonPoint point;

    public Tip() {
    }

    public Tip(String name, String district, String adcode, LatLonPoint point) {
        this.name = name;
        this.district = district;
        this.adcode = adcode;
        this.point = point;
    }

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
