/*
 * Holds a TimePickerView's options in public fields that the view reads when build() creates it.
 * The setters only store their values and return the builder for chaining, and no check is made on
 * the values given. Options changed after build() do not reach a picker that has already been
 * built.
 */
package com.up72.wheelpickerview.wheelview.builder;

import android.content.Context;

import com.up72.wheelpickerview.wheelview.listener.CustomListener;
import com.up72.wheelpickerview.wheelview.listener.OnTimeSelectListener;
import com.up72.wheelpickerview.wheelview.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects the options of a TimePickerView: the date range, a custom layout and how it shows.
 */
public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int layoutRes;
    public CustomListener customListener;
    public int textSizeContent = 18;
    /**
     * Six flags, with only the first three on by default.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public int itemsVisibleCount = 9;
    public boolean isDialog;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Both ends are stored as given, with no check that startDate comes before endDate.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * The layout is inflated and passed to customListener once, inside the TimePickerView
     * constructor. A res of 0 means no custom layout.
     */
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSizeContent) {
        this.textSizeContent = textSizeContent;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        this.itemsVisibleCount = count;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    /**
     * Each call builds a new view, with a new inflated layout and, when isDialog is set, a new
     * Dialog.
     */
    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
