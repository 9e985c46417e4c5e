/*
 * Supplies selectable comment-tag cells to an AdapterView. Each cell shows the tag's value, and
 * its selected state and text colour come from isStatus. A tap on a cell's background only passes
 * the position to the bound EvaluatTagPresent. That presenter must change the model and call
 * refreshTagAdapter for the cell to change, because this adapter never toggles the state itself.
 */
package com.up72.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.up72.common.R;
import com.up72.common.model.CommentTagModel;

import java.util.List;

public class EvaluatTagAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * This is optional: while it is null, taps on tags are ignored.
     */
    private EvaluatTagPresent mPresent;
    private List<CommentTagModel> commentTagArr;

    public EvaluatTagAdapter(Context context, List<CommentTagModel> arrayList) {
        this.mContext = context;
        this.commentTagArr = arrayList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void bindEvaluatTagPresent(EvaluatTagPresent present) {
        this.mPresent = present;
    }

    /**
     * Takes the new list by reference and redraws every cell.
     */
    public void refreshTagAdapter(List<CommentTagModel> arrayList) {
        commentTagArr = arrayList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return commentTagArr == null ? 0 : commentTagArr.size();
    }

    @Override
    public Object getItem(int i) {
        // There is no null guard here, so this relies on being called only for positions below
        // getCount.
        return commentTagArr.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        EvaluatTagrHoldViewr viewr;
        // The holder pattern: views are inflated and looked up once, then cached in the view's tag
        // for recycled cells.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.gridview_evaluat_tag, null);
            viewr = new EvaluatTagrHoldViewr();
            viewr.evaluaTv = view.findViewById(R.id.evaluat_tv);
            viewr.evaluatBg = view.findViewById(R.id.evaluat_bg);
            view.setTag(viewr);
        } else {
            viewr = (EvaluatTagrHoldViewr) view.getTag();
        }

        CommentTagModel tagModel = commentTagArr.get(position);
        viewr.evaluaTv.setText(tagModel.getValue());
        viewr.evaluaTv.setSelected(tagModel.isStatus());

        // Selected tags get blue text and unselected tags get grey, matching the selected state
        // set just above.
        if (tagModel.isStatus()) {
            //条状标签文字颜色
            viewr.evaluaTv.setTextColor(Color.parseColor("#1E7BFE"));
        } else {
            viewr.evaluaTv.setTextColor(Color.parseColor("#646668"));
        }

        // The listener is set again on every call because recycled views would otherwise report
        // the position of an earlier cell.
        viewr.evaluatBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresent != null) {
                    mPresent.clickCurrentTag(position);
                }
            }
        });

        return view;
    }

    public class EvaluatTagrHoldViewr {
        private TextView evaluaTv;
        private LinearLayout evaluatBg;
    }

    public interface EvaluatTagPresent {
        void clickCurrentTag(int position);
    }
}
