// Stand-in for the AMap SDK's com.amap.api.maps.MapView (outside code, see shared/DESIGN.md): a view
// that draws the map's markers and polylines as plain shapes over a plain background grid, and turns
// touches into pans and taps on its AMap.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only plain shapes are drawn over a flat grid, and pinch zoom and rotation are not handled; the
 * SDK's MapView renders map tiles and supports those gestures.
 */
public class MapView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap map;
    private boolean created;
    private GestureDetector gestureDetector;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean moved;
    private final int touchSlop;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                getMap().gestureDoubleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                getMap().gestureLongPress(e.getX(), e.getY());
            }
        });
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    /** Creates the map; it reports itself loaded once the main thread gets to it. */
    public void onCreate(Bundle savedInstanceState) {
        getMap();
        if (created) return;
        created = true;
        post(() -> getMap().markLoaded());
    }

    /**
     * Here only the map's markers and overlays are cleared, whereas the SDK's onDestroy also
     * releases the map itself.
     */
    public void onDestroy() {
        if (map != null) map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Resuming does nothing in this stub; in the SDK, onResume and onPause resume and pause map
     * rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    int mapWidth() {
        int width = getWidth();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        int height = getHeight();
        return height > 0 ? height : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas);
    }

    /** Background, a grid line every 256 px, polylines, then markers by z-index. */
    void drawMap(Canvas canvas) {
        AMap amap = getMap();
        canvas.drawColor(Color.rgb(238, 242, 232));
        Projection projection = amap.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.rgb(214, 220, 206));
        Point origin = projection.toScreenLocation(new LatLng(0, 0));
        int width = mapWidth();
        int height = mapHeight();
        for (int x = Math.floorMod(origin.x, 256); x < width; x += 256) canvas.drawLine(x, 0, x, height, paint);
        for (int y = Math.floorMod(origin.y, 256); y < height; y += 256) canvas.drawLine(0, y, width, y, paint);

        for (Polyline line : amap.getPolylines()) {
            if (!line.isVisible()) continue;
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point previous = null;
            for (LatLng one : line.getPoints()) {
                Point p = projection.toScreenLocation(one);
                if (previous != null) canvas.drawLine(previous.x, previous.y, p.x, p.y, paint);
                previous = p;
            }
        }

        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : drawOrder(amap.getMapMarkers())) {
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap bitmap = iconOf(marker);
            if (bitmap != null) {
                float left = p.x - marker.getAnchorU() * bitmap.getWidth();
                float top = p.y - marker.getAnchorV() * bitmap.getHeight();
                canvas.drawBitmap(bitmap, left, top, null);
            } else {
                paint.setColor(Color.rgb(33, 110, 220));
                canvas.drawCircle(p.x, p.y, 12f, paint);
            }
        }
    }

    private Bitmap iconOf(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        return icon == null ? null : icon.getBitmap(getContext());
    }

    private static List<Marker> drawOrder(List<Marker> markers) {
        List<Marker> sorted = new ArrayList<>(markers);
        Collections.sort(sorted, (a, b) -> {
            int byZ = Float.compare(a.getZIndex(), b.getZIndex());
            return byZ != 0 ? byZ : Long.compare(a.getTopOrder(), b.getTopOrder());
        });
        return sorted;
    }

    /** The top-most visible marker whose icon (or a 24 px dot) covers the point. */
    Marker markerAt(float x, float y) {
        AMap amap = getMap();
        Projection projection = amap.getProjection();
        List<Marker> sorted = drawOrder(amap.getMapMarkers());
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker marker = sorted.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap bitmap = iconOf(marker);
            float w = bitmap != null ? bitmap.getWidth() : 24;
            float h = bitmap != null ? bitmap.getHeight() : 24;
            float u = bitmap != null ? marker.getAnchorU() : 0.5f;
            float v = bitmap != null ? marker.getAnchorV() : 0.5f;
            float left = p.x - u * w;
            float top = p.y - v * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) return marker;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap amap = getMap();
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                amap.gestureDown(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    amap.gestureScroll(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                amap.gestureUp(event.getX(), event.getY(), moved);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (moved) amap.gestureUp(event.getX(), event.getY(), true);
                return true;
            default:
                return true;
        }
    }
}
