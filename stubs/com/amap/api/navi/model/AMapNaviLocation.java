// Stand-in for the AMap navigation SDK (com.amap.api.navi), whose engine is native and cannot run
// here: only the members the app calls, with a route computed from the given points.
package com.amap.api.navi.model;

/** The emulated position on the route. */
public class AMapNaviLocation {
    private final NaviLatLng coord;

    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }
}
