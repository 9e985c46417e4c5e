/*
 * Helpers for the scan screen's status bar: read its height from the platform dimen, convert dp to
 * pixels, and make the bar transparent with content laid out beneath it.
 */
package com.up72.common.scan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 状态栏高度(px)，取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, e.g. 14dp at density 2.75 is 38.5,
        // giving 39.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 透明状态栏，内容绘制到状态栏下
     */
    public static void setTransparentBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the bar-background flag set, or the color set
        // below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
