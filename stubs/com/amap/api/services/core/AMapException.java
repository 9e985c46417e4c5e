// Stand-in for the AMap search SDK's com.amap.api.services.core.AMapException (outside code, see
// shared/DESIGN.md).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    public static final String AMAP_CLIENT_INVALID_PARAMETER = "无效的参数 - IllegalArgumentException";

    private final String errorMessage;
    private final int errorCode;

    public AMapException(String errorMessage) {
        this(errorMessage, CODE_AMAP_CLIENT_INVALID_PARAMETER);
    }

    public AMapException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
