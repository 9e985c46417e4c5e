/*
 * Adds spacing between the cells of a RecyclerView grid and paints rectangles into those gaps.
 * getItemOffsets finds each item's column from its adapter position modulo spanCount and sets
 * left, right, top and bottom insets from that. onDraw walks the attached children and draws
 * column and row strips at matching places. The paint is transparent, so the visible result is
 * spacing only. The maths assumes every item spans one column and that items fill columns in
 * order.
 */
package com.up72.common.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView网格布局的分割线
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The width of the gap, in pixels, used for both offsets and drawn strips.
     */
    private final int divider;
    private final int spanCount;
    private final Paint paint;
    private final Rect rowRect;
    private final Rect columRect;

    public GridItemDecoration(int spanCount, int divider) {
        this.spanCount = spanCount;
        this.divider = divider;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        rowRect = new Rect();
        columRect = new Rect();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);//获取在父视图中的位置

        // With one item or none, no side offsets are given. Top and bottom are still set below.
        if (state.getItemCount() <= 1) { //不画分割线

        } else if (position % spanCount == 0) { //第一列
            //给item留出绘制分割线的区域
            outRect.right = divider;
        } else if ((position + 1) % spanCount == 0) { //最后列
            outRect.left = divider;
        } else {
            // For example, with spanCount 3 and divider 12, column 0 gets right 12, column 2 gets
            // left 12, and column 1 gets 6 on each side.
            outRect.left = divider / 2;
            outRect.right = divider / 2;
        }

        if (state.getItemCount() > spanCount && position >= spanCount) {
            // Rows after the first get 1.5 times the divider on top (18 for 12), and the first row
            // gets exactly the divider.
            outRect.top = divider + divider / 2;
        } else {
            outRect.top = divider;
        }

        int leftItemCount;

        // This is the number of items in the last row: 7 items in 3 columns leave 1, and 6 items
        // leave a full row of 3.
        if ((state.getItemCount() % spanCount) != 0) {
            leftItemCount = state.getItemCount() % spanCount;
        } else {
            leftItemCount = spanCount;
        }

        // Every item in the last row, full or not, gets a bottom inset. With 7 items and 3
        // columns, only position 6 passes, since 7 > 6.
        if ((position + 1) > (state.getItemCount() - leftItemCount)) { //如果是最后一行且无论是否占满一行，都突出显示，直接设置item边距
            outRect.bottom = divider;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawLine(canvas, parent);
    }

    public void drawLine(Canvas c, RecyclerView parent) {
        // Here the column comes from i, the index among the attached children, and not from the
        // adapter position.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);//获取父视图中包含的item
            int top = child.getTop();//获取item顶部位置
            int bottom = child.getBottom();

            /*
             * 画列方向分割线
             */
            if (parent.getChildCount() <= 1) {

            } else if (i % spanCount == 0) {
                // In the first column, a strip the width of the divider sits against the child's
                // right edge.
                int left = child.getRight() - divider;
                int right = child.getRight();
                columRect.set(left, top, right, bottom);
                c.drawRect(columRect, paint);
            } else if ((i + 1) % spanCount == 0) {
                int left = child.getLeft();
                int right = left + divider;
                columRect.set(left, top, right, bottom);
                c.drawRect(columRect, paint);
            } else {
                int left = child.getLeft();
                int right = left + divider / 2;
                columRect.set(left, top, right, bottom);
                c.drawRect(columRect, paint);

                left = child.getRight() - divider / 2;
                right = child.getRight();
                columRect.set(left, top, right, bottom);
                c.drawRect(columRect, paint);
            }

            /*
             * 画行方向分割线,无论如何都画
             */
            int left = child.getLeft();
            int right = child.getRight();
            // Rows after the first are shifted down by half a divider, which matches the larger
            // top offset given to them.
            if (parent.getChildCount() > spanCount && i >= spanCount) {
                top = child.getTop() + divider / 2;
            } else {
                top = child.getTop();
            }
            bottom = top + divider;
            rowRect.set(left, top, right, bottom);
            c.drawRect(rowRect, paint);


            /*
             * 最后一行再额外绘制一次
             */
            int leftItemCount;
            // This is the same last-row count as in getItemOffsets, but taken from the number of
            // attached children rather than from the total item count.
            if ((parent.getChildCount() % spanCount) != 0) {
                leftItemCount = parent.getChildCount() % spanCount;
            } else {
                leftItemCount = spanCount;
            }

            // Each child in the last row gets one more strip, the width of the divider, starting
            // at its own top.
            if ((i + 1) > (parent.getChildCount() - leftItemCount)) { //如果是最后一行
                left = child.getLeft();
                top = child.getTop();
                right = child.getRight();
                bottom = top + divider;

                rowRect.set(left, top, right, bottom);
                c.drawRect(rowRect, paint);
            }
        }
    }
}
