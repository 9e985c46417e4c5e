/*
 * A seek bar whose progress holds real values from tsb_min to tsb_max, read from XML. It installs
 * its own SeekBar listener, which forwards each change as a SeekParams to the OnSeekChangeListener
 * set through setOnSeekChangeListener, and forwards touch start and stop as they come. Values
 * below min are pushed back to min before anyone is told.
 */
package com.up72.publicpile.view.tickseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.up72.publicpile.R;

/**
 * 带刻度范围（tsb_min..tsb_max）的拖动条，进度以实际数值表示
 */
public class TickSeekBar extends AppCompatSeekBar {

    private int min;
    private OnSeekChangeListener onSeekChangeListener;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TickSeekBar);
        // The XML values are floats truncated to int, so for example 2.9 becomes 2. Progress
        // defaults to min when no tsb_progress is given.
        min = (int) a.getFloat(R.styleable.TickSeekBar_tsb_min, 0f);
        int max = (int) a.getFloat(R.styleable.TickSeekBar_tsb_max, 100f);
        int progress = (int) a.getFloat(R.styleable.TickSeekBar_tsb_progress, min);
        boolean seekable = a.getBoolean(R.styleable.TickSeekBar_tsb_user_seekable, true);
        a.recycle();
        // The bar holds the real values, so its own thumb drawing and arrow keys use them too.
        // Before API 26 it has no minimum of its own, and a value below min goes back to min.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setMin(min);
        }
        // A max below min is raised to min, so the range is never inverted.
        setMax(Math.max(min, max));
        setProgress(progress);
        // With tsb_user_seekable false the bar is disabled and ignores touches.
        setEnabled(seekable);
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // For example, with min 10 a change to 4 resets the progress to 10 and returns
                // without notifying. The change made by that reset is the one the listener gets.
                if (value < min) {
                    setProgress(min);
                    return;
                }
                if (onSeekChangeListener != null) {
                    SeekParams params = new SeekParams(TickSeekBar.this);
                    params.progress = value;
                    // Always the same whole number as progress: the bar has no fractional steps.
                    params.progressFloat = value;
                    params.fromUser = fromUser;
                    onSeekChangeListener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onSeekChangeListener != null) onSeekChangeListener.onStartTrackingTouch(TickSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onSeekChangeListener != null) onSeekChangeListener.onStopTrackingTouch(TickSeekBar.this);
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.onSeekChangeListener = listener;
    }

    /**
     * Rounds to the nearest int, so 2.5 becomes 3 and 2.4 becomes 2.
     */
    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }
}
