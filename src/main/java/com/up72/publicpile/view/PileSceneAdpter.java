/*
 * Shows a list of image URLs in a RecyclerView, loading each into the row's ImageView with Glide.
 * A bundled background image stands in while an image loads or when it fails. showImgArr replaces
 * the whole list and redraws every row.
 */
package com.up72.publicpile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.up72.publicpile.R;

import java.util.ArrayList;

public class PileSceneAdpter extends RecyclerView.Adapter<PileSceneAdpter.SceneImgViewHold> {
    private ArrayList<String> imgArr = new ArrayList<>();


    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show; a null argument just empties the list.
     */
    public void showImgArr(ArrayList<String> imgArr){
        this.imgArr.clear();
        if(imgArr!=null){
            this.imgArr.addAll(imgArr);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SceneImgViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SceneImgViewHold(LayoutInflater.from(parent.getContext()).inflate(R.layout.station_scene_imgs_one,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SceneImgViewHold holder, int position) {
        holder.setCurrentImg(imgArr.get(position),position);
    }

    @Override
    public int getItemCount() {
        return imgArr==null?0:imgArr.size();
    }



    class SceneImgViewHold extends RecyclerView.ViewHolder{
        private ImageView showImg;
        public SceneImgViewHold(@NonNull View itemView) {
            super(itemView);
            showImg = (ImageView) itemView.findViewById(R.id.show_img);
        }

        public void setCurrentImg(String imgUrl,final int position){
            // The same drawable serves as placeholder and error image, so a URL that fails looks
            // the same as one still loading.
            Glide.with(itemView.getContext()).load(imgUrl)
                    .placeholder(R.mipmap.station_scen_bg_img)
                    .error(R.mipmap.station_scen_bg_img)
                    .into(showImg);
        }
    }
}
