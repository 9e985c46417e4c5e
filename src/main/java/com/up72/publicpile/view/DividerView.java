/*
 * Custom view that draws one dashed line through its centre, either horizontal or vertical. Dash
 * length, gap, thickness, colour and orientation come from the DividerView styleable attributes.
 * The paint is built once in the constructor, and onDraw strokes a line across the current width
 * or height, so the view's size sets the line's length.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.up72.publicpile.R;

/**
 * 虚线分割线
 */
public class DividerView extends View {
    private int orientation;
    /**
     * These are compared with the divider_orientation attribute value. Any value other than 0
     * draws a vertical line.
     */
    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private Paint mPaint;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attr) {
        super(context , attr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attr, R.styleable.DividerView, 0, 0);
        // When an attribute is absent, the defaults are a 5px gap, a 5px dash, 3px thickness,
        // colour 0xFF252525 and horizontal orientation.
        int dashGap;
        int dashLength ;
        int dashThickness;
        int dashColor;
        try {
            //get the attributes specified in attrs.xml using the name we included
            dashGap = a.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5);
            dashLength = a.getDimensionPixelSize(R.styleable.DividerView_dashLength, 5);
            dashThickness = a.getDimensionPixelSize(R.styleable.DividerView_dashThickness, 3);
            dashColor = a.getColor(R.styleable.DividerView_divider_line_color,0xFF252525);
            orientation = a.getInt(R.styleable.DividerView_divider_orientation, ORIENTATION_HORIZONTAL);
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws, and it must not
            // be read after this.
            a.recycle();
        }

        //init paint object and various variables we previously setup
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(dashColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dashThickness);
        // DashPathEffect intervals alternate drawn, skipped, starting with drawn: dashLength is the
        // drawn length and dashGap the space. With the defaults both are 5px.
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashLength,dashGap},0));
    }

    /**
     * Changes the dash paint colour, not the view background. invalidate() schedules a redraw so
     * the new colour appears.
     */
    public void setBgColor(int bgColor){
        mPaint.setColor(bgColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(orientation == ORIENTATION_HORIZONTAL) {
            // The stroke is centred on half the height. For example, a 10px tall view with 3px
            // thickness draws between y 3.5 and 6.5.
            float centerY = getHeight() * 0.5f;
            canvas.drawLine(0,centerY, getWidth(), centerY, mPaint);
        } else {
            float centerX = getWidth() * 0.5f;
            canvas.drawLine(centerX,0, centerX, getHeight(), mPaint);
        }
    }
}
