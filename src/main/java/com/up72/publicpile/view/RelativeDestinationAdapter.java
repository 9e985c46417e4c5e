/*
 * Shows destination search results as rows with a title and an address. upDataDestion replaces the
 * whole list and redraws it. A bound RelativeDestinationPresent is told the index of a tapped row,
 * and taps are dropped while none is bound.
 */
package com.up72.publicpile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.publicpile.R;
import com.up72.publicpile.model.SearchDestinationModel;

import java.util.ArrayList;
import java.util.List;

public class RelativeDestinationAdapter extends RecyclerView.Adapter<RelativeDestinationAdapter.DelativeDestinationViewHold> {

    /**
     * Starts empty and is swapped by reference on each update. A null list yields zero rows.
     */
    private List<SearchDestinationModel> relativeLsitArr = new ArrayList<>();

    private RelativeDestinationPresent mPresent;

    public RelativeDestinationAdapter() {

    }

    public void upDataDestion(List<SearchDestinationModel> newArr) {
        this.relativeLsitArr = newArr;
        notifyDataSetChanged();
    }

    public void bindDestinationPresent(RelativeDestinationPresent present) {
        this.mPresent = present;
    }

    @NonNull
    @Override
    public DelativeDestinationViewHold onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new DelativeDestinationViewHold(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.adapter_relativite_destination, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DelativeDestinationViewHold destinationViewHold, final int postionNum) {
        // The listener is set again on every bind because holders are recycled. It reports the
        // position given to this bind.
        destinationViewHold.detitionBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresent != null) {
                    mPresent.clickDestionAction(postionNum);
                }
            }
        });
        SearchDestinationModel oneModel = relativeLsitArr.get(postionNum);
        destinationViewHold.titleTv.setText(oneModel.getName());
        destinationViewHold.detailTv.setText(oneModel.getAddress());
    }

    @Override
    public int getItemCount() {
        // Null counts as zero rows, so passing null to upDataDestion empties the list instead of
        // failing in onBindViewHolder.
        return relativeLsitArr == null ? 0 : relativeLsitArr.size();
    }

    class DelativeDestinationViewHold extends RecyclerView.ViewHolder {
        private TextView titleTv;

        private TextView detailTv;

        private RelativeLayout detitionBgView;

        /**
         * The three views are found once per holder, so binding only sets text and the click
         * listener.
         */
        public DelativeDestinationViewHold(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.destination_title);
            detailTv = itemView.findViewById(R.id.destination_detail);
            detitionBgView = itemView.findViewById(R.id.statioon_bg);
        }
    }

    /**
     * The int passed to clickDestionAction is the row index in the list last given to
     * upDataDestion.
     */
    public interface RelativeDestinationPresent {
        void clickDestionAction(int position);
    }
}
