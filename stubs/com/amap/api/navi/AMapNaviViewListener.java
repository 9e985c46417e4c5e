// Stand-in for the AMap navigation SDK (com.amap.api.navi), whose engine is native and cannot run
// here: only the members the app calls, with a route computed from the given points.
package com.amap.api.navi;

/** Callbacks of {@link AMapNaviView}. */
public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviCancel();

    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean locked);

    void onNaviViewLoaded();

    /** 3 = night map, 4 = day map. */
    void onMapTypeChanged(int mapType);

    /** 1 = following the car, 2 = browsing (the map was dragged). */
    void onNaviViewShowMode(int showMode);
}
