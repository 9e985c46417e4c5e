/*
 * Drives one fling of the wheel view from a timer: each run moves the wheel's total scroll by a
 * slice of the current velocity and then slows that velocity by 20. The first run caps the
 * starting velocity at ±2000. When the wheel does not loop, a step that goes past the first or
 * last item is clamped to that edge and the speed drops to a small value. Every step posts message
 * 1000 to the wheel's handler. Once the speed is 20 or less, the task calls cancelFuture and posts
 * message 2000.
 */
package com.up72.common.util.wheelview.timer;

import com.up72.common.util.wheelview.view.WheelNewView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {

    private final WheelNewView mWheelView;
    private float mCurrentVelocityY;
    private final float mFirstVelocityY;

    public InertiaTimerTask(WheelNewView wheelView, float velocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE works as a "not started" marker that run() replaces on its first call,
        // so the cap is applied only once.
        this.mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {

        if (this.mCurrentVelocityY == Integer.MAX_VALUE) {
            // For example, a first velocity of 3500 becomes 2000, -4800 becomes -2000, and -150 is
            // kept as it is.
            if (Math.abs(this.mFirstVelocityY) > 2000F) {
                this.mCurrentVelocityY = this.mFirstVelocityY > 0F ? 2000F : -2000F;
            } else {
                this.mCurrentVelocityY = this.mFirstVelocityY;
            }
        }

        // Speeds from -20 to 20 end the fling: no step is applied and later runs are cancelled
        // through the wheel view.
        if (Math.abs(this.mCurrentVelocityY) >= 0F && Math.abs(this.mCurrentVelocityY) <= 20F) {
            this.mWheelView.cancelFuture();
            this.mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // One hundredth of the velocity, truncated: 2000 gives 20 pixels and 150 gives 1. It is
        // subtracted, so a positive velocity lowers totalScrollY.
        int dy = (int) (this.mCurrentVelocityY / 100F);
        this.mWheelView.setTotalScrollY(this.mWheelView.getTotalScrollY() - dy);

        if (!this.mWheelView.isLoop()) {
            float itemHeight = this.mWheelView.getItemHeight();
            // The limits are the offsets of the first and last items, relative to the initial
            // position, in scroll pixels.
            float top = (-this.mWheelView.getInitPosition()) * itemHeight;
            float bottom = (this.mWheelView.getItemsCount() - 1 - this.mWheelView.getInitPosition()) * itemHeight;
            // If the new position is within a quarter item of passing an edge, that limit becomes
            // the position before this step, so the check below snaps back to it.
            if ((double) this.mWheelView.getTotalScrollY() - itemHeight * 0.25D < (double) top) {
                top = this.mWheelView.getTotalScrollY() + dy;
            } else if ((double) this.mWheelView.getTotalScrollY() + itemHeight * 0.25D > (double) bottom) {
                bottom = this.mWheelView.getTotalScrollY() + dy;
            }

            if (this.mWheelView.getTotalScrollY() <= top) {
                // 40 minus the 20 of decay below leaves 20, so the next run meets the stop
                // threshold, and this clamp ends the fling one run later.
                this.mCurrentVelocityY = 40;
                this.mWheelView.setTotalScrollY((int) top);
            } else if (this.mWheelView.getTotalScrollY() >= bottom) {
                this.mWheelView.setTotalScrollY((int) bottom);
                this.mCurrentVelocityY = -40;
            }
        }

        // The speed moves 20 toward zero on each run: starting from 2000, it takes 99 runs to
        // reach 20.
        if (this.mCurrentVelocityY < 0F) {
            this.mCurrentVelocityY += 20F;
        } else {
            this.mCurrentVelocityY -= 20F;
        }

        this.mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
