// Stand-in for the AMap SDK's com.amap.api.maps.model.Marker (outside code, see shared/DESIGN.md).
// A marker kept by the stand-in map; getPosition returns the very LatLng it was given.
package com.amap.api.maps.model;

/**
 * This stub has no setPosition, unlike the SDK's Marker, so a marker keeps the position from its
 * MarkerOptions.
 */
public final class Marker {
    /** Lets the owning map hear of changes (redraw, removal). */
    public interface Owner {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;
    private boolean visible;
    private String title;
    private float anchorU;
    private float anchorV;
    private Object object;
    private boolean removed;
    private long topOrder;
    private static long topCounter;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
        this.title = options.getTitle();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public String getTitle() {
        return title;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** Draws this marker above the others that share its z-index. */
    public void setToTop() {
        synchronized (Marker.class) {
            topOrder = ++topCounter;
        }
        changed();
    }

    public long getTopOrder() {
        return topOrder;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (owner != null) owner.onMarkerRemoved(this);
    }

    private void changed() {
        if (owner != null && !removed) owner.onMarkerChanged(this);
    }
}
