package com.up72.wheelpickerview.wheelview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the chosen date when the picker is confirmed.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
