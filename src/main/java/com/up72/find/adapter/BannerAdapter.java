/*
 * Supplies banner images to an auto-looping switch view built on AutoLoopSwitchBaseAdapter.
 * getDataCount reports how many BannerModel entries exist, getView builds one full-size ImageView
 * per position and loads its image with Glide, and getItem returns the entry for a position. A tap
 * on a banner passes the model and its position to the listener set through
 * setOnBannerItemClickListener. No empty view is offered, and updateView leaves reused views as
 * they are.
 */
package com.up72.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.up72.common.util.autoview.loopswitch.AutoLoopSwitchBaseAdapter;
import com.up72.find.R;
import com.up72.find.model.BannerModel;

import java.util.List;

public class BannerAdapter extends AutoLoopSwitchBaseAdapter {

    private Context mContext;
    private List<BannerModel> mDatas;

    public BannerAdapter(Context context, List<BannerModel> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getDataCount() {
        // A null list is reported as zero items.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public View getView(final int position) {
        // position must lie in 0..getDataCount()-1 here, because this lookup has no range check,
        // unlike getItem.
        final BannerModel model = mDatas.get(position);
        ImageView mView = new ImageView(mContext);
        mView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // FIT_XY stretches the image to fill both dimensions and ignores its aspect ratio.
        mView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder mipmap is shown while Glide loads the image.
        Glide.with(mView).load(model.getShowImg()).placeholder(R.mipmap.ic_banner_placeholder).into(mView);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, so a listener set after the
                // views are built still receives clicks; before that, taps are ignored.
                if (listener != null) {
                    listener.onBannerItemClick(model,position);
                }
            }
        });
        return mView;
    }

    @Override
    public void updateView(View convertView, int position) {

    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null. With a null or empty list, getDataCount is 0, so
        // every position returns null.
        if (position >= 0 && position < getDataCount()) {
            return mDatas.get(position);
        } else {
            return null;
        }
    }

    private OnBannerItemClickListener listener;
    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnBannerItemClickListener {
        void onBannerItemClick(BannerModel model,int position);
    }
}
