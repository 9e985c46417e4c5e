/*
 * Turns a list of LoopModel entries into pages for the auto-loop pager. getView builds a blank
 * full-size ImageView, and updateView then sets that entry's image resource on it. A null list
 * counts as zero items, so updateView is never reached for it.
 */
package com.up72.common.util.autoview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.up72.common.util.autoview.loopswitch.AutoLoopSwitchBaseAdapter;

import java.util.List;

/**
 * Feeds the auto-loop view one full-size ImageView per LoopModel, showing its local image.
 */
public class AutoSwitchAdapter extends AutoLoopSwitchBaseAdapter {

    private Context mContext;
    private List<LoopModel> mDatas;

    public AutoSwitchAdapter(Context context, List<LoopModel> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getDataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public View getView(int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateView(View convertView, int position) {
        ((ImageView) convertView).setImageResource(mDatas.get(position).getResId());
    }

    @Override
    public View getEmptyView() {
        // Returning null makes the base adapter report zero pages when the list is empty, so
        // nothing is shown.
        return null;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= 0 && position < getDataCount()) {
            return mDatas.get(position);
        }
        return null;
    }
}
