/*
 * BaseAdapter that shows each FilterCompanyModel as a text tag whose selected state comes from the
 * model's status. Tapping the text reports the row position to a FilterOperatorClickPresent, which
 * must be bound with bindClickPresent before any tap. The adapter never changes a model itself.
 * Selection changes only when the owner updates the models and passes them through upDataFilter.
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
import com.up72.publicpile.model.FilterCompanyModel;

import java.util.ArrayList;
import java.util.List;

public class FilterOperatorTypeAdapter extends BaseAdapter {
    private List<FilterCompanyModel> companModelList = new ArrayList<>();
    private LayoutInflater layoutInflater ;
    private FilterOperatorClickPresent mpresent;

    public FilterOperatorTypeAdapter(Context context , List<FilterCompanyModel> mTagModel){
        this.companModelList = mTagModel;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 绑定点击
     * @param present
     */
    public void bindClickPresent(FilterOperatorClickPresent present){
        this.mpresent = present;
    }

    /**
     * 绑定数据源
     */
    public void upDataFilter( List<FilterCompanyModel>  model){
        // Replaces the list reference and asks the hosting list to redraw every row. A null list
        // is allowed and gives zero rows.
        this.companModelList = model;
        notifyDataSetChanged();
    }

    /**
     * 点击第２个筛选事件
     */
    public interface FilterOperatorClickPresent{
        public void clickFilterOne(int position);
    }


    @Override
    public int getCount() {
        return companModelList == null? 0:companModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return companModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so it shifts when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FilterOperatorHoldViewr holdViewr = null;
        // A row is inflated only when no recycled view is offered. Otherwise the holder stored in
        // the tag is reused, so inflation and findViewById run about once per visible row.
        if(convertView == null) {
            // With a null parent, layout_ attributes on the root of adapter_filter_operator_type
            // are not applied.
            convertView = layoutInflater.inflate(R.layout.adapter_filter_operator_type, null);
            holdViewr = new FilterOperatorHoldViewr();
            holdViewr.filterTv = (TextView) convertView.findViewById(R.id.filter_tv);
            holdViewr.filterBg = (LinearLayout) convertView.findViewById(R.id.filter_bg);
            convertView.setTag(holdViewr);
        }else {
            holdViewr = (FilterOperatorHoldViewr) convertView.getTag();
        }

        FilterCompanyModel  firterModel = companModelList.get(position);
        if(null != firterModel){
            holdViewr.filterTv.setText(firterModel.getName());
            // setSelected drives the selected state of the layout's drawables and colours. A null
            // entry skips this block, leaving the text and selection the recycled row already had.
            holdViewr.filterTv.setSelected(firterModel.getStatus());
        }

        // A new listener is attached on each bind so the captured position matches the row now
        // shown.
        holdViewr.filterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpresent.clickFilterOne(position);
            }
        });


        return convertView;
    }

    public class FilterOperatorHoldViewr{
        private TextView filterTv;
        private LinearLayout filterBg;


    }
}
