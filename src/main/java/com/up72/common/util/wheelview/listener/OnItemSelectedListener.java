/*
 * Callback WheelNewView invokes with the index selected after scrolling settles.
 */
package com.up72.common.util.wheelview.listener;

/**
 * 滚轮停止后选中项的回调
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
