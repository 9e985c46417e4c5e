/*
 * WebView that calls invalidate() on every measure pass before measuring normally, so a redraw is
 * queued each time its size is recomputed; the three constructors only forward to WebView.
 */
package com.up72.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FindWebView extends WebView {
    public FindWebView(Context context) {
        super(context);
    }

    public FindWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
