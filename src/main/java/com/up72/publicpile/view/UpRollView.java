/*
 * Rolls a stack of banner views upward one at a time, each one tied by position to a
 * MapBannerModel. setViews replaces both the views and the models together and starts flipping
 * only when there is more than one view. Taps are passed to the listener with the model at the
 * tapped view's position.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.up72.publicpile.model.MapBannerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 向上滚动轮播的活动条，每条对应一个 MapBannerModel
 */
public class UpRollView extends ViewFlipper {

    /**
     * Milliseconds between two rolls.
     */
    private static final int FLIP_INTERVAL = 3000;
    private final List<MapBannerModel> models = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public UpRollView(Context context) {
        this(context, null);
    }

    public UpRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // Both the in and the out animation use the platform's medium animation time.
        int duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        setInAnimation(rollAnimation(1f, 0f, duration));
        setOutAnimation(rollAnimation(0f, -1f, duration));
    }

    private static Animation rollAnimation(float fromY, float toY, long duration) {
        // The Y values are fractions of the view's own height. The incoming view goes from 1 (one
        // full height below) to 0, and the outgoing one from 0 to -1, so the text moves upward.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * 设置要滚动的条目，多于一条时开始滚动
     */
    public void setViews(List<View> views, List<MapBannerModel> bannerModels) {
        // Flipping is stopped before the children are removed, and is restarted below only if
        // there are enough new views.
        stopFlipping();
        removeAllViews();
        models.clear();
        models.addAll(bannerModels);
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            View view = views.get(i);
            view.setOnClickListener(v -> {
                // The views and models lists can differ in length. For example, with 3 views and 2
                // models, a tap on the third view does nothing.
                if (onItemClickListener != null && position < models.size()) {
                    onItemClickListener.onItemClick(models.get(position), position, v);
                }
            });
            addView(view);
        }
        // A single view stays still, and no views leave the flipper empty.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MapBannerModel model, int position, View view);
    }
}
