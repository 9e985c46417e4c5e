// Stand-in for the AMap navigation SDK (com.amap.api.navi), whose engine is native and cannot run
// here: only the members the app calls, with a route computed from the given points.
package com.amap.api.navi;

import android.view.View;

/** Callbacks of the SDK's own navigation page; the stand-in has no such page, so nothing calls them. */
public interface INaviInfoCallback {
    void onArriveDestination(boolean isEmulator);

    void onStopSpeaking();

    void onReCalculateRoute(int type);

    void onExitPage(int type);

    void onStrategyChanged(int strategy);

    void onDayAndNightModeChanged(int mode);

    void onBroadcastModeChanged(int mode);

    void onScaleAutoChanged(boolean auto);

    View getCustomMiddleView();

    View getCustomNaviBottomView();

    View getCustomNaviView();
}
