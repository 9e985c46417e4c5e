// Stand-in for the AMap navigation SDK (com.amap.api.navi), whose engine is native and cannot run
// here: only the members the app calls, with a route computed from the given points.
package com.amap.api.navi;

/** Navigator-wide settings. */
public class NaviSetting {
    private boolean screenAlwaysBright;

    public void setScreenAlwaysBright(boolean screenAlwaysBright) {
        this.screenAlwaysBright = screenAlwaysBright;
    }

    boolean isScreenAlwaysBright() {
        return screenAlwaysBright;
    }
}
