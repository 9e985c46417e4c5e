package com.up72.wheelpickerview.wheelview.adapter;

import java.util.List;

/**
 * The private pile pages' name for the app's list-backed wheel adapter.
 */
public class ArrayWheelAdapter<T> extends com.up72.common.util.wheelview.adapter.ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(List<T> items) {
        super(items);
    }
}
