/*
 * Shows a vertical list of station photos taken from the "scenImgArr" string-list extra, or an
 * empty view when that list has no entries. onCreate reads the list before calling initSceneImg,
 * which needs it both for the adapter and for the visibility check.
 */
package com.up72.publicpile.activity.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.common.activity.BaseActivity;
import com.up72.common.util.ScreenUtil;
import com.up72.publicpile.R;
import com.up72.publicpile.view.PileSceneAdpter;

import java.util.ArrayList;

/**
 * StationPIleSceneActivity
 * describe：站场景点界面
 */
public class StationPIleSceneActivity extends BaseActivity {

    private PileSceneAdpter sceneAdpter ;
    private RecyclerView recyclerView;
    private ArrayList<String> imgArr;
    private LinearLayout emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_pile_scene);
        findViewById(R.id.status_bar).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()));
        initBackBtn();
        initTitle(getString(R.string.station_scene));
        imgArr = getIntent().getStringArrayListExtra("scenImgArr");
        initSceneImg();
    }

    private void initSceneImg() {
        sceneAdpter = new PileSceneAdpter();
        recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sceneAdpter);
        // The adapter gets the list before visibility is decided. With zero entries it is still
        // set, but the RecyclerView is hidden.
        sceneAdpter.showImgArr(imgArr);
        emptyView = findViewById(R.id.show_noImg);
        // Only the list size decides which view shows: one or more entries show the list, and zero
        // shows the empty view.
        if(imgArr.size() == 0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }


}
