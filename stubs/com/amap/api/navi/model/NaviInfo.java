// Stand-in for the AMap navigation SDK (com.amap.api.navi), whose engine is native and cannot run
// here: only the members the app calls, with a route computed from the given points.
package com.amap.api.navi.model;

/** Progress report of a running navigation: what is left of the path and of each way point ahead. */
public class NaviInfo {
    private final int pathRetainDistance;
    private final int pathRetainTime;
    private final AMapNaviToViaInfo[] toViaInfo;

    public NaviInfo(int pathRetainDistance, int pathRetainTime, AMapNaviToViaInfo[] toViaInfo) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.toViaInfo = toViaInfo;
    }

    /** Metres left to the destination. */
    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    /** Seconds left to the destination. */
    public int getPathRetainTime() {
        return pathRetainTime;
    }

    /** The way points still ahead, nearest first; null when none is left. */
    public AMapNaviToViaInfo[] getToViaInfo() {
        return toViaInfo;
    }
}
