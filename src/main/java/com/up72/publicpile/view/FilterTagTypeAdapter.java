/*
 * BaseAdapter that shows each SearchConditionItemM as a text tag, highlighted when isStatus() is
 * true. A tap on the text passes the row position to the FilterTagPresent set through
 * bindFilterTagPresnet, which must be set before the first tap. The owner changes selection by
 * updating the items and calling upDataFilter, which swaps the list and redraws all rows.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.up72.publicpile.R;
import com.up72.publicpile.model.SearchConditionConfigM;

import java.util.ArrayList;
import java.util.List;

public class FilterTagTypeAdapter extends BaseAdapter {
    /**
     * The empty list is replaced in the constructor by the caller's list, which may be null.
     * getCount treats null as zero rows.
     */
    private List<SearchConditionConfigM.SearchConditionItemM> filterTagOneList = new ArrayList<>();
    private LayoutInflater layoutInflater ;
    private FilterTagPresent mPresent;

    public FilterTagTypeAdapter(Context context , List<SearchConditionConfigM.SearchConditionItemM> mList){
        this.filterTagOneList = mList;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 绑定数据点击事件
     */
    public void bindFilterTagPresnet(FilterTagPresent present){
        this.mPresent = present;
    }

    /**
     * 绑定数据源
     */
    public void upDataFilter(List<SearchConditionConfigM.SearchConditionItemM> mList){
        this.filterTagOneList = mList;
        notifyDataSetChanged();
    }

    /**
     * 标签的点击事件
     */
    public interface FilterTagPresent{
        public void filterTagClick(int position);
    }


    @Override
    public int getCount() {
        return filterTagOneList == null?0:filterTagOneList.size();
    }

    @Override
    public Object getItem(int position) {
        return filterTagOneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, and hasStableIds is not overridden, so BaseAdapter's default of
        // false applies.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FilterTagViewHold holdView = null;
        // Inflate and look up the views only for a new row. Recycled rows carry their holder in
        // the view tag.
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.adapter_filter_tag_type,null);
            holdView = new FilterTagViewHold();
            holdView.filterTv = (TextView) convertView.findViewById(R.id.filter_tv);
            holdView.filterBg = (LinearLayout) convertView.findViewById(R.id.filter_bg);
            convertView.setTag(holdView);
        }else {
            holdView = (FilterTagViewHold) convertView.getTag();
        }

        SearchConditionConfigM.SearchConditionItemM firterModel = filterTagOneList.get(position);
        if(firterModel != null){
            holdView.filterTv.setText(firterModel.getName());
            // The selection is set on every bind, so a recycled row never keeps the previous tag's
            // highlight. The exception is a null item, which leaves the old text and state in
            // place.
            holdView.filterTv.setSelected(firterModel.isStatus());
        }

        // The listener is replaced on each bind so the position it reports always belongs to the
        // current row.
        holdView.filterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mPresent.filterTagClick(position);
            }
        });

        return convertView;
    }


    class FilterTagViewHold{
        private TextView filterTv;
        private LinearLayout filterBg;


    }
}
