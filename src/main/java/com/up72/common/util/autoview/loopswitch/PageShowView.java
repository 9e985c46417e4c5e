package com.up72.common.util.autoview.loopswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the dot of the current page is filled white, the others grey.
 * Draws nothing for fewer than two pages.
 */
public class PageShowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int pageCount;
    private int currentPage;

    public PageShowView(Context context) {
        this(context, null);
    }

    public PageShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pageCount < 2) {
            setMeasuredDimension(0, 0);
            return;
        }
        int width = (int) (pageCount * radius * 2 + (pageCount - 1) * gap + 2 * gap);
        int height = (int) (radius * 2 + 2 * gap);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount < 2) {
            return;
        }
        float cy = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            float cx = gap + radius + i * (radius * 2 + gap);
            paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
