/*
 * Looks up colors, strings, dimensions, bitmaps and drawables from app resources, and converts dp
 * values to pixels. Some methods take a caller's Context, while others use the application from
 * AppHolder, so those work without a view or activity in hand.
 */
package com.up72.privatepile.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.up72.privatepile.AppHolder;

/**
 * 用于获取资源文件
 */

public class FR {
    public static int color(Context context,int resId) {
        return context.getResources().getColor(resId);
    }

    public static String str(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static int dime2px(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }


    //获取屏幕的宽度（像素）
    public static int screenWidth(){
        Application application= AppHolder.getApp();
        WindowManager wm = (WindowManager)application.getSystemService( Context.WINDOW_SERVICE);
        if(wm==null)
            return -1;
        DisplayMetrics dm =new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static Bitmap bitmap(int resId) {
        return BitmapFactory.decodeResource(AppHolder.getApp().getResources(), resId);
    }

    /**
     * The cast truncates the float result: 10 dp at density 1.5 gives 15, while 3 dp at 1.5 gives
     * 4.5, truncated to 4.
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Drawable drawable(int resId) {
        return AppHolder.getApp().getResources().getDrawable(resId);
    }
}
