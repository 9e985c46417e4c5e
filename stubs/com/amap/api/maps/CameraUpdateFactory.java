// Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdateFactory (outside code, see shared/DESIGN.md).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((current, projection) -> new CameraPosition(
                position.target != null ? position.target : current.target,
                position.zoom, position.tilt, position.bearing));
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, projection) ->
                new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, projection) ->
                new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((current, projection) ->
                new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate((current, projection) ->
                new CameraPosition(current.target, current.zoom + amount, current.tilt, current.bearing));
    }

    /** Moves the camera by a number of screen pixels (positive y moves the view down the map). */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((current, projection) -> {
            Point center = projection.toScreenLocation(current.target);
            LatLng target = projection.fromScreenLocation(
                    new Point(Math.round(center.x + xPixel), Math.round(center.y + yPixel)));
            return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
        });
    }

    /** Fits the bounds into the view less the given paddings (pixels). */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                                   int paddingTop, int paddingBottom) {
        return new CameraUpdate((current, projection) -> {
            int width = Math.max(1, projection.getWidth() - paddingLeft - paddingRight);
            int height = Math.max(1, projection.getHeight() - paddingTop - paddingBottom);
            double x1 = Projection.worldX(bounds.southwest.longitude, 0);
            double x2 = Projection.worldX(bounds.northeast.longitude, 0);
            double y1 = Projection.worldY(bounds.southwest.latitude, 0);
            double y2 = Projection.worldY(bounds.northeast.latitude, 0);
            double spanX = Math.max(Math.abs(x2 - x1), 1e-9);
            double spanY = Math.max(Math.abs(y2 - y1), 1e-9);
            double zoom = Math.min(Math.log(width / spanX) / Math.log(2), Math.log(height / spanY) / Math.log(2));
            float z = (float) Math.max(Projection.MIN_ZOOM, Math.min(Projection.MAX_ZOOM, zoom));
            // Centre of the padded area, then shift the camera so that centre lands on the box centre.
            double cx = (x1 + x2) / 2 * Math.pow(2, z);
            double cy = (y1 + y2) / 2 * Math.pow(2, z);
            double offsetX = (paddingLeft - paddingRight) / 2.0;
            double offsetY = (paddingTop - paddingBottom) / 2.0;
            LatLng target = new LatLng(Projection.latitudeOf((cy - offsetY) / Math.pow(2, z)),
                    Projection.longitudeOf((cx - offsetX) / Math.pow(2, z)));
            return new CameraPosition(target, z, current.tilt, current.bearing);
        });
    }
}
