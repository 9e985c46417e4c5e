/*
 * Carries a progress event's bar, value, value as a float and user-origin flag.
 */
package com.up72.publicpile.view.tickseekbar;

/**
 * 拖动时的参数
 */
public class SeekParams {
    public TickSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(TickSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
