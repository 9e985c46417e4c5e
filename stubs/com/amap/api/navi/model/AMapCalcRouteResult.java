// Stand-in for the AMap navigation SDK (com.amap.api.navi), whose engine is native and cannot run
// here: only the members the app calls, with a route computed from the given points.
package com.amap.api.navi.model;

/** Outcome of a route calculation: 0 on success, otherwise an error code. */
public class AMapCalcRouteResult {
    private final int errorCode;

    public AMapCalcRouteResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
