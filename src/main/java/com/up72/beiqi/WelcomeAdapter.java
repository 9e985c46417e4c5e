/*
 * Binds a list of drawable resource ids to full-page image items for the welcome pager, one image
 * per page. Each page has a skip image, and only the last page also shows an enter image. Taps on
 * either are reported through OnItemClickListener as JUMP_CLICK or ENTER_CLICK.
 */
package com.up72.beiqi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class WelcomeAdapter extends RecyclerView.Adapter<WelcomeAdapter.VH> {


    /**
     * Click types passed to onItemClick: 0 for the skip image, 1 for the enter image.
     */
    public static final int JUMP_CLICK = 0x00;

    public static final int ENTER_CLICK = 0x01;
    private Context context;
    private List<Integer> list;

    private OnItemClickListener listener;

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_welcome, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        // The first page is stretched with FIT_XY to fill the item exactly; later pages keep their
        // aspect ratio and are cropped to fill.
        if (position == 0) {
            holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        holder.img.setImageResource(list.get(position));

        // Only the final item shows the enter image; with the four images WelcomeActivity supplies
        // that is position 3. The else branch is needed because a recycled holder can still carry
        // VISIBLE from an earlier bind.
        if (position == list.size() - 1) {
            holder.imgEnter.setVisibility(View.VISIBLE);
        } else {
            holder.imgEnter.setVisibility(View.GONE);
        }

        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after setAdapter still gets clicks; with none set, taps do nothing.
        holder.imgJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(JUMP_CLICK);
                }
            }
        });

        holder.imgEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(ENTER_CLICK);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder never indexes it.
        if (list != null)
            return list.size();
        return 0;
    }

    public WelcomeAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    class VH extends RecyclerView.ViewHolder {

        ImageView img;
        ImageView imgJump;
        ImageView imgEnter;

        public VH(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            imgJump = itemView.findViewById(R.id.img_jump);
            imgEnter = itemView.findViewById(R.id.img_enter);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int clickType);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
