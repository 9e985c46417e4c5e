// Stand-in for the AMap navigation SDK (com.amap.api.navi), whose engine is native and cannot run
// here: only the members the app calls, with a route computed from the given points.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.NaviLatLng;

import java.util.Calendar;
import java.util.List;

/**
 * The navigation view: draws the navigator's route as a line and the car as a dot, scaled to fit,
 * on a day or night background. With the layout visible it shows its own two buttons, settings
 * (onNaviSetting, when the setting menu is enabled) and exit (onNaviCancel). Dragging it switches
 * to browse mode (onNaviViewShowMode(2)); setShowMode(1) goes back to following the car.
 */
public class AMapNaviView extends FrameLayout {
    public static final int SHOW_MODE_LOCK_CAR = 1;
    public static final int SHOW_MODE_DISPLAY_OVERVIEW = 2;
    private static final int MAP_TYPE_NIGHT = 3;
    private static final int MAP_TYPE_DAY = 4;

    private AMapNaviViewListener listener;
    private AMap.OnMapTouchListener touchListener;
    private AMapNaviViewOptions options = new AMapNaviViewOptions();
    private int naviMode;
    private int showMode = SHOW_MODE_LOCK_CAR;
    private boolean night;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint carPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LinearLayout buttons;
    private TextView settingButton;

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(8f);
        linePaint.setColor(Color.rgb(0, 160, 80));
        carPaint.setColor(Color.rgb(30, 100, 230));
        buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        settingButton = button("设置");
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && options.isSettingMenuEnabled()) {
                    listener.onNaviSetting();
                }
            }
        });
        TextView exit = button("退出");
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNaviCancel();
                }
            }
        });
        buttons.addView(settingButton);
        buttons.addView(exit);
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        applyOptions();
    }

    private TextView button(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(Color.rgb(60, 60, 60));
        tv.setPadding(24, 16, 24, 16);
        return tv;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (!AMapNavi.views.contains(this)) {
            AMapNavi.views.add(this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNaviViewLoaded();
                }
            }
        });
    }

    public void onDestroy() {
        AMapNavi.views.remove(this);
    }

    /**
     * Empty here, as are onResume and onPause, unlike the SDK view, which passes these lifecycle
     * calls on to its map.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    /** 0 = north up, 1 = heading up. */
    public void setNaviMode(int naviMode) {
        // The mode is stored and a redraw requested, but onDraw never reads it, so the drawing
        // stays north up either way, unlike the SDK view, which turns the map with the heading.
        this.naviMode = naviMode;
        invalidate();
    }

    public void setShowMode(int showMode) {
        if (this.showMode != showMode) {
            this.showMode = showMode;
            if (listener != null) {
                listener.onNaviViewShowMode(showMode);
            }
        }
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        if (options != null) {
            this.options = options;
            applyOptions();
        }
    }

    /** Night comes from the options, or from the hour (19:00 to 6:59) when the night mode is automatic. */
    private void applyOptions() {
        boolean wasNight = night;
        if (options.isAutoNaviViewNightMode()) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            night = hour >= 19 || hour < 7;
        } else {
            night = options.isNaviNight();
        }
        buttons.setVisibility(options.isLayoutVisible() ? VISIBLE : GONE);
        settingButton.setVisibility(options.isSettingMenuEnabled() ? VISIBLE : GONE);
        if (wasNight != night && listener != null) {
            listener.onMapTypeChanged(night ? MAP_TYPE_NIGHT : MAP_TYPE_DAY);
        }
        invalidate();
    }

    boolean isNight() {
        return night;
    }

    /**
     * Only a drag switches to browse mode and every event is consumed, so taps and pinches never
     * pan or zoom here as they do on the SDK map.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setShowMode(SHOW_MODE_DISPLAY_OVERVIEW);
        }
        return true;
    }

    /**
     * Draws a flat background, the route as a line fitted into the view inside 40-pixel padding,
     * and the car as a dot, instead of the SDK's map tiles and guidance panels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(night ? Color.rgb(30, 34, 42) : Color.rgb(236, 236, 230));
        AMapNavi navi = AMapNavi.peek();
        List<NaviLatLng> points = navi == null ? null : navi.getRoutePoints();
        if (points == null || points.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (NaviLatLng p : points) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLng = Math.min(minLng, p.getLongitude());
            maxLng = Math.max(maxLng, p.getLongitude());
        }
        float pad = 40f;
        double spanLat = Math.max(maxLat - minLat, 1e-6);
        double spanLng = Math.max(maxLng - minLng, 1e-6);
        float w = getWidth() - 2 * pad;
        float h = getHeight() - 2 * pad;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = pad + (float) ((points.get(i).getLongitude() - minLng) / spanLng * w);
            float y = pad + (float) ((maxLat - points.get(i).getLatitude()) / spanLat * h);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
        NaviLatLng car = navi.currentPosition();
        if (car != null) {
            float x = pad + (float) ((car.getLongitude() - minLng) / spanLng * w);
            float y = pad + (float) ((maxLat - car.getLatitude()) / spanLat * h);
            canvas.drawCircle(x, y, 14f, carPaint);
        }
    }
}
