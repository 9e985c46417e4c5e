// Stand-in for the AMap SDK's com.amap.api.maps.model.BitmapDescriptor (outside code, see shared/DESIGN.md).
// An icon for a marker: a bitmap, or a resource id decoded when the map draws it.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor implements Cloneable {
    private Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap, decoding the resource with the given context the first time it is needed. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0 && context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }

    @Override
    public BitmapDescriptor clone() {
        return new BitmapDescriptor(bitmap, resourceId);
    }
}
