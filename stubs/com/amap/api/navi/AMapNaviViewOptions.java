// Stand-in for the AMap navigation SDK (com.amap.api.navi), whose engine is native and cannot run
// here: only the members the app calls, with a route computed from the given points.
package com.amap.api.navi;

/** Display options of {@link AMapNaviView}; the view reads them in setViewOptions. */
public class AMapNaviViewOptions {
    private boolean autoNaviViewNightMode;
    private boolean naviNight;
    private boolean naviArrowVisible = true;
    private boolean layoutVisible = true;
    private boolean settingMenuEnabled;
    private boolean autoChangeZoom = true;
    private boolean realCrossDisplayShow = true;
    private boolean screenAlwaysBright = true;
    private boolean autoLockCar = true;
    private int leaderLineColor = -1;

    public void setAutoNaviViewNightMode(boolean auto) {
        this.autoNaviViewNightMode = auto;
    }

    public boolean isAutoNaviViewNightMode() {
        return autoNaviViewNightMode;
    }

    public void setNaviNight(boolean naviNight) {
        this.naviNight = naviNight;
    }

    public boolean isNaviNight() {
        return naviNight;
    }

    public boolean isNaviArrowVisible() {
        return naviArrowVisible;
    }

    public void setLayoutVisible(boolean layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    boolean isLayoutVisible() {
        return layoutVisible;
    }

    public void setSettingMenuEnabled(boolean enabled) {
        this.settingMenuEnabled = enabled;
    }

    boolean isSettingMenuEnabled() {
        return settingMenuEnabled;
    }

    public void setAutoChangeZoom(boolean autoChangeZoom) {
        this.autoChangeZoom = autoChangeZoom;
    }

    boolean isAutoChangeZoom() {
        return autoChangeZoom;
    }

    public void setRealCrossDisplayShow(boolean show) {
        this.realCrossDisplayShow = show;
    }

    boolean isRealCrossDisplayShow() {
        return realCrossDisplayShow;
    }

    public void setScreenAlwaysBright(boolean screenAlwaysBright) {
        this.screenAlwaysBright = screenAlwaysBright;
    }

    public void setAutoLockCar(boolean autoLockCar) {
        this.autoLockCar = autoLockCar;
    }

    /** The colour of the line from the car to the destination; -1 turns it off. */
    public void setLeaderLineEnabled(int color) {
        this.leaderLineColor = color;
    }

    int getLeaderLineColor() {
        return leaderLineColor;
    }
}
