/*
 * Builds a frame that holds the builder's custom layout at the bottom, and hands the inflated
 * layout to the builder's CustomListener once. When the builder's isDialog is set, the frame
 * becomes the content of a title-less, cancelable Dialog placed at the bottom of the window. show,
 * dismiss and isShowing act only on that Dialog, and are no-ops or false without it.
 */
package com.up72.wheelpickerview.wheelview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.up72.wheelpickerview.wheelview.builder.TimePickerBuilder;

/**
 * A picker whose content is the builder's custom layout. As a dialog it sits at the bottom of the
 * screen; the custom layout's own buttons confirm or close it.
 */
public class TimePickerView {

    private final TimePickerBuilder builder;
    private final FrameLayout rootView;
    private final FrameLayout contentContainer;
    /**
     * Null unless the builder had isDialog set. getDialog then returns null.
     */
    private Dialog mDialog;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        rootView = new FrameLayout(builder.context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer = new FrameLayout(builder.context);
        // The container fills the width, wraps its height and sits at the bottom of the root
        // frame.
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (builder.layoutRes != 0) {
            // Inflated with the container as the parent, but not attached, so the XML layout
            // params are made for a FrameLayout. The addView below then attaches it.
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (builder.customListener != null) {
                // Called after the view is added, so the listener can already reach its parent.
                builder.customListener.customLayout(custom);
            }
        }
        if (builder.isDialog) {
            mDialog = new Dialog(builder.context);
            // Must be requested before setContentView, which Android requires for window features.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(true);
            mDialog.setContentView(rootView);
            Window window = mDialog.getWindow();
            if (window != null) {
                // The transparent window background and bottom gravity let only the custom layout
                // show, pinned to the bottom edge.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        // Dismissing a picker that is not showing, or has no dialog, does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        // Returns the inner container that holds the custom layout, not the outer root frame.
        return contentContainer;
    }
}
