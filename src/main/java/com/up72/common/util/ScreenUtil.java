/*
 * Converts between dp, sp and pixels, reads system bar sizes from platform resources, and uses the
 * status bar height to size a placeholder view. Methods taking a Context use that context's
 * display metrics; the others use Resources.getSystem().
 */
package com.up72.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.625 is 26.25, giving 26.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        // This rounds the same way: 100px at density 3 is 33.3, giving 33.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, unlike density.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 是否显示虚拟导航栏
     */
    public static boolean isShowNav(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // False when the platform has no such resource.
        return id > 0 && res.getBoolean(id);
    }

    /**
     * 将占位 View 的高度设为状态栏高度
     */
    public static void setStatusBarHeight(Activity activity, int viewId) {
        setStatusBarHeight(activity, viewId, 0);
    }

    /**
     * 将占位 View 的高度设为状态栏高度加 extra (px)
     */
    public static void setStatusBarHeight(Activity activity, int viewId, int extra) {
        // A missing view is ignored; a found view must already have layout params, e.g. from
        // inflation.
        View view = activity.findViewById(viewId);
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // E.g. a 72px status bar with extra 20 gives a height of 92px.
        params.height = getStatusBarHeight() + extra;
        view.setLayoutParams(params);
    }
}
