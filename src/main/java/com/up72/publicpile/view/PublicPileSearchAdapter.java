/*
 * Lists public charging stations in a RecyclerView, one card per StationPriceInfoModel. The owner
 * fills it with updataPubilePileAdapter, which swaps the whole list and redraws every row. It may
 * also attach a PublicPileSearchPresent that receives card taps and navigation taps; taps are
 * ignored while none is attached. Each holder inflates one card and builds its own tag list once,
 * and binding then fills the text, badge, pile counts and tags from the model at that position.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;
import com.up72.common.eventbus.LocalSuccessMessage;
import com.up72.common.view.LinesFlexBoxLayoutManager;
import com.up72.common.view.StationTagTypeAdapter;
import com.up72.publicpile.R;
import com.up72.publicpile.model.StationPriceInfoModel;

import java.util.ArrayList;
import java.util.List;

public class PublicPileSearchAdapter extends RecyclerView.Adapter<PublicPileSearchAdapter.PublicPileSearchHoldView> {

    private static final String TAG = PublicPileSearchAdapter.class.toString();

    private Context mContext;

    private PublicPileSearchPresent mPrensent;

    /**
     * Starts empty so nothing shows before the first update. Each update replaces the reference,
     * and passing null is allowed because getItemCount treats null as zero rows.
     */
    private List<StationPriceInfoModel> stationListArr = new ArrayList<>();

    public PublicPileSearchAdapter(Context context) {
        this.mContext = context;
    }

    public void bindPrensent(PublicPileSearchPresent present) {
        this.mPrensent = present;
    }

    /**
     * Swapping the list and calling notifyDataSetChanged rebinds every visible row. Later edits
     * the caller makes to the same list object appear only after another notify.
     */
    public void updataPubilePileAdapter(List<StationPriceInfoModel> updataArr) {
        this.stationListArr = updataArr;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PublicPileSearchHoldView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PublicPileSearchHoldView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.public_pile_search_adpter,
                viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PublicPileSearchHoldView hView, final int position) {
        // Every view, including visibility in both directions, is set on each bind, because a
        // recycled holder still shows the station it held before.
        final StationPriceInfoModel oneModel = stationListArr.get(position);

        // The listener captures this bind's position, so a tap reports the index the row had in
        // stationListArr when it was bound.
        hView.stationOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrensent != null) {
                    mPrensent.clickStationOne(position);
                }
            }
        });
        hView.localNavigateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the station's latitude, longitude and address are passed on, and the
                // presenter decides how to navigate.
                LocalSuccessMessage lsMsg = new LocalSuccessMessage(oneModel.getLatitude(), oneModel.getLongitude(), "", oneModel.getAddress());
                if (mPrensent != null) {
                    mPrensent.cliclNavigationMap(lsMsg);
                }
            }
        });

        // Station types 2, 3 and 4 each select their own badge image. Any other type hides the
        // badge with GONE, so it takes no space.
        if (oneModel.getStationType() == 2) {
            hView.chargeTypeImg.setImageResource(R.mipmap.station_youzhi_img);
            hView.chargeTypeImg.setVisibility(View.VISIBLE);
        } else if (oneModel.getStationType() == 3) {
            hView.chargeTypeImg.setImageResource(R.mipmap.station_self_img);
            hView.chargeTypeImg.setVisibility(View.VISIBLE);
        } else if (oneModel.getStationType() == 4) {
            hView.chargeTypeImg.setImageResource(R.mipmap.station_renzheng_img);
            hView.chargeTypeImg.setVisibility(View.VISIBLE);
        } else {
            hView.chargeTypeImg.setVisibility(View.GONE);
        }
        hView.chargeNameTv.setText(oneModel.getStationName());
        hView.distanceTv.setText(oneModel.getDistanceStr() + "km");
        // The fast block and the slow block each show only when that kind of pile exists, and the
        // divider shows only when both do. For example, 4 slow and 0 fast piles shows just the
        // slow block, and 0 of both hides all three views.
        if (oneModel.getSlowChargingPileCount() > 0 && oneModel.getFastChargingPileCount() > 0) {
            hView.fastBgV.setVisibility(View.VISIBLE);
            hView.slowBgV.setVisibility(View.VISIBLE);
            hView.midLineV.setVisibility(View.VISIBLE);
        } else if (oneModel.getSlowChargingPileCount() > 0) {
            hView.fastBgV.setVisibility(View.GONE);
            hView.slowBgV.setVisibility(View.VISIBLE);
            hView.midLineV.setVisibility(View.GONE);
        } else if (oneModel.getFastChargingPileCount() > 0) {
            hView.fastBgV.setVisibility(View.VISIBLE);
            hView.slowBgV.setVisibility(View.GONE);
            hView.midLineV.setVisibility(View.GONE);
        } else {
            hView.fastBgV.setVisibility(View.GONE);
            hView.slowBgV.setVisibility(View.GONE);
            hView.midLineV.setVisibility(View.GONE);
        }
        // A slash follows the free count so the free and total views read as one figure. For
        // example, 2 free of 5 slow piles gives 闲2/ and 总5.
        hView.slowFreeTv.setText("闲" + oneModel.getSlowChargingPileNotBusyCount() + "/");
        hView.slowTotalTv.setText("总" + oneModel.getSlowChargingPileCount());
        hView.fastFreeTv.setText("闲" + oneModel.getFastChargingPileNotBusyCount() + "/");
        hView.fastTotalTV.setText("总" + oneModel.getFastChargingPileCount());
        hView.currentPrefTv.setText("当前");
        hView.priceTv.setText(oneModel.getCharging8Total());
        // The tag adapter created in the holder constructor gets this station's tags on every
        // bind.
        hView.tagTypeAdapter.updataTagView(oneModel.getTags());

    }

    @Override
    public int getItemCount() {
        // A null list, possible after updataPubilePileAdapter(null), counts as zero rows, so
        // onBindViewHolder is never reached with it.
        return stationListArr == null ? 0 : stationListArr.size();
    }


    /**
     * This holder is non-static so its constructor can reach the adapter's mContext. It looks up
     * every card view once, so binding does no view searches.
     */
    public class PublicPileSearchHoldView extends RecyclerView.ViewHolder {

        private LinearLayout stationOneView;

        private ImageView chargeTypeImg;

        private TextView chargeNameTv;

        private LinearLayout localNavigateBtn;

        private TextView distanceTv;

        private RecyclerView recyclerView;

        private LinearLayout fastBgV;

        private TextView fastFreeTv;

        private TextView fastTotalTV;

        private View midLineV;

        private LinearLayout slowBgV;

        private TextView slowFreeTv;

        private TextView slowTotalTv;

        private TextView currentPrefTv;

        private TextView priceTv;

        private StationTagTypeAdapter tagTypeAdapter;

        public PublicPileSearchHoldView(@NonNull View itemView) {
            super(itemView);
            stationOneView = itemView.findViewById(R.id.station_one_line);
            chargeTypeImg = itemView.findViewById(R.id.charge_type_img);
            chargeNameTv = itemView.findViewById(R.id.charge_station_name);
            localNavigateBtn = itemView.findViewById(R.id.local_navigation_btn);
            distanceTv = itemView.findViewById(R.id.distance_tv);
            recyclerView = itemView.findViewById(R.id.recycler_list);
            fastBgV = itemView.findViewById(R.id.charge_fast_v);
            fastFreeTv = itemView.findViewById(R.id.fast_free_num);
            fastTotalTV = itemView.findViewById(R.id.fast_total_num);
            midLineV = itemView.findViewById(R.id.charge_mid_line);
            slowBgV = itemView.findViewById(R.id.slow_charge_v);
            slowFreeTv = itemView.findViewById(R.id.slow_free_num);
            slowTotalTv = itemView.findViewById(R.id.slow_total_num);
            currentPrefTv = itemView.findViewById(R.id.current_tv);
            priceTv = itemView.findViewById(R.id.price_tv);

            // Each card owns a nested tag list laid out in wrapping rows from the start edge, with
            // the layout manager's max lines set to 1. The adapter starts empty here and is fed in
            // onBindViewHolder.
            tagTypeAdapter = new StationTagTypeAdapter(itemView.getContext());
            LinesFlexBoxLayoutManager tagManager = new LinesFlexBoxLayoutManager(mContext);
            tagManager.setFlexDirection(FlexDirection.ROW);
            tagManager.setFlexWrap(FlexWrap.WRAP);
            tagManager.setJustifyContent(JustifyContent.FLEX_START);
            tagManager.setMaxLines(1);
            recyclerView.setLayoutManager(tagManager);
            recyclerView.setAdapter(tagTypeAdapter);
        }
    }


    /**
     * The navigation callback receives a location message built from the station, and the card
     * callback receives the tapped row's adapter position.
     */
    public interface PublicPileSearchPresent {
        void cliclNavigationMap(LocalSuccessMessage mapLocation);

        void clickStationOne(int positoin);

    }
}
