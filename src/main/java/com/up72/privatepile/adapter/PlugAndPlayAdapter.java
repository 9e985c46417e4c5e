/*
 * Binds vehicles to rows showing a name, the VIN and a switch, working on its own copy of the
 * caller's list, which no method here changes after construction. A row tap goes to the item
 * listener with the holder and the model; a switch tap puts the switch back to the model's state
 * and goes to the switch listener. The switch therefore shows a new state only when the model
 * changes and the row is bound again.
 */
package com.up72.privatepile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.privatepile.R;
import com.up72.privatepile.model.PlugAndPlayModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the plug-and-play vehicles: name, VIN and the on/off switch. A tap on the row opens the
 * details; a tap on the switch asks the screen to change it (the switch itself only follows the
 * model).
 */
public class PlugAndPlayAdapter extends RecyclerView.Adapter<PlugAndPlayAdapter.ViewHolder> {

    private final Context context;
    /**
     * Filled once in the constructor; no method adds or removes entries, so the rows shown stay
     * the same in number.
     */
    private final List<PlugAndPlayModel> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnSwitchListener onSwitchListener;

    public PlugAndPlayAdapter(Context context, List<PlugAndPlayModel> list) {
        this.context = context;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plug_and_play_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlugAndPlayModel item = list.get(position);
        // Car type and car number are joined by one space: "SUV" and "A123" give "SUV A123".
        holder.tvName.setText(item.getCarType() + " " + item.getCarNumber());
        holder.tvDesc.setText(item.getVin());
        // Set on every bind, because reused holders would otherwise keep another row's switch
        // state.
        holder.switchControl.setChecked(item.isChecked());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder, item, holder.getAdapterPosition());
            }
        });
        holder.switchControl.setOnClickListener(v -> {
            // By the time this runs the click has already flipped the switch; setting
            // item.isChecked() again undoes that flip.
            holder.switchControl.setChecked(item.isChecked());
            if (onSwitchListener != null) {
                // The item is the one captured at bind time, while the position is read at click
                // time.
                onSwitchListener.onSwitch(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewHolder holder, PlugAndPlayModel item, int position);
    }

    public interface OnSwitchListener {
        void onSwitch(PlugAndPlayModel item, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvDesc;
        final Switch switchControl;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_device_name);
            tvDesc = itemView.findViewById(R.id.tv_device_desc);
            switchControl = itemView.findViewById(R.id.switch_control);
        }
    }
}
