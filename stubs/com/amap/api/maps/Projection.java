// Stand-in for the AMap SDK's com.amap.api.maps.Projection (outside code, see shared/DESIGN.md):
// a plain Web-Mercator projection, 256 pixels per world tile at zoom 0, centred on the camera target.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    static final double TILE = 256d;
    static final double EARTH_CIRCUMFERENCE = 40075016.686d;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    /** World x in pixels at zoom 0 (0..256). */
    static double worldX(double longitude, float zoom) {
        return (longitude + 180d) / 360d * TILE * Math.pow(2, zoom);
    }

    /** World y in pixels at zoom 0 (0..256), growing southward. */
    static double worldY(double latitude, float zoom) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5d - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE * Math.pow(2, zoom);
    }

    static double longitudeOf(double worldX0) {
        return worldX0 / TILE * 360d - 180d;
    }

    static double latitudeOf(double worldY0) {
        double n = Math.PI - 2 * Math.PI * worldY0 / TILE;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** Metres per screen pixel at the camera target. */
    static float scalePerPixel(CameraPosition camera) {
        return (float) (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(camera.target.latitude))
                / (TILE * Math.pow(2, camera.zoom)));
    }

    /**
     * Tilt and bearing in the camera are ignored here, so the result is a flat north-up mapping,
     * unlike the SDK, which accounts for map rotation and tilt.
     */
    public Point toScreenLocation(LatLng latLng) {
        double cx = worldX(camera.target.longitude, camera.zoom);
        double cy = worldY(camera.target.latitude, camera.zoom);
        double x = worldX(latLng.longitude, camera.zoom) - cx + width / 2d;
        double y = worldY(latLng.latitude, camera.zoom) - cy + height / 2d;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = Math.pow(2, camera.zoom);
        double cx = worldX(camera.target.longitude, camera.zoom);
        double cy = worldY(camera.target.latitude, camera.zoom);
        double wx = (point.x - width / 2d + cx) / scale;
        double wy = (point.y - height / 2d + cy) / scale;
        return new LatLng(latitudeOf(wy), longitudeOf(wx));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(nearLeft.latitude, nearLeft.longitude),
                new LatLng(farRight.latitude, farRight.longitude));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
