// Stand-in for the AMap navigation SDK (com.amap.api.navi), whose engine is native and cannot run
// here: only the members the app calls, with a route computed from the given points.
package com.amap.api.navi.model;

/** Distance (m) and time (s) from the current position to one way point still ahead. */
public class AMapNaviToViaInfo {
    private final int distance;
    private final int time;

    public AMapNaviToViaInfo(int distance, int time) {
        this.distance = distance;
        this.time = time;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }
}
