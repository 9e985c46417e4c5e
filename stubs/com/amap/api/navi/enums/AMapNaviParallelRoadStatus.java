// Stand-in for the AMap navigation SDK (com.amap.api.navi), whose engine is native and cannot run
// here: only the members the app calls, with a route computed from the given points.
package com.amap.api.navi.enums;

/** Main road / side road state; the stand-in never changes roads, so it carries nothing. */
public class AMapNaviParallelRoadStatus {
}
