// Stand-in for the AMap SDK's com.amap.api.maps.AMapException (outside code, see shared/DESIGN.md).
package com.amap.api.maps;

public class AMapException extends Exception {
    public static final String ERROR_NOT_AVAILABLE = "AMap app is not available";

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
