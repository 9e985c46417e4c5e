/*
 * Extends the auto-looping switch view with gesture arbitration and loop control. From touch-down,
 * dispatchTouchEvent stops the parent from intercepting until a mostly vertical move within the
 * touch slop hands the gesture back, so horizontal swipes stay with this view. startLoop and
 * stopLoop drive the inherited mHandler, and the interval is fixed at 3000.
 */
package com.up72.common.util.autoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.up72.common.util.autoview.loopswitch.AutoLoopSwitchBaseAdapter;
import com.up72.common.util.autoview.loopswitch.AutoLoopSwitchBaseView;

public class AutoSwitchView extends AutoLoopSwitchBaseView {

    private int touchSlop;

    public AutoSwitchView(Context context) {
        super(context);
        init(context);
    }

    public AutoSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AutoSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    /**
     * Touch-down coordinates, used as the origin for the move deltas below.
     */
    float x = 0;
    float y = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - x);
                float dy = Math.abs(ev.getY() - y);

                // With touchSlop 8, a move of dx 3 and dy 10 releases the parent so it can scroll
                // vertically, while dx 12 keeps it blocked. Once released, the parent is not
                // blocked again until the next down.
                if (dx < touchSlop) {
                    if (dy > dx) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(AutoLoopSwitchBaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void startLoop() {
        if (mHandler != null) {
            // Clearing pending messages first keeps repeated calls from queuing more than one loop
            // message.
            mHandler.removeCallbacksAndMessages(null);
            // 3: 开始自动轮播的消息
            mHandler.sendEmptyMessage(3);
        }
    }

    public void stopLoop() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected long getDurtion() {
        return 3000;
    }

    @Override
    protected View getFailtView() {
        return null;
    }

    @Override
    protected void onSwitch(int positon, Object data) {

    }
}
