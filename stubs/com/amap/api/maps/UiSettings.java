// Stand-in for the AMap SDK's com.amap.api.maps.UiSettings (outside code, see shared/DESIGN.md):
// keeps the settings; the stand-in map honours the gesture switches.
package com.amap.api.maps;

/**
 * Each setter only stores its value, and no zoom buttons, compass, scale bar or logo are drawn.
 */
public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean scaleControlsEnabled;
    private boolean compassEnabled;
    private boolean gestureScaleByMapCenter;
    private int logoBottomMargin;
    private int logoLeftMargin;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    /**
     * Scroll and zoom gestures always report enabled because this stub has no setter for them,
     * unlike the SDK's setScrollGesturesEnabled and setZoomGesturesEnabled.
     */
    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setGestureScaleByMapCenter(boolean byCenter) {
        gestureScaleByMapCenter = byCenter;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public void setLogoLeftMargin(int margin) {
        logoLeftMargin = margin;
    }
}
