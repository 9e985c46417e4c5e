/*
 * Draws a vertical wheel of adapter items around a centre slot; the centre item is initPosition
 * plus totalScrollY measured in item heights. Dragging changes totalScrollY directly. A fling
 * schedules an InertiaTimerTask every 5 ms on a single-thread executor. Releasing without a fling,
 * or a WHAT_SMOOTH_SCROLL message, calls settle, which snaps to whole items, sets selectedItem and
 * notifies the listener 200 ms later through WHAT_ITEM_SELECTED. getHandler returns the
 * main-thread handler, so WHAT_* messages sent to it run on the UI thread. In non-cyclic mode
 * scrolling is clamped to the first and last items; in cyclic mode indexes wrap modulo the item
 * count.
 */
package com.up72.common.util.wheelview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.up72.common.R;
import com.up72.common.util.wheelview.adapter.WheelAdapter;
import com.up72.common.util.wheelview.listener.OnItemSelectedListener;
import com.up72.common.util.wheelview.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择控件：上下拖动或快速滑动选择一项，停止时选中居中的一项。
 */
public class WheelNewView extends View {

    /** 重绘 */
    public static final int WHAT_INVALIDATE_LOOP_VIEW = 1000;
    /** 滑动结束，对齐到最近的一项 */
    public static final int WHAT_SMOOTH_SCROLL = 2000;
    /** 回调选中项 */
    public static final int WHAT_ITEM_SELECTED = 3000;

    private final Handler handler;
    private final GestureDetector gestureDetector;
    /**
     * Shut down on detach and recreated by scrollBy, so flings keep working after the view is
     * attached again.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * The running inertia task, or null when there is none.
     */
    private ScheduledFuture<?> future;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Text size in pixels, also used by onMeasure for the default width.
     */
    private int textSize;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private int dividerWidth = 2;
    private float lineSpacingMultiplier = 1.6f;
    private int gravity = Gravity.CENTER;
    private boolean isLoop = true;
    /**
     * Counts two rows beyond those shown. onMeasure sizes for itemsVisible - 2 rows, while onDraw
     * draws itemsVisible rows so the part-visible rows at the edges appear. For the default 11,
     * nine rows fit and rows -5..5 are drawn.
     */
    private int itemsVisible = 11;

    private float itemHeight;
    /**
     * Pixel offset from initPosition; dragging up makes it grow and moves to later items.
     */
    private int totalScrollY;
    private int initPosition;
    /**
     * Set only by settle, setCurrentItem and setAdapter, not while dragging.
     */
    private int selectedItem;
    private float previousY;

    public WheelNewView(Context context) {
        this(context, null);
    }

    public WheelNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default text size of 16sp, overridden by the layout attribute if present.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pickerview, 0, 0);
            gravity = a.getInt(R.styleable.pickerview_wheelview_gravity, gravity);
            textColorOut = a.getColor(R.styleable.pickerview_wheelview_textColorOut, textColorOut);
            textColorCenter = a.getColor(R.styleable.pickerview_wheelview_textColorCenter, textColorCenter);
            dividerColor = a.getColor(R.styleable.pickerview_wheelview_dividerColor, dividerColor);
            dividerWidth = a.getDimensionPixelSize(R.styleable.pickerview_wheelview_dividerWidth, dividerWidth);
            textSize = a.getDimensionPixelOffset(R.styleable.pickerview_wheelview_textSize, textSize);
            lineSpacingMultiplier = a.getFloat(R.styleable.pickerview_wheelview_lineSpacingMultiplier, lineSpacingMultiplier);
            a.recycle();
        }
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_INVALIDATE_LOOP_VIEW) {
                    invalidate();
                } else if (msg.what == WHAT_SMOOTH_SCROLL) {
                    settle();
                } else if (msg.what == WHAT_ITEM_SELECTED) {
                    if (onItemSelectedListener != null) {
                        // The listener gets the index current when the message runs, re-wrapped to
                        // the present item count.
                        onItemSelectedListener.onItemSelected(getCurrentItem());
                    }
                }
            }
        };
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling's vertical velocity goes to the inertia task; the drag itself was
                // already applied in onTouchEvent.
                scrollBy(velocityY);
                return true;
            }
        });
        applyPaints();
    }

    private void applyPaints() {
        paintOuterText.setColor(textColorOut);
        paintOuterText.setTextSize(textSize);
        paintCenterText.setColor(textColorCenter);
        paintCenterText.setTextSize(textSize);
        paintIndicator.setColor(dividerColor);
        paintIndicator.setStrokeWidth(dividerWidth);
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // Row height is the text height times the spacing factor; for example, ascent -30 and
        // descent 8 give 38 × 1.6 = 60.8 px.
        itemHeight = (fm.descent - fm.ascent) * lineSpacingMultiplier;
        // The measured height depends on itemHeight, so a new layout is requested.
        requestLayout();
        invalidate();
    }

    /** 快速滑动：按初速度逐步滚动 */
    private void scrollBy(float velocityY) {
        cancelFuture();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        // Runs the task at once and then 5 ms after each run finishes.
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) also interrupts a run in progress.
            future.cancel(true);
            future = null;
        }
    }

    /** 对齐到最近的一项，并回调选中项 */
    private void settle() {
        cancelFuture();
        // Without an adapter or with a zero row height there is nothing to snap to, but any
        // inertia has already been stopped.
        if (adapter == null || itemHeight <= 0) return;
        // Rounds to the nearest row. Example: itemHeight 60 and totalScrollY 170 give 2.83, so 3
        // steps; totalScrollY becomes 180 and initPosition 4 selects item 7.
        int steps = Math.round(totalScrollY / itemHeight);
        if (!isLoop) {
            // Keeps the result between the first and last item. Example: 10 items, initPosition 8
            // and 3 steps are cut to 1, selecting item 9.
            steps = Math.max(-initPosition, Math.min(getItemsCount() - 1 - initPosition, steps));
        }
        // An exact multiple of the row height puts the chosen item squarely in the centre slot.
        totalScrollY = (int) (steps * itemHeight);
        selectedItem = wrap(initPosition + steps);
        invalidate();
        handler.sendEmptyMessageDelayed(WHAT_ITEM_SELECTED, 200L);
    }

    private int wrap(int index) {
        int count = getItemsCount();
        if (count == 0) return 0;
        if (isLoop) {
            // Wraps negative values too. Example: count 5 turns -2 into 3 and 12 into 2.
            return ((index % count) + count) % count;
        }
        // Non-cyclic indexes are clamped to the ends instead.
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        totalScrollY = 0;
        // The adapter is assigned first, so the earlier initPosition is wrapped to the new count.
        // An index passed to setCurrentItem before any adapter therefore survives.
        initPosition = wrap(initPosition);
        selectedItem = initPosition;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        // Stops inertia and resets the scroll so the item shows at once; no listener call is made.
        cancelFuture();
        this.initPosition = currentItem;
        this.totalScrollY = 0;
        this.selectedItem = wrap(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        if (adapter == null) return 0;
        // Wrapped again because the item count may have changed since selectedItem was set.
        return wrap(selectedItem);
    }

    public void setItemsVisibleCount(int visibleCount) {
        // An even count becomes odd so the centre row has as many rows above as below. Example: 4
        // becomes 5, and itemsVisible becomes 7.
        if (visibleCount % 2 == 0) {
            visibleCount += 1;
        }
        this.itemsVisible = visibleCount + 2;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        // Changes nothing already drawn; it applies from the next draw, drag or settle.
        this.isLoop = cyclic;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Zero is ignored because it would make itemHeight zero.
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            applyPaints();
        }
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        applyPaints();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        applyPaints();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        applyPaints();
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        applyPaints();
    }

    public void setTextSize(float size) {
        if (size > 0.0F) {
            // The size is taken in sp and stored in pixels.
            textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            applyPaints();
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(int totalScrollY) {
        // Neither clamps nor redraws; a WHAT_INVALIDATE_LOOP_VIEW message to getHandler() redraws.
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: itemHeight 60 and itemsVisible 11 give 540 px plus padding.
        int height = (int) (itemHeight * (itemsVisible - 2)) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit from the parent, the width is eight times the text size.
            width = textSize * 8;
        }
        // resolveSize keeps the height within the parent's constraint.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no items, nothing is drawn, not even the divider lines.
        if (adapter == null || getItemsCount() == 0) return;
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        // The two lines frame the centre slot, one row high, around the view's middle.
        canvas.drawLine(0, top, getWidth(), top, paintIndicator);
        canvas.drawLine(0, bottom, getWidth(), bottom, paintIndicator);

        int steps = (int) (totalScrollY / itemHeight);
        // Whole rows scrolled and the remainder. Example: itemHeight 60 and totalScrollY 130 give
        // steps 2 and offset 10, so every row draws 10 px higher. For -130, Java's % keeps the
        // sign, giving steps -2 and offset -10.
        float offset = totalScrollY % itemHeight;
        int half = itemsVisible / 2;
        Rect bounds = new Rect();
        for (int i = -half; i <= half; i++) {
            int index = initPosition + steps + i;
            // Rows past either end stay blank in non-cyclic mode.
            if (!isLoop && (index < 0 || index >= getItemsCount())) continue;
            Object item = adapter.getItem(wrap(index));
            String text = item == null ? "" : item.toString();
            float y = centerY + i * itemHeight - offset;
            // The row whose centre lies within half a row of the middle uses the centre colour.
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = center ? paintCenterText : paintOuterText;
            // Measures the text so it can be aligned left, right or centred.
            paint.getTextBounds(text, 0, text.length(), bounds);
            float x;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - bounds.width();
            } else {
                x = (getWidth() - bounds.width()) / 2f;
            }
            // Adding half the text height places the baseline so the text is roughly centred on
            // the row.
            canvas.drawText(text, x, y + bounds.height() / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first and returns true when it reports a fling.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any inertia so the finger takes control.
                cancelFuture();
                // Raw screen Y keeps the deltas unaffected by the view's own position.
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                // The cast drops the fractional part of each event's movement.
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // The same limits settle uses, in pixels, so a drag cannot pass the first or
                    // last item.
                    float min = -initPosition * itemHeight;
                    float max = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(min, Math.min(max, totalScrollY));
                }
                invalidate();
                break;
            default:
                // After UP or CANCEL without a fling, the wheel snaps here; after a fling the
                // inertia task moves it instead.
                if (!fling) {
                    // A tap shorter than 120 ms outside the centre slot scrolls to the tapped row.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - getHeight() / 2f) > itemHeight / 2f
                            && event.getEventTime() - event.getDownTime() < 120) {
                        // 点击上下的某一项时滚动到该项
                        int clickSteps = (int) Math.floor((event.getY() - getHeight() / 2f + itemHeight / 2f) / itemHeight);
                        // Example: view height 600 and itemHeight 60; a tap at y=430 gives
                        // floor(160/60) = 2 rows forward, and a tap at y=180 gives floor(-1.5) =
                        // -2.
                        totalScrollY += (int) (clickSteps * itemHeight);
                    }
                    settle();
                }
                break;
        }
        // Redraws after every event except the initial down.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            invalidate();
        }
        // Every event is consumed so the whole gesture stays with this view.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        // Stops the executor's thread; scrollBy creates a new executor on the next fling.
        executor.shutdownNow();
    }
}
