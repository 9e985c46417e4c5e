package com.up72.common.util.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 车牌号输入键盘
 */
public class CustomKeyBoardView extends KeyboardView {

    public CustomKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
