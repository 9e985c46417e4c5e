package com.up72.wheelpickerview.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The private pile pages' name for the app's wheel view.
 */
public class WheelNewView extends com.up72.common.util.wheelview.view.WheelNewView {

    public WheelNewView(Context context) {
        super(context);
    }

    public WheelNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
