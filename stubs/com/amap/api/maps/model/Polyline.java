// Stand-in for the AMap SDK's com.amap.api.maps.model.Polyline (outside code, see shared/DESIGN.md).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no setters for points, colour, width or visibility, unlike the SDK's Polyline, so
 * a line stays as built until it is removed.
 */
public final class Polyline {
    /** Lets the owning map hear of removal. */
    public interface Owner {
        void onPolylineRemoved(Polyline polyline);
    }

    private final Owner owner;
    private final PolylineOptions options;
    private boolean visible;
    private boolean removed;

    public Polyline(Owner owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
        this.visible = options.isVisible();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.getPoints());
    }

    public float getWidth() {
        return options.getWidth();
    }

    public int getColor() {
        return options.getColor();
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (owner != null) owner.onPolylineRemoved(this);
    }
}
