package com.up72.privatepile.event;

/**
 * Event of the private pile SDK: its setup finished or failed, or a pile was added.
 */
public class SdkEvent {

    public static final int PRIVACY_PILE_SDK_INIT_COMPLETE = 1;
    public static final int PRIVACY_PILE_SDK_INIT_FAILED = 2;
    public static final int PRIVACY_PILE_ADD_SUCCESS = 3;

    private final int code;

    public SdkEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
