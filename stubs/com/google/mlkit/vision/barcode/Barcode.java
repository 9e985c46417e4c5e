// Stand-in for ML Kit's barcode result (com.google.mlkit.vision.barcode.Barcode, the 16.x package):
// built from a ZXing result by BarcodeScanner.
package com.google.mlkit.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;
    private final int format;
    private final Point[] cornerPoints;

    public Barcode(String rawValue, int format, Point[] cornerPoints) {
        this.rawValue = rawValue;
        this.format = format;
        this.cornerPoints = cornerPoints;
    }

    public String getRawValue() {
        return rawValue;
    }

    /** The smallest rectangle holding every corner point; null when there are none. */
    public Rect getBoundingBox() {
        if (cornerPoints == null || cornerPoints.length == 0) {
            return null;
        }
        Rect rect = new Rect(cornerPoints[0].x, cornerPoints[0].y, cornerPoints[0].x, cornerPoints[0].y);
        for (Point p : cornerPoints) {
            rect.union(p.x, p.y);
        }
        return rect;
    }
}
