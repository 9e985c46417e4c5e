// Stand-in for the AMap SDK's com.amap.api.maps.AMap (outside code, see shared/DESIGN.md): keeps the
// camera, markers and polylines of one MapView, projects them with a plain Web-Mercator projection,
// and reports camera changes, marker taps and map taps to the listeners like the real map does
// (callbacks on the main thread; an animated camera move finishes a moment later).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Owner, Polyline.Owner {
    public static final int MAP_TYPE_NORMAL = 1;

    /** Length of an animated camera move. */
    static final long ANIMATION_MS = 250;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0, 0);
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private AMapGestureListener gestureListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean loaded;
    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    // ---- loading -------------------------------------------------------------------------------

    void markLoaded() {
        if (loaded) return;
        loaded = true;
        if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    // ---- settings ------------------------------------------------------------------------------

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        this.mapType = type;
        mapView.invalidate();
    }

    /**
     * The flag is stored but never read, so no traffic layer ever appears, unlike the real map.
     */
    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /**
     * Only the flag is kept; this class draws no location dot and starts no positioning, unlike
     * the real map.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /** The stand-in's map content carries no approval number of a map provider. */
    public String getMapContentApprovalNumber() {
        return "Plain stand-in map";
    }

    // ---- listeners -----------------------------------------------------------------------------

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        this.gestureListener = listener;
    }

    // ---- camera --------------------------------------------------------------------------------

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, mapView.mapWidth(), mapView.mapHeight());
    }

    public float getScalePerPixel() {
        return Projection.scalePerPixel(camera);
    }

    /** Moves at once; the change is reported on the main thread right after. */
    public void moveCamera(CameraUpdate update) {
        cancelPending();
        camera = clamp(update.apply(camera, getProjection()));
        mapView.invalidate();
        final CameraPosition moved = camera;
        handler.post(() -> reportFinished(moved));
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, ANIMATION_MS, null);
    }

    /** Computes the end camera now and reaches it when the animation time has passed. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cancelPending();
        final CameraPosition end = clamp(update.apply(camera, getProjection()));
        pendingCallback = callback;
        // The camera jumps to the end position when the delay runs out, and onCameraChange fires
        // once with that end. The real map moves step by step and reports positions along the way.
        pendingAnimation = () -> {
            pendingAnimation = null;
            CancelableCallback done = pendingCallback;
            pendingCallback = null;
            camera = end;
            mapView.invalidate();
            if (cameraChangeListener != null) cameraChangeListener.onCameraChange(end);
            reportFinished(end);
            if (done != null) done.onFinish();
        };
        handler.postDelayed(pendingAnimation, Math.max(1, durationMs));
    }

    private void cancelPending() {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
            CancelableCallback cancelled = pendingCallback;
            pendingCallback = null;
            if (cancelled != null) cancelled.onCancel();
        }
    }

    private void reportFinished(CameraPosition position) {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(position);
        if (gestureListener != null) gestureListener.onMapStable();
    }

    private CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(Projection.MIN_ZOOM, Math.min(Projection.MAX_ZOOM, position.zoom));
        LatLng target = position.target != null ? position.target : camera.target;
        if (zoom == position.zoom && target == position.target) return position;
        return new CameraPosition(target, zoom, position.tilt, position.bearing);
    }

    // ---- overlays ------------------------------------------------------------------------------

    public Marker addMarker(MarkerOptions options) {
        if (options == null) return null;
        Marker marker = new Marker(this, options);
        synchronized (markers) {
            markers.add(marker);
        }
        mapView.postInvalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        synchronized (polylines) {
            polylines.add(polyline);
        }
        mapView.postInvalidate();
        return polyline;
    }

    /** All markers that are currently on the map. */
    public List<Marker> getMapMarkers() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    /** The markers whose position lies inside the view. */
    public List<Marker> getMapScreenMarkers() {
        Projection projection = getProjection();
        List<Marker> onScreen = new ArrayList<>();
        for (Marker marker : getMapMarkers()) {
            if (marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= mapView.mapWidth() && p.y <= mapView.mapHeight()) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    public List<Polyline> getPolylines() {
        synchronized (polylines) {
            return new ArrayList<>(polylines);
        }
    }

    public void clear() {
        List<Marker> oldMarkers = getMapMarkers();
        for (Marker marker : oldMarkers) marker.remove();
        for (Polyline polyline : getPolylines()) polyline.remove();
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        mapView.postInvalidate();
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        synchronized (markers) {
            markers.remove(marker);
        }
        mapView.postInvalidate();
    }

    @Override
    public void onPolylineRemoved(Polyline polyline) {
        synchronized (polylines) {
            polylines.remove(polyline);
        }
        mapView.postInvalidate();
    }

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        handler.post(() -> {
            int width = Math.max(1, mapView.mapWidth());
            int height = Math.max(1, mapView.mapHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mapView.drawMap(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap);
        });
    }

    // ---- gestures (called by MapView) ----------------------------------------------------------

    void gestureDown(float x, float y) {
        cancelPending();
        if (gestureListener != null) gestureListener.onDown(x, y);
    }

    /** A drag by (dx, dy) pixels moves the map content with the finger. */
    void gestureScroll(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) return;
        if (gestureListener != null) gestureListener.onScroll(dx, dy);
        camera = CameraUpdateFactory.scrollBy(-dx, -dy).apply(camera, getProjection());
        mapView.invalidate();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    void gestureUp(float x, float y, boolean moved) {
        if (gestureListener != null) gestureListener.onUp(x, y);
        if (moved) {
            reportFinished(camera);
        } else {
            tap(x, y);
        }
    }

    /** A tap: the top-most marker under the finger gets it first, else the map. */
    void tap(float x, float y) {
        if (gestureListener != null) gestureListener.onSingleTap(x, y);
        Marker hit = mapView.markerAt(x, y);
        // If the marker listener returns false, nothing more happens here: no info window opens
        // and the camera does not move, unlike the real map. The map click listener is not called
        // either.
        if (hit != null && markerClickListener != null && markerClickListener.onMarkerClick(hit)) {
            return;
        }
        if (hit == null && mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    void gestureDoubleTap(float x, float y) {
        if (gestureListener != null) gestureListener.onDoubleTap(x, y);
        if (uiSettings.isZoomGesturesEnabled()) animateCamera(CameraUpdateFactory.zoomIn());
    }

    void gestureLongPress(float x, float y) {
        if (gestureListener != null) gestureListener.onLongPress(x, y);
    }
}
