/*
 * Spaces RecyclerView items with a fixed gap, 10 dp by default. getItemOffsets reserves that gap
 * below every item of a vertical list, with an extra gap above adapter position 0, or to the right
 * of every item of a horizontal list. onDraw then fills matching rectangles for the visible
 * children, all through one shared paint and one reused rect. The orientation must be one of
 * LinearLayoutManager's two constants and picks both the offsets and the drawing branch.
 */
package com.up72.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.common.util.ScreenUtil;

/**
 * 适用于recycleview 横向和纵向分隔线
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 水平列表
     */
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    /**
     * 竖直列表
     */
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    /**
     * Anti-aliased but transparent, so the rectangles drawn with it leave the gap showing whatever
     * lies behind the list.
     */
    private final Paint paint;
    private int orientation;
    private int divider;
    /**
     * Gap after the last item; 0, the default, means the last item uses divider like the rest.
     */
    private int lastDivider;
    /**
     * Reused for every rectangle drawn, so no Rect is allocated per child per frame.
     */
    private final Rect rect;

    public LinearItemDecoration(Context context, int orientation) {
        // Default gap of 10 dp converted to pixels for this screen.
        divider = ScreenUtil.dip2px(context, 10);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        rect = new Rect();
        // Goes through setOrientation, so a bad value already throws in the constructor.
        setOrientation(orientation);
    }

    /**
     * Replaces the default gap; the value is taken as pixels with no dp conversion.
     */
    public void addItemDecoration(int divider) {
        this.divider = divider;
    }

    /**
     * Passing 0 turns the separate last gap off again.
     */
    public void addLastItemDecoration(int divider) {
        this.lastDivider = divider;
    }

    /**
     * 设置方向
     *
     * @param orientation 水平或竖直
     */
    public void setOrientation(int orientation) {
        // Any value other than the two list constants throws IllegalArgumentException.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     * 从所有需要设置分隔线的item的左边，上边，右边和下边留出响应的空白
     *
     * @param outRect 屏幕可以绘制的范围
     * @param view    分隔线对应的view
     * @param parent  整个recycleView
     * @param state   recycleView状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Adapter position, compared with 0 and the item count to find the first and last items.
        int pos = parent.getChildAdapterPosition(view);
        if (orientation == VERTICAL_LIST) {
            // 此处决定了是否在第一个item的上方绘制分隔线
            if (pos == 0) {
                int top = divider;
                outRect.top = top;
            }
            // With 5 items, divider 30 and lastDivider 60, items 0 to 3 get 30 px below and item 4
            // gets 60 px.
            int bottom = divider;
            if (lastDivider != 0) {
                if (pos == state.getItemCount() - 1) {
                    bottom = lastDivider;
                }
            }
            outRect.bottom = bottom;
        } else {
            // Horizontal lists get only a right gap; there is no leading space and lastDivider is
            // not used here.
            int right = divider;
            outRect.right = right;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // A horizontal list needs vertical bars between columns, and a vertical list horizontal
        // bars between rows.
        if (orientation == HORIZONTAL_LIST) {
            drawVerticalLine(canvas, parent, state);
        } else {
            drawHorizontalLine(canvas, parent, state);
        }
    }

    /**
     * 给所有item绘制水平上下分隔线
     *
     * @param canvas 整个recycleview的画布
     * @param parent 整个recycleview
     * @param state  recycleview的状态
     */
    public void drawHorizontalLine(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        //获得所有item的数量
        int count = parent.getChildCount();
        //遍历绘制
        for (int i = 0; i < count; i++) {
            // The bar spans the list's width minus its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // 这里获得每一个item，注意是屏幕内的可见item
            View v = parent.getChildAt(i);
            // The last visible child, not necessarily the last adapter item, uses lastDivider when
            // it is set.
            int paddingBottom = divider;
            if (lastDivider != 0) {
                if (i == count - 1) {
                    paddingBottom = lastDivider;
                }
            }
            // By default the bar starts at the child's bottom edge and is paddingBottom pixels
            // tall.
            int top = v.getBottom();
            int bottom = top + paddingBottom;
            rect.set(left, top, right, bottom);
            // The first visible child gets its bar just above its top instead, so no bar is drawn
            // below it in this pass.
            if (i == 0) {
                top = v.getTop() - paddingBottom;
                bottom = top + paddingBottom;
                rect.set(left, top, right, bottom);
            }
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * 给所有item绘制垂直左右分隔线
     *
     * @param canvas 整个recycleview的画布
     * @param parent 整个recycleview
     * @param state  recycleview的状态
     */
    public void drawVerticalLine(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Vertical bars run the full height of the list inside its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts after the child's right margin and is divider pixels wide, the same
            // width as the right offset.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider;
            rect.set(left, top, right, bottom);
            canvas.drawRect(rect, paint);
        }
    }

}
