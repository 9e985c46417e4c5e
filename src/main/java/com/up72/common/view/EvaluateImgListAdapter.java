/*
 * Feeds comment image URLs to a GridView and loads each one into its cell with Glide. The cell
 * height depends only on how many images there are: 188 dp for one, 162 dp for two, and 105 dp for
 * three or more. This pairs with the 1, 2 and 3 columns chosen by EvaluatInfoListAdapter.
 * updataCurrentImg replaces the list and redraws.
 */
package com.up72.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.up72.common.R;
import com.up72.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示列表集合
 */
public class EvaluateImgListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * The constructor overwrites this empty list right away, so the field can still be null if
     * null is passed in.
     */
    private List<String> imgListArr = new ArrayList<>();
    private Context mContext;

    public EvaluateImgListAdapter(Context context, List<String> arrayList) {
        this.mContext = context;
        this.imgListArr = arrayList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    //刷新图片列表
    public void updataCurrentImg(List<String> arrayList){
        // Stores the caller's list by reference, and null is allowed because getCount treats it as
        // empty.
        this.imgListArr = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgListArr == null ? 0 : imgListArr.size();
    }

    @Override
    public Object getItem(int i) {
        return imgListArr.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EvaluateImgOne imgOne ;

        // Cells are inflated once and reused, and the ImageView lookup is cached in the tag.
        if(view == null){
            view = layoutInflater.inflate(R.layout.evaluate_img_one_adapter,null);
            imgOne = new EvaluateImgOne();
            imgOne.imgView = view.findViewById(R.id.img_view);
            view.setTag(imgOne);
        }else{
            imgOne = (EvaluateImgOne) view.getTag();
        }
        //给imgview 设置宽高
        if(imgListArr.size() == 1){
            // The height depends on the total count, not on the position: with two images, both
            // cells are 162 dp tall. The width fills the column.
            imgOne.imgView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtil.dp2px(188)));
        }else if(imgListArr.size() ==2){
            imgOne.imgView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtil.dp2px(162)));
        }else{
            imgOne.imgView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtil.dp2px(105)));
        }

        String imgUrl = imgListArr.get(i);
        // Glide is tied to the adapter's context, and each call replaces whatever load was pending
        // on a recycled ImageView.
        Glide.with(mContext).load(imgUrl).into(imgOne.imgView);

        return view;
    }


    public class EvaluateImgOne{
        public ImageView imgView;
        public LinearLayout imgBgV;
    }

}
