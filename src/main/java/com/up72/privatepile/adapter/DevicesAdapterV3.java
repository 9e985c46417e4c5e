/*
 * Binds Bluetooth search results to rows, reading the caller's list itself rather than a copy, so
 * changes to it show once the caller notifies the adapter. Each bind writes the name and address
 * on two lines, sets the status text for the result whose isClick is true, and fades the row in
 * when the delay flag is on. A tap goes to the listener with the holder's position at the moment
 * of the tap.
 */
package com.up72.privatepile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.privatepile.R;
import com.up72.privatepile.library.search.SearchResult;

import java.util.List;

/**
 * Rows of the Bluetooth search: the pile's name and address, and "已连接" on the marked one.
 */
public class DevicesAdapterV3 extends RecyclerView.Adapter<DevicesAdapterV3.ViewHolder> {

    /**
     * The caller's list, not a copy; it may be null, which getItemCount treats as no rows.
     */
    private final List<SearchResult> devices;
    private final Context context;
    /**
     * On by default, so rows fade in until the caller turns this off.
     */
    private boolean delayStartAnimation = true;
    private OnItemClickListener onItemClickListener;

    public DevicesAdapterV3(List<SearchResult> devices, Context context) {
        this.devices = devices;
        this.context = context;
    }

    public void setDelayStartAnimation(boolean delayStartAnimation) {
        this.delayStartAnimation = delayStartAnimation;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_devicev2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchResult device = devices.get(position);
        holder.tvName.setText(device.getName() + "\n" + device.getAddress());
        holder.tvStatus.setText(device.isClick() ? "已连接" : "");
        if (delayStartAnimation) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(300);
            // The offset grows by 50 ms per position: row 4 starts after 200 ms and is fully shown
            // at 500 ms.
            fade.setStartOffset(position * 50L);
            holder.itemView.startAnimation(fade);
        }
        // The listener field is read at tap time, so a listener set after binding still gets the
        // taps.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the tap happens, so a row that has moved since binding
                // reports its current index.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
