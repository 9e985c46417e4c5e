/*
 * Binds a list of user comments to RecyclerView rows: a rounded avatar, name, time, like state,
 * text, tag chips, an image grid and a star rating. Each view holder creates its own nested tag
 * adapter and image adapter once, and each bind only replaces their data. A tap on the like icon
 * flips the model's isPraise in place, updates the icon and then tells the optional
 * OnPraiseListener. refreshUserComment swaps in a new list and redraws every row.
 */
package com.up72.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.up72.common.R;
import com.up72.common.model.UserCommentModel;
import com.up72.common.util.ScreenUtil;

import java.util.List;

public class EvaluatInfoListAdapter extends RecyclerView.Adapter<EvaluatInfoListAdapter.EvaluatInfoViewHold> {

    private Context mContext;
    /**
     * The list is held by reference, and null is treated as an empty list by getItemCount.
     */
    private List<UserCommentModel> commentModelList;
    private OnPraiseListener listener;

    public EvaluatInfoListAdapter(Context context, List<UserCommentModel> arrayList) {
        this.mContext = context;
        this.commentModelList = arrayList;
    }

    /**
     * Replaces the whole list and redraws all rows, with no per-item change notification.
     */
    public void refreshUserComment(List<UserCommentModel> arrayList){
        this.commentModelList = arrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EvaluatInfoViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_evaluat_info_list, parent, false);
        return new EvaluatInfoViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluatInfoViewHold holder, int position) {
        // The click listener set further down captures this model, so a tap changes the object
        // that was bound at this moment.
        UserCommentModel commentModel = commentModelList.get(position);

        //得到请求选项并且将图片全部圆角
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dip2px(mContext, 16)));
        // The placeholder and the error image are the same default avatar, so a missing or failed
        // URL still shows it.
        Glide.with(mContext)
                .load(commentModel.getUserImg())
                .placeholder(R.mipmap.user_headimg)
                .error(R.mipmap.user_headimg)
                .apply(requestOptions)
                .into(holder.headImg);
        holder.userNameTV.setText(commentModel.getUserNickName());
        holder.evaluatTIme.setText(commentModel.getCreateTimeStr());
        //点赞状态
        holder.praiseImg.setSelected(commentModel.getIsPraise() == 1);
        //评论内容
        holder.contentView.setText(commentModel.getContent());

        // The nested adapters belong to the holder, so recycling a row reuses them with the new
        // comment's data.
        holder.tagTypeAdapter.updataTagView(commentModel.getTags());
        holder.imgListAdapter.updataCurrentImg(commentModel.getImgList());

        // Levels 1 to 4 light that many stars. Every other value, including 0, negative values and
        // values above 5, lights all five.
        if (commentModel.getCommentLevel() == 1) {
            holder.starImg1.setSelected(true);
            holder.starImg2.setSelected(false);
            holder.starImg3.setSelected(false);
            holder.starImg4.setSelected(false);
            holder.starImg5.setSelected(false);
        } else if (commentModel.getCommentLevel() == 2) {
            holder.starImg1.setSelected(true);
            holder.starImg2.setSelected(true);
            holder.starImg3.setSelected(false);
            holder.starImg4.setSelected(false);
            holder.starImg5.setSelected(false);
        } else if (commentModel.getCommentLevel() == 3) {
            holder.starImg1.setSelected(true);
            holder.starImg2.setSelected(true);
            holder.starImg3.setSelected(true);
            holder.starImg4.setSelected(false);
            holder.starImg5.setSelected(false);
        } else if (commentModel.getCommentLevel() == 4) {
            holder.starImg1.setSelected(true);
            holder.starImg2.setSelected(true);
            holder.starImg3.setSelected(true);
            holder.starImg4.setSelected(true);
            holder.starImg5.setSelected(false);
        } else {
            holder.starImg1.setSelected(true);
            holder.starImg2.setSelected(true);
            holder.starImg3.setSelected(true);
            holder.starImg4.setSelected(true);
            holder.starImg5.setSelected(true);
        }


        // This calls size() with no null check, so getImgList must not return null. The column
        // count follows the count: 0 hides the grid, 1 gives 1, 2 gives 2, and 3 or more give 3.
        if (commentModel.getImgList().size() == 0) {
            holder.evaluatImgGridview.setVisibility(View.GONE);
        } else if (commentModel.getImgList().size() == 1) {
            holder.evaluatImgGridview.setVisibility(View.VISIBLE);
            holder.evaluatImgGridview.setNumColumns(1);
        } else if (commentModel.getImgList().size() == 2) {
            holder.evaluatImgGridview.setVisibility(View.VISIBLE);
            holder.evaluatImgGridview.setNumColumns(2);
        } else {
            holder.evaluatImgGridview.setVisibility(View.VISIBLE);
            holder.evaluatImgGridview.setNumColumns(3);
        }

        // A new listener replaces the old one on each bind, so a recycled row acts on the comment
        // it shows now.
        holder.praiseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is changed in place: 1 becomes 0, and any other value becomes 1.
                commentModel.setIsPraise(commentModel.getIsPraise() == 1 ? 0 : 1);
                holder.praiseImg.setSelected(commentModel.getIsPraise() == 1);
                //点赞监听事件
                if (listener != null) {
                    // The listener receives the state after the toggle, when the model and the
                    // icon already show it.
                    listener.onPraise(commentModel, commentModel.getIsPraise() == 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return commentModelList == null ? 0 : commentModelList.size();
    }

    /**
     * The class is not static because it reads the adapter's mContext to build the tag layout
     * manager.
     */
    public class EvaluatInfoViewHold extends RecyclerView.ViewHolder {
        //头像
        private ImageView headImg;
        //用户姓名
        private TextView userNameTV;
        //评论时间
        private TextView evaluatTIme;
        //点赞图片
        private ImageView praiseImg;

        private RecyclerView tagRecycler;
        private StationTagTypeAdapter tagTypeAdapter;
        //评论内容
        private TextView contentView;
        //图片展示列表集合
        private EvaluateImgListAdapter imgListAdapter;
        private GridView evaluatImgGridview;
        //星级评分
        private ImageView starImg1;
        private ImageView starImg2;
        private ImageView starImg3;
        private ImageView starImg4;
        private ImageView starImg5;

        public EvaluatInfoViewHold(@NonNull View itemView) {
            super(itemView);
            //头像
            headImg = itemView.findViewById(R.id.user_head_img);
            //用户姓名
            userNameTV = itemView.findViewById(R.id.user_name_tv);
            //评论时间
            evaluatTIme = itemView.findViewById(R.id.evaluat_time_tv);
            //点赞图片
            praiseImg = itemView.findViewById(R.id.prase_img);
            //用户标签
            tagRecycler = itemView.findViewById(R.id.evaluat_user_tag_recycler);
            tagTypeAdapter = new StationTagTypeAdapter(itemView.getContext());
            // The flexbox manager lays tags in a row, wraps them onto new lines and aligns them to
            // the start.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setFlexWrap(FlexWrap.WRAP);
            manager.setJustifyContent(JustifyContent.FLEX_START);
            tagRecycler.setLayoutManager(manager);
            tagRecycler.setAdapter(tagTypeAdapter);

            //评论内容
            contentView = itemView.findViewById(R.id.evaluat_content);
            //图片展示列表集合
            imgListAdapter = new EvaluateImgListAdapter(itemView.getContext(), null);
            evaluatImgGridview = itemView.findViewById(R.id.evaluat_img_gridview);
            evaluatImgGridview.setAdapter(imgListAdapter);

            starImg1 = itemView.findViewById(R.id.star_1);
            starImg2 = itemView.findViewById(R.id.star_2);
            starImg3 = itemView.findViewById(R.id.star_3);
            starImg4 = itemView.findViewById(R.id.star_4);
            starImg5 = itemView.findViewById(R.id.star_5);
        }
    }

    /**
     * Only one listener is held, so a new call replaces the old one, and null stops the
     * notifications.
     */
    public void setOnPraiseListener(OnPraiseListener listener) {
        this.listener = listener;
    }

    public interface OnPraiseListener {
        void onPraise(UserCommentModel commentModel, boolean isPraise);
    }

}
