/*
 * Callbacks for drag progress and for the start and end of a touch on a TickSeekBar.
 */
package com.up72.publicpile.view.tickseekbar;

/**
 * TickSeekBar 拖动监听
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(TickSeekBar seekBar);

    void onStopTrackingTouch(TickSeekBar seekBar);
}
