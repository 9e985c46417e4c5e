/*
 * Counts down by posting tick to a main-thread handler once a second. Each tick decrements remain,
 * shows it and reposts itself until remain reaches zero; stop then restores normalText and
 * re-enables the button. The counting flag survives a detach, so onAttachedToWindow can resume
 * ticking from the same remain.
 */
package com.up72.common.util.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.up72.common.R;

/**
 * Send-code button with the SMS countdown: start() disables it and counts down a second at a time
 * ("59s", "58s", ...); at zero it shows its first text again and can be pressed once more.
 */
public class TimerButton extends AppCompatButton {
    /**
     * 倒计时长度（秒）
     */
    public static final int COUNT_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Text captured when the button is built, restored by stop.
     */
    private CharSequence normalText;
    private int remain;
    private boolean counting = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Trace: start shows "60s" and sets remain to 60; one second later this tick gives 59
            // and "59s", and the sixtieth tick reaches 0 and calls stop.
            remain--;
            if (remain <= 0) {
                stop();
            } else {
                setText(remain + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimerButton(Context context) {
        super(context);
        init();
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        normalText = getText();
        // An empty layout text falls back to the send_code string.
        if (normalText == null || normalText.length() == 0) {
            normalText = getContext().getString(R.string.send_code);
            setText(normalText);
        }
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Removing any pending tick first keeps two countdowns from running when start is called
        // twice.
        handler.removeCallbacks(tick);
        counting = true;
        remain = COUNT_SECONDS;
        setEnabled(false);
        setText(remain + "s");
        handler.postDelayed(tick, 1000);
    }

    /**
     * 结束倒计时
     */
    public void stop() {
        handler.removeCallbacks(tick);
        counting = false;
        setText(normalText);
        setEnabled(true);
    }

    public boolean isCounting() {
        return counting;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (counting) {
            // Detaching removed the pending tick, so it is posted again. Time spent detached is
            // not counted.
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No ticks run while detached, and counting stays true for the next attach.
        handler.removeCallbacks(tick);
    }
}
