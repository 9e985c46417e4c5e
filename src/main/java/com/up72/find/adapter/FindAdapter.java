/*
 * Shows forum posts in a RecyclerView. Each row is inflated from adapter_find_one and shows the
 * poster's name and avatar, the post description, the issue time and a content image, all loaded
 * from a ForumModel.RecordsDTO. The adapter keeps the caller's list itself, so getData returns
 * that same list and addAll appends to it. Row taps pass the bound record and its position to the
 * listener set with setOnItemClickListener.
 */
package com.up72.find.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.up72.find.R;
import com.up72.find.model.ForumModel;

import java.util.List;

public class FindAdapter extends RecyclerView.Adapter<FindAdapter.FindHoldView> {

    private List<ForumModel.RecordsDTO> totalData;

    public FindAdapter(List<ForumModel.RecordsDTO> totalData) {
        this.totalData = totalData;
    }

    public List<ForumModel.RecordsDTO> getData() {
        return totalData;
    }

    public void addAll(List<ForumModel.RecordsDTO> data) {
        // A null batch adds nothing, but the redraw below still runs. For a non-null batch, the
        // list given to the constructor must itself be non-null.
        if (data != null) {
            totalData.addAll(data);
        }
        // notifyDataSetChanged rebinds every row, not just the appended range.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FindHoldView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FindHoldView(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_find_one, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FindHoldView holder, int position) {
        // The record and position handed to the click listener are the ones captured at this bind.
        final ForumModel.RecordsDTO model = totalData.get(position);

        holder.findTitleTv.setText(model.getAddUserName());
        holder.findDetailTv.setText(model.getBbsDescribe());
        holder.findTime.setText(model.getIssueTime());
        // Only the content image below gets a placeholder while it loads. The avatar has none.
        Glide.with(holder.findIconImg).load(model.getAddUserImg()).into(holder.findIconImg);
        Glide.with(holder.findShowImg).load(model.getShowImg()).placeholder(R.mipmap.ic_banner_placeholder).into(holder.findShowImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener  != null){
                    listener.onItemClick(model, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the RecyclerView shows nothing.
        return totalData == null ? 0 : totalData.size();
    }

    /**
     * Looks up the five row views once per holder, so binding does not repeat findViewById for
     * each row.
     */
    public static class FindHoldView extends RecyclerView.ViewHolder {
        private ImageView findIconImg;//图标
        private TextView findTitleTv;//标题
        private TextView findTime;//时间
        private TextView findDetailTv;//详情
        private ImageView findShowImg;//内容图
        public FindHoldView(@NonNull View itemView) {
            super(itemView);
            findIconImg = itemView.findViewById(R.id.find_icon_img);
            findTitleTv = itemView.findViewById(R.id.find_title);
            findTime = itemView.findViewById(R.id.find_time);
            findDetailTv = itemView.findViewById(R.id.find_detail);
            findShowImg = itemView.findViewById(R.id.find_img);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    private OnItemClickListener listener;
    /*** 点击事件 */
    public interface OnItemClickListener {
        void onItemClick(ForumModel.RecordsDTO date,int position);
    }

}
