// Stand-in for the AMap navigation SDK (com.amap.api.navi), whose engine is native and cannot run
// here: only the members the app calls, with a route computed from the given points.
package com.amap.api.navi.model;

/** Carries nothing here: the stand-in never reports this kind of data. */
public class AMapNaviCross {
}
