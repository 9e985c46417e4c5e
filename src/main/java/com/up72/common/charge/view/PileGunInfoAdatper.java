/*
 * Feeds a list of charge connector models into list rows, each showing the connector name in a
 * text view whose selected state and color follow the model's select flag. The owner passes the
 * list to the constructor and swaps it later with upDataPileGunInfo, which redraws the rows. Taps
 * on a row's text are forwarded by position to the PileGunInfoPresent set through bindPileGunInfo.
 */
package com.up72.common.charge.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.up72.common.R;
import com.up72.common.network.model.ChargeConnectortDeviceInfoModel;

import java.util.ArrayList;
import java.util.List;

public class PileGunInfoAdatper extends BaseAdapter{
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Holds the caller's list object itself, not a copy; a null list makes getCount and getView
     * throw.
     */
    private List<ChargeConnectortDeviceInfoModel> gunDevicesList = new ArrayList<>();
    /**
     * Receiver of row taps; it stays null until bindPileGunInfo is called, and taps before then do
     * nothing.
     */
    private PileGunInfoPresent mPresent;

    public PileGunInfoAdatper(Context context, List<ChargeConnectortDeviceInfoModel> pileGunArr) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.gunDevicesList = pileGunArr;
    }

    public void bindPileGunInfo(PileGunInfoPresent mPresent) {
        this.mPresent = mPresent;
    }

    /**
     * Replaces the list reference and asks the attached list view to rebuild its rows from the new
     * list.
     */
    public void upDataPileGunInfo(List<ChargeConnectortDeviceInfoModel> pileGunArr) {
        this.gunDevicesList = pileGunArr;
        notifyDataSetChanged();
    }

    /**
     * 列表数量
     */
    @Override
    public int getCount() {
        return gunDevicesList.size();
    }

    /**
     * 获取当前某个Item
     */
    @Override
    public Object getItem(int position) {
        return gunDevicesList.get(position);
    }

    /**
     * 获取当前Item的id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取当前Item的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PileGunInfoViewHold pileGunInfoViewHold = null;

        // Only a fresh row is inflated and has its views looked up; a recycled row brings its
        // holder back through the view tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_pile_guninfo, null);
            pileGunInfoViewHold = new PileGunInfoViewHold();
            pileGunInfoViewHold.gunTv = convertView.findViewById(R.id.gun_tv);
            pileGunInfoViewHold.gunBg = convertView.findViewById(R.id.gun_bg);
            convertView.setTag(pileGunInfoViewHold);
        } else {
            pileGunInfoViewHold = (PileGunInfoViewHold) convertView.getTag();
        }

        ChargeConnectortDeviceInfoModel model = gunDevicesList.get(position);

        // A null entry skips the name and color update, so the row's views keep whatever they held
        // before.
        if (model != null) {
            pileGunInfoViewHold.gunTv.setText(model.getConnectorName());
            pileGunInfoViewHold.gunTv.setSelected(model.isSelectStatus());

            // Selected rows get the primary blue text and other rows get the title color, so
            // isSelectStatus true gives defualt_primary_blue.
            if (model.isSelectStatus()) {
                pileGunInfoViewHold.gunTv.setTextColor(mContext.getColor(R.color.defualt_primary_blue));
            } else {
                pileGunInfoViewHold.gunTv.setTextColor(mContext.getColor(R.color.nav_title_color));
            }
        }

        // The listener is set again on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        pileGunInfoViewHold.gunTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPresent) {
                    mPresent.clickCurrentIndex(position);
                }
            }
        });


        return convertView;
    }

    public interface PileGunInfoPresent {
        void clickCurrentIndex(int currentIndex);
    }

    /**
     * 充电枪条目的视图缓存
     */
    public class PileGunInfoViewHold {
        private TextView gunTv;
        private LinearLayout gunBg;
    }
}
