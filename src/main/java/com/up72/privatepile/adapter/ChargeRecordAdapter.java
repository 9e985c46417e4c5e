/*
 * Feeds a RecyclerView with charge records from its own copy of the caller's list, so later
 * changes to that list do not reach the rows. insertData appends a page and refreshData replaces
 * every row, and both redraw the whole list. While the copy is empty the adapter reports one row
 * of the empty type, a centered grey text built in code, and binding leaves it untouched.
 */
package com.up72.privatepile.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.privatepile.R;
import com.up72.privatepile.model.ChargeRecordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the charge records. With no record the list shows one empty-state row instead.
 */
public class ChargeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_RECORD = 0;
    private static final int TYPE_EMPTY = 1;
    public static final String EMPTY_TEXT = "暂无充电记录";

    private final Context context;
    /**
     * Never null, since it is created here and only filled through addAll, so the isEmpty checks
     * below need no null test.
     */
    private final List<ChargeRecordModel.Records> records = new ArrayList<>();

    public ChargeRecordAdapter(Context context, List<ChargeRecordModel.Records> records) {
        this.context = context;
        if (records != null) {
            this.records.addAll(records);
        }
    }

    /**
     * Appends a further page.
     */
    public void insertData(List<ChargeRecordModel.Records> data) {
        // A null or empty page is ignored and no redraw is asked for, so an empty last page leaves
        // the list as it was.
        if (data != null && data.size() > 0) {
            records.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all rows; null or an empty list leaves the empty-state row.
     */
    public void refreshData(List<ChargeRecordModel.Records> data) {
        records.clear();
        if (data != null) {
            records.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are not looked at: an empty list has only the one placeholder row, and a
        // non-empty list has only record rows.
        return records.isEmpty() ? TYPE_EMPTY : TYPE_RECORD;
    }

    @Override
    public int getItemCount() {
        // The count is 1 rather than 0 when there are no records, which is what makes the
        // placeholder row appear.
        return records.isEmpty() ? 1 : records.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_EMPTY) {
            TextView empty = new TextView(context);
            // The height is 200 dp turned into pixels: at a density of 2.0 this gives 400 px, at
            // 3.0 it gives 600 px.
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (200 * context.getResources().getDisplayMetrics().density)));
            empty.setGravity(Gravity.CENTER);
            empty.setTextColor(0xFF9B9DA0);
            empty.setText(EMPTY_TEXT);
            view = empty;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_charge_record, parent, false);
        }
        // A bare anonymous holder is enough because onBindViewHolder looks up each TextView by id
        // on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder has no record fields to fill, and records.get(position) on an empty list
        // would throw.
        if (records.isEmpty()) {
            return;
        }
        // The position indexes records directly, because a non-empty list has no placeholder row
        // in front of the records.
        ChargeRecordModel.Records record = records.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_order_number)).setText(record.getOrderId());
        ((TextView) holder.itemView.findViewById(R.id.tvStartTime)).setText(record.getStartTime());
        ((TextView) holder.itemView.findViewById(R.id.tvEndTime)).setText(record.getChargeTimeStr());
        ((TextView) holder.itemView.findViewById(R.id.tv_electricity)).setText(record.getPower() + "度");
    }
}
