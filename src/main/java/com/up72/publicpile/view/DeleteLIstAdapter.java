/*
 * RecyclerView adapter that lists strings. Each row has a title and a tappable background that
 * reports the row position to a HistoryDeletePresent. The owner swaps data through upDataDelete
 * and must register the listener with bindDeletePresent before any row is tapped, since the click
 * handler calls it directly. A null list shows as zero rows.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.publicpile.R;

import java.util.List;

public class DeleteLIstAdapter extends RecyclerView.Adapter<DeleteLIstAdapter.DeleteHoldView>{
    private Context mContext;
    private List<String> deleteArrr;
    private HistoryDeletePresent mPresent;

    public DeleteLIstAdapter(Context context,List<String> deleteArr){
        this.mContext = context;
        this.deleteArrr = deleteArr;
    }


    /**
     * 将数据源更改为传入的新值
     * @param deleteArr
     */
    public void upDataDelete(List<String> deleteArr){
        // Only the list reference is replaced. notifyDataSetChanged then rebinds every visible
        // row, which also refreshes the positions captured by the click handlers.
        this.deleteArrr = deleteArr;
        notifyDataSetChanged();
    }

    /**
     * 绑定删除事件监听
     * @param present
     */
    public void bindDeletePresent(HistoryDeletePresent present){
        this.mPresent = present;
    }

    /**
     * 删除事件监听
     */
    public interface HistoryDeletePresent{
        public void clickHistoryDeleteLine(int position);
    }

    @Override
    public DeleteHoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        DeleteHoldView viewHolder = new DeleteHoldView(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_delete_one, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DeleteHoldView holder, final int position) {
        String deleteContenet =  deleteArrr.get(position);
        holder.titleTv.setText(deleteContenet);
        holder.deleteBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This position is the one captured at bind time. It matches the row as long as
                // every data change goes through upDataDelete, which rebinds all rows.
                mPresent.clickHistoryDeleteLine(position);
            }
        });
    }

    @Override
    public int getItemCount() {
       return deleteArrr == null?0:deleteArrr.size();
    }



    /**
     * Looks up the title and background views once per inflated row, so binding does not repeat
     * findViewById.
     */
    class DeleteHoldView extends RecyclerView.ViewHolder{
        private TextView titleTv;
        private RelativeLayout deleteBg;

        public DeleteHoldView(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.delete_title);
            deleteBg = (RelativeLayout) itemView.findViewById(R.id.delete_bg);
        }
    }



}
