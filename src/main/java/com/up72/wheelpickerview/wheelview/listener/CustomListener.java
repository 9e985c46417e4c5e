package com.up72.wheelpickerview.wheelview.listener;

import android.view.View;

/**
 * Called once with the picker's custom layout, so the caller can bind its wheels and buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
