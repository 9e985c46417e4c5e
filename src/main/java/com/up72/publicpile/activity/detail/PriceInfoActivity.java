/*
 * Fetches and lists the charging price entries of one station, identified by the "chargeId" extra
 * and sent with the user's access token. initPriceInfo creates the adapter and views once, before
 * the request is made. The response callback then either passes the parsed list to the adapter or
 * switches to the empty view. Any failure, whether a code other than 200 or a network error, shows
 * a tip dialog with the message together with the empty view.
 */
package com.up72.publicpile.activity.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.up72.common.activity.BaseActivity;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.ScreenUtil;
import com.up72.publicpile.R;
import com.up72.publicpile.model.StationPriceModel;
import com.up72.publicpile.view.PriceInfoAdpter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * PriceInfoActivity
 * describe：价格详情界面
 */
public class PriceInfoActivity extends BaseActivity {

    PriceInfoAdpter priceAdpter;
    private RecyclerView recyclerView;
    private LinearLayout showNoDataV;

    private static final String TAG = PriceInfoActivity.class.getName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_info);
        findViewById(R.id.status_bar).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()));
        initBackBtn();
        initTitle(getString(R.string.price_detail));
        initPriceInfo();
        loadStationPriceList();
    }

    private void initPriceInfo() {
        // The adapter is attached while still empty. Data arrives later through
        // upDataCurrentAdapter, so the RecyclerView never has to be given a new adapter.
        priceAdpter = new PriceInfoAdpter();
        recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(priceAdpter);
        showNoDataV = findViewById(R.id.show_noImg);
    }

    //获取充电价格信息
    private void loadStationPriceList() {
        String chargeId = getIntent().getStringExtra("chargeId");
        ApiRequestClient.requestService.getStationCostList(UserShared.getAccessToken(), chargeId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                if (entity.getCode() == 200) {
                    // TypeToken keeps the generic element type so Gson builds StationPriceModel
                    // objects rather than untyped maps.
                    Type stringStringMap1 = new TypeToken<ArrayList<StationPriceModel>>() {
                    }.getType();
                    List<StationPriceModel> priceModelList = EntityUtils.gson.fromJson(entity.getData(), stringStringMap1);
                    // A null parse result and an empty array both count as no prices and show the
                    // empty view.
                    if (priceModelList == null || priceModelList.size() == 0) {
                        showNoDataV.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        showNoDataV.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        priceAdpter.upDataCurrentAdapter(priceModelList);
                    }
                } else {
                    showTipDialog(entity.getMsg());
                    showNoDataV.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(int code, String msg) {
                showTipDialog(msg);
                showNoDataV.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }
}
