package com.up72.publicpile.view.tickseekbar;

import android.content.Context;
import android.content.res.TypedArray;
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
        min = (int) a.getFloat(R.styleable.TickSeekBar_tsb_min, 0f);
        int max = (int) a.getFloat(R.styleable.TickSeekBar_tsb_max, 100f);
        int progress = (int) a.getFloat(R.styleable.TickSeekBar_tsb_progress, min);
        boolean seekable = a.getBoolean(R.styleable.TickSeekBar_tsb_user_seekable, true);
        a.recycle();
        super.setMax(Math.max(0, max - min));
        super.setProgress(progress - min);
        setEnabled(seekable);
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (onSeekChangeListener != null) {
                    SeekParams params = new SeekParams(TickSeekBar.this);
                    params.progress = value + min;
                    params.progressFloat = value + min;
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
     * 实际数值（含最小值）
     */
    @Override
    public synchronized int getProgress() {
        return super.getProgress() + min;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress - min);
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }
}
