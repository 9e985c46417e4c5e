package com.up72.common.util.autoview.loopswitch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager that switches to the next page every getDurtion() ms and wraps around from the last
 * item to the first. Switching starts once an adapter with more than one item is set.
 */
public abstract class AutoLoopSwitchBaseView extends RelativeLayout {

    /**
     * Switch to the next page and schedule the following switch.
     */
    protected static final int MSG_NEXT = 1;
    /**
     * Start (or resume) switching.
     */
    protected static final int MSG_START = 3;

    protected ViewPager mViewPager;
    protected AutoLoopSwitchBaseAdapter mAdapter;
    protected View mFailtView;

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_NEXT:
                    if (mAdapter != null && mAdapter.getDataCount() > 1) {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                        sendEmptyMessageDelayed(MSG_NEXT, getDurtion());
                    }
                    break;
                case MSG_START:
                    removeMessages(MSG_NEXT);
                    if (mAdapter != null && mAdapter.getDataCount() > 1) {
                        sendEmptyMessageDelayed(MSG_NEXT, getDurtion());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Whether switching was scheduled when the user started dragging.
     */
    private boolean loopBeforeDrag;

    public AutoLoopSwitchBaseView(Context context) {
        super(context);
        initView(context);
    }

    public AutoLoopSwitchBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoLoopSwitchBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AutoLoopSwitchBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mAdapter == null || mAdapter.getDataCount() == 0) {
                    return;
                }
                int index = mAdapter.getActualIndex(position);
                onSwitch(index, mAdapter.getItem(index));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    loopBeforeDrag = mHandler.hasMessages(MSG_NEXT);
                    mHandler.removeMessages(MSG_NEXT);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    wrapAround();
                    if (loopBeforeDrag) {
                        loopBeforeDrag = false;
                        mHandler.sendEmptyMessage(MSG_START);
                    }
                }
            }
        });
    }

    /**
     * Jumps without animation from a copy page at either end to the page it copies.
     */
    private void wrapAround() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getDataCount();
        if (count <= 1) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        if (current == 0) {
            mViewPager.setCurrentItem(count, false);
        } else if (current == count + 1) {
            mViewPager.setCurrentItem(1, false);
        }
    }

    public void setAdapter(AutoLoopSwitchBaseAdapter adapter) {
        mHandler.removeCallbacksAndMessages(null);
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        int count = adapter == null ? 0 : adapter.getDataCount();
        if (mFailtView != null) {
            removeView(mFailtView);
            mFailtView = null;
        }
        if (count == 0) {
            mFailtView = getFailtView();
            if (mFailtView != null) {
                addView(mFailtView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            return;
        }
        if (count > 1) {
            mViewPager.setCurrentItem(1, false);
        }
        onSwitch(0, adapter.getItem(0));
        mHandler.sendEmptyMessage(MSG_START);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes switching stopped by a detach (a pager page scrolled away and back).
        if (mAdapter != null && !mHandler.hasMessages(MSG_NEXT)) {
            mHandler.sendEmptyMessage(MSG_START);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Time in ms each page stays before the next switch.
     */
    protected abstract long getDurtion();

    /**
     * The view shown instead of the pager when the adapter has no items, or null for none.
     */
    protected abstract View getFailtView();

    /**
     * Called when the item at positon becomes current.
     */
    protected abstract void onSwitch(int positon, Object data);
}
