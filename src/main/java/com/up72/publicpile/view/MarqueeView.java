/*
 * Shows a list of texts one TextView at a time, and ViewFlipper switches to the next one every
 * 3000 ms.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 逐条向上滚动显示一组文字
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    /**
     * 显示这些文字，多于一条时轮流滚动
     */
    public void startWithList(List<? extends CharSequence> messages) {
        // Stopping and clearing first means a repeated call replaces the texts instead of
        // appending to them.
        stopFlipping();
        removeAllViews();
        for (CharSequence one : messages) {
            TextView tv = new TextView(getContext());
            tv.setText(one);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            addView(tv);
        }
        // A single text stays still, and an empty list leaves no child views.
        if (messages.size() > 1) {
            startFlipping();
        }
    }
}
