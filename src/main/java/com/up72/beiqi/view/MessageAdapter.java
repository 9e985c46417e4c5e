/*
 * Binds message items to RecyclerView rows, drawing title, time, content and the unread dot. The
 * list is held by reference, whether it comes from the constructor or from upMsgAdapterData. The
 * owner learns of taps through MsgListSelector, which passes an adapter position for it to look up
 * in its own list.
 */
package com.up72.beiqi.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.beiqi.R;
import com.up72.beiqi.model.MessageListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器. An unread message (read state 0) shows the unread dot; a tap reports the position
 * through MsgListSelector.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    private final Context mContext;
    private List<MessageListModel.MessageOneModel> msgList = new ArrayList<>();
    private MsgListSelector msgListSelector;

    public MessageAdapter(Context context, List<MessageListModel.MessageOneModel> list) {
        this.mContext = context;
        // A null list keeps the empty list, so getItemCount is 0 instead of failing.
        if (list != null) {
            this.msgList = list;
        }
    }

    public void setMsgListSelector(MsgListSelector selector) {
        this.msgListSelector = selector;
    }

    public void upMsgAdapterData(List<MessageListModel.MessageOneModel> list) {
        // Replaces the list reference and redraws every row, with no per-item change animation.
        this.msgList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_listone, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        MessageListModel.MessageOneModel model = msgList.get(position);
        holder.titleTv.setText(model.getTitle());
        holder.timeTv.setText(model.getAddTime());
        holder.detailTv.setText(model.getContent());
        // Both states are set on every bind, so a recycled row never keeps the dot of the message
        // it showed before.
        holder.unreadV.setVisibility(model.getReadState() == 0 ? View.VISIBLE : View.GONE);
        // The listener sits on the msg_one child, not the whole row. It reads the position at tap
        // time, so the position stays right after rows move, and it is -1 (NO_POSITION) if the row
        // was removed.
        holder.itemView.findViewById(R.id.msg_one).setOnClickListener(v -> {
            if (msgListSelector != null) {
                msgListSelector.msgClickListOne(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView titleTv, timeTv, detailTv;
        View unreadV;

        MessageHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.message_title);
            timeTv = itemView.findViewById(R.id.message_time);
            detailTv = itemView.findViewById(R.id.message_detail);
            unreadV = itemView.findViewById(R.id.message_unread);
        }
    }

    public interface MsgListSelector {
        void msgClickListOne(int position);
    }
}
