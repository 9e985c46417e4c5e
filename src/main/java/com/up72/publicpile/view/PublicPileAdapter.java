/*
 * Binds a list of charging stations into rows that show name, type badge, distance, free and total
 * counts for fast and slow piles, the current price and a single line of tags. Tapping a row hands
 * its charge id to a PublicPileStationPresent bound through bindPrensent. Tapping the navigation
 * button posts the station's coordinates and address on the default EventBus as a
 * LOCAL_NAVIGATE_MAP event. The Context given at construction is used by every row holder to build
 * its tag layout manager.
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
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.view.LinesFlexBoxLayoutManager;
import com.up72.common.view.StationTagTypeAdapter;
import com.up72.publicpile.R;
import com.up72.publicpile.model.StationPriceInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublicPileAdapter extends RecyclerView.Adapter<PublicPileAdapter.PublicPileHoldView> {
    private static final String TAG = PublicPileAdapter.class.toString();

    /**
     * Optional receiver of row taps; a tap while it is null does nothing.
     */
    private PublicPileStationPresent mPrensent;
    /**
     * Starts empty and is replaced by reference, not copied, in updataPubilePileAdapter; if it
     * becomes null, getItemCount reports zero rows.
     */
    private List<StationPriceInfoModel> stationListArr = new ArrayList<>();

    /**
     * Read by each holder when it builds its tag layout manager, which is why the holder is an
     * inner class rather than a static one.
     */
    private Context mContext;

    public PublicPileAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void bindPrensent(PublicPileStationPresent prensent){
        this.mPrensent = prensent;
    }

    public void updataPubilePileAdapter(List<StationPriceInfoModel> stationListArr){
        this.stationListArr = stationListArr;
        notifyDataSetChanged();
    }

    @Override
    public PublicPileAdapter.PublicPileHoldView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PublicPileHoldView(LayoutInflater.from(parent.getContext()).inflate(R.layout.public_pile_adpter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull PublicPileAdapter.PublicPileHoldView holder, int position) {
        final StationPriceInfoModel oneModel = stationListArr.get(position);

        // Listeners are set again on every bind and capture this position's model, so a recycled
        // holder reports the station it now shows, not the earlier one.
        holder.stationOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPrensent!=null){
                    mPrensent.clickCurrentStation(oneModel.getChargeId());
                }
            }
        });

        holder.localNavigateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the navigation payload from the model's latitude, longitude and address
                // and posts it on the default EventBus. Whichever subscriber handles
                // LOCAL_NAVIGATE_MAP receives it, and the adapter holds no reference to that
                // subscriber.
                LocalSuccessMessage message = new LocalSuccessMessage(oneModel.getLatitude(),oneModel.getLongitude(),"",oneModel.getAddress());
                EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.LOCAL_NAVIGATE_MAP,message));
            }
        });

        // Station types 2, 3 and 4 each get their own badge and any other type hides it; every
        // branch sets visibility, so a recycled row never keeps a stale badge.
        if(oneModel.getStationType()==2){
            holder.chargeTypeImg.setImageResource(R.mipmap.station_youzhi_img);
            holder.chargeTypeImg.setVisibility(View.VISIBLE);
        }else if(oneModel.getStationType()==3){
            holder.chargeTypeImg.setImageResource(R.mipmap.station_self_img);
            holder.chargeTypeImg.setVisibility(View.VISIBLE);
        }else if(oneModel.getStationType()==4){
            holder.chargeTypeImg.setImageResource(R.mipmap.station_renzheng_img);
            holder.chargeTypeImg.setVisibility(View.VISIBLE);
        }else{
            holder.chargeTypeImg.setVisibility(View.GONE);
        }

        holder.chargeNameTv.setText(oneModel.getStationName());
        // The unit is appended here, e.g. a distance string of 1.5 shows as 1.5km.
        holder.distanceTv.setText(oneModel.getDistanceStr()+"km");

        // Picks which pile sections to show from the two totals. Both positive shows both sections
        // and the divider between them. For example, slow 4 and fast 0 shows only the slow section
        // with no divider, and both zero hides all three views.
        if(oneModel.getSlowChargingPileCount()>0 && oneModel.getFastChargingPileCount()>0){
            holder.fastBgV.setVisibility(View.VISIBLE);
            holder.slowBgV.setVisibility(View.VISIBLE);
            holder.midLineV.setVisibility(View.VISIBLE);
        }else if(oneModel.getSlowChargingPileCount()>0){
            holder.fastBgV.setVisibility(View.GONE);
            holder.slowBgV.setVisibility(View.VISIBLE);
            holder.midLineV.setVisibility(View.GONE);
        }else if(oneModel.getFastChargingPileCount()>0){
            holder.fastBgV.setVisibility(View.VISIBLE);
            holder.slowBgV.setVisibility(View.GONE);
            holder.midLineV.setVisibility(View.GONE);
        }else{
            holder.fastBgV.setVisibility(View.GONE);
            holder.slowBgV.setVisibility(View.GONE);
            holder.midLineV.setVisibility(View.GONE);
        }

        // Each section reads as a free count and a slash followed by the total, e.g. 2 free of 6
        // slow piles shows the free label with 2/ and then the total label with 6.
        holder.slowFreeTv.setText("闲"+oneModel.getSlowChargingPileNotBusyCount()+"/");
        holder.slowTotalTv.setText("总"+oneModel.getSlowChargingPileCount());

        holder.fastFreeTv.setText("闲"+oneModel.getFastChargingPileNotBusyCount()+"/");
        holder.fastTotalTV.setText("总"+oneModel.getFastChargingPileCount());

        holder.currentPrefTv.setText("当前");

        holder.priceTv.setText(oneModel.getCharging8Total());

        // Each holder owns its tag adapter, so binding only hands the new tag list to the adapter
        // created with the holder.
        holder.tagTypeAdapter.updataTagView(oneModel.getTags());

    }

    @Override
    public int getItemCount() {
        return stationListArr==null ? 0: stationListArr.size();
    }


    class PublicPileHoldView extends RecyclerView.ViewHolder{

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


        public PublicPileHoldView(@NonNull View itemView) {
            super(itemView);
            stationOneView = (LinearLayout) itemView.findViewById(R.id.station_one_line);
            chargeTypeImg = (ImageView) itemView.findViewById(R.id.charge_type_img);
            chargeNameTv = (TextView) itemView.findViewById(R.id.charge_station_name);
            localNavigateBtn = (LinearLayout) itemView.findViewById(R.id.local_navigation_btn);
            distanceTv = (TextView) itemView.findViewById(R.id.distance_tv);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_list);

            fastBgV = (LinearLayout) itemView.findViewById(R.id.charge_fast_v);
            fastFreeTv = (TextView) itemView.findViewById(R.id.fast_free_num);
            fastTotalTV = (TextView) itemView.findViewById(R.id.fast_total_num);
            midLineV = itemView.findViewById(R.id.charge_mid_line);
            slowBgV = (LinearLayout) itemView.findViewById(R.id.slow_charge_v);
            slowFreeTv = (TextView) itemView.findViewById(R.id.slow_free_num);
            slowTotalTv = (TextView) itemView.findViewById(R.id.slow_total_num);
            currentPrefTv = (TextView) itemView.findViewById(R.id.current_tv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);

            // Tags flow in a row, wrap, and start at the leading edge, and the
            // LinesFlexBoxLayoutManager is given a maximum of one line.
            tagTypeAdapter = new StationTagTypeAdapter(itemView.getContext());
            LinesFlexBoxLayoutManager layoutManager = new LinesFlexBoxLayoutManager(mContext);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            layoutManager.setMaxLines(1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(tagTypeAdapter);
        }
    }



    /**
     * Callback for row taps; it receives the tapped station's charge id exactly as the model gives
     * it.
     */
    public interface  PublicPileStationPresent{
        void clickCurrentStation(String chargeId);
    }
}
