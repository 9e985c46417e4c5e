/*
 * Generic RecyclerView adapter that keeps its own list of items. Subclasses supply the layout per
 * view type and fill rows in onBindHolder, and may override getItemType to mix layouts. Each bind
 * attaches row click and long-click handlers that pass the listener the list, the item and the
 * bound position. The data methods change the internal list and then send the matching notify
 * call; refreshData, insertData and notifyAllItem catch and print any exception. The child-click
 * listener is only stored and exposed here, for subclasses to wire through ViewHolder.
 */
package com.up72.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：万能适配器
 */

public abstract class BaseRecyAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Used by onCreateViewHolder to inflate each row.
     */
    public Context context;

    /**
     * The constructor and refreshData copy elements into this list, so later changes to the
     * caller's list do not show up here.
     */
    private final List<T> totalData = new ArrayList<>();

    private OnItemClickListener<T> listener;
    private OnItemLongClickListener<T> longClickListener;
    private OnItemChildClickListener<T> childListener;

    /**
     * A null or empty list leaves the adapter with no items.
     */
    public BaseRecyAdapter(Context context, List<T> totalData) {
        this.context = context;
        if (totalData != null && totalData.size() > 0){
            this.totalData.addAll(totalData);
        }
    }

    /*获取子View的点击事件*/
    public OnItemChildClickListener<T> getItemChildListener() {
        // This class never invokes it; subclasses read it to pass to
        // ViewHolder.setOnItemChildClickListener.
        return childListener;
    }

    /*获取Item的点击事件*/
    public OnItemClickListener<T> getListener() {
        return listener;
    }

    public abstract int getLayoutId(int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        return new ViewHolder(itemView);
    }

    public abstract void onBindHolder(ViewHolder holder, List<T> totalData, T itemData, int position);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Handlers are replaced on every bind and capture that bind's position; a null listener
        // makes the click a no-op.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null){
                listener.onItemClick(holder.itemView,totalData,totalData.get(position),position);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(holder.itemView,totalData,totalData.get(position),position);
            }
            // Returns true even with no listener, so the long press is always consumed.
            return true;
        });
        this.onBindHolder(holder, totalData, totalData.get(position), position);
    }


    @Override
    public int getItemCount() {
        return totalData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 means no custom type; any other value is used as the view type, otherwise the
        // framework default 0 applies. Example: an override returning 2 for headers gets
        // getLayoutId(2).
        if (getItemType(position, totalData.get(position)) != - 1) {
            return getItemType(position, totalData.get(position));
        }
        return super.getItemViewType(position);
    }

    /**
     * 默认返回-1，继承使用重写即可
     *
     */
    public int getItemType(int position, T itemData) {
        return - 1;
    }


    /**
     * 列表数据的获取
     */
    public List<T> getTotalData() {
        // This is the live internal list, not a copy; editing it sends no notify call.
        return totalData;
    }


    /**
     * 初始化数据
     */
    public void refreshData(List<T> totalData) {
        // A null argument just empties the adapter.
        try {
            this.totalData.clear();
            if (totalData != null) {
                this.totalData.addAll(totalData);
            }
            notifyDataSetChanged();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 添加新的数据
     */
    public void insertData(List<T> totalData) {
        try {
            if (totalData != null && totalData.size() > 0) {
                // The range starts at the old size, e.g. 10 items plus 5 new ones insert positions
                // 10..14.
                int position = this.totalData.size();
                this.totalData.addAll(totalData);
                notifyItemRangeInserted(position, totalData.size());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 添加新的数据
     */
    public void insertData(int position, List<T> totalData) {
        try {
            if (totalData != null && totalData.size() > 0) {
                // i counts the items from position to the old end. Example: 10 items, position 3,
                // insert 2 gives i = 7, so positions 3..4 are inserted and 3..11 are notified.
                int i = this.totalData.size() - position;
                // A position beyond the current size throws, which the catch below prints, and no
                // notify is sent.
                this.totalData.addAll(position, totalData);
                notifyItemRangeInserted(position, totalData.size());
                notifyItemRangeChanged(position, totalData.size() + i);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 移除一个实体类对象
     *
     */
    public void removeDataNotifyItem(int position) {
        // Example: 10 items, removing position 3 leaves 6 following items (3..8) to rebind. Unlike
        // the insert methods, an invalid position throws to the caller.
        int dateCount = totalData.size();
        totalData.remove(position);
        notifyItemRemoved(position);
        // 刷新被移除项之后剩余的Item
        notifyItemRangeChanged(position, dateCount - 1 - position);
    }

    /**
     * 移除一个对象，注意以这种方式删除的Item需要刷新整个页面数据（慎用）
     *
     */
    public void removeDataNotifyAllItem(int position) {
        // Rebinding everything gives every row a fresh captured position.
        totalData.remove(position);
        notifyAllItem();
    }

    /**
     * 刷新整个界面
     */
    public void notifyAllItem(){
        try {
            // The whole list is rebound, so removals elsewhere rely on this.
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Item点击方法
     * 点击事件
     * view Item中包含所有子View
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, List<T> totalData, T itemData, int position);
    }


    /**
     * Replaces any earlier listener; passing null turns row clicks into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener<T> l) {
        listener = l;
    }


    /**
     * Item长按事件
     * view Item中包含所有子View
     */
    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, List<T> totalData, T itemData, int position);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> l) {
        longClickListener = l;
    }

    /**
     * 子View点击
     */
    public interface OnItemChildClickListener<T> {
        void onItemChildClick(View view, List<T> totalData, T itemData, int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> l) {
        childListener = l;
    }
}
