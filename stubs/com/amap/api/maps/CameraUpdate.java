// Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdate (outside code, see shared/DESIGN.md):
// a change computed from the current camera and the view's projection.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, Projection projection);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition current, Projection projection) {
        return change.apply(current, projection);
    }
}
