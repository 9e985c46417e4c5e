/*
 * Binds each message's title, text and creation time into the item_message layout through the base
 * adapter's onBindHolder hook.
 */
package com.up72.privatepile.adapter;

import android.content.Context;
import android.view.View;

import com.up72.common.base.BaseRecyAdapter;
import com.up72.common.base.ViewHolder;
import com.up72.privatepile.R;
import com.up72.privatepile.model.MessageModel;

import java.util.List;

/**
 * Rows of the pile messages; an unread message (readState other than 1) shows a dot.
 */
public class MessageAdapter extends BaseRecyAdapter<MessageModel.Records> {

    public MessageAdapter(Context context, List<MessageModel.Records> totalData) {
        super(context, totalData);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_message;
    }

    @Override
    public void onBindHolder(ViewHolder holder, List<MessageModel.Records> totalData, MessageModel.Records itemData, int position) {
        holder.setText(R.id.tv_title, itemData.getTitle());
        holder.setText(R.id.tv_content, itemData.getMsgInfo());
        holder.setText(R.id.tv_time, itemData.getCreateTime());
        // Only readState 1 hides the dot; 0 or any other value shows it. INVISIBLE keeps the dot's
        // space, so the row layout does not shift.
        holder.setVisibility(R.id.img_unread, itemData.getReadState() == 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
