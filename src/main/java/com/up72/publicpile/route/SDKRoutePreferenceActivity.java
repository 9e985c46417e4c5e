/*
 * Builds a settings screen with three single-choice tag groups: route style (recommended, avoid
 * highways, highways first, avoid congestion), charger type (DC fast, AC slow, either), and
 * battery capacity (67 kWh, 93 kWh, custom). onCreate sets the layout and calls init, which finds
 * the three TagFlowLayout views and creates the shared inflater before running the three setup
 * methods. Each setup method follows the same steps: it builds a fixed label list, wraps it in an
 * adapter that inflates one TextView per label, limits the group to one selection, and preselects
 * the first label.
 */
package com.up72.publicpile.route;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.up72.common.activity.BaseActivity;
import com.up72.publicpile.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each flow field pairs with the adapter of the same group, and both are assigned in the matching
 * initFlow method.
 */
public class SDKRoutePreferenceActivity extends BaseActivity implements View.OnClickListener {
    private TagFlowLayout flow_route;
    private TagFlowLayout flow_res;
    private TagFlowLayout flow_charge;
    /**
     * Shared by all three adapters' getView, so it must be set before any setAdapter call runs.
     */
    private LayoutInflater mInflater;
    private TagAdapter<String> rounteAdapter;
    private TagAdapter<String> resAdapter;
    private TagAdapter<String> chargeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_map_preference);
        init();
    }

    private void init() {
        flow_route = findViewById(R.id.flow_route);
        flow_res = findViewById(R.id.flow_res);
        flow_charge = findViewById(R.id.flow_charge);
        // Created before the initFlow calls because setAdapter lays out the tags at once, which
        // calls getView and so uses mInflater.
        mInflater = LayoutInflater.from(this);
        initFlowRoute();
        initFlowRes();
        initFlowCharge();
    }

    private void initFlowRoute() {

        List<String> list = new ArrayList<>();
        list.add("推荐路线");
        list.add("不走高速");
        list.add("高速优先");
        list.add("躲避拥堵");
        // getView inflates the tag layout with attachToRoot false, so the flow layout adds the
        // returned TextView itself; attaching it here would add it twice.
        rounteAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.layout_tag_route, flow_route, false);
                tv.setText(s);
                return tv;
            }
        };
        flow_route.setAdapter(rounteAdapter);
        // With a limit of one, the group works like a radio group: tapping another tag moves the
        // single selection to it.
        flow_route.setMaxSelectCount(1);
        flow_route.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        // Runs after setAdapter so that the attached layout redraws with index 0 checked.
        rounteAdapter.setSelectedList(0);//默认选中
    }

    private void initFlowRes() {
        List<String> list = new ArrayList<>();
        list.add("直流快充");
        list.add("交流慢充");
        list.add("不限快慢充");
        // Same pattern as the route group: one TextView per label, one selection at most, first
        // label preselected.
        resAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.layout_tag_route, flow_route, false);
                tv.setText(s);

                return tv;
            }
        };
        flow_res.setAdapter(resAdapter);
        flow_res.setMaxSelectCount(1);
        flow_res.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        resAdapter.setSelectedList(0);
    }

    private void initFlowCharge() {
        List<String> list = new ArrayList<>();
        list.add("67kWh");
        list.add("93kWh");
        list.add("自定义");
        // The labels are shown as given, so "自定义" is one more selectable tag next to the two
        // capacities.
        chargeAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.layout_tag_route, flow_route, false);
                tv.setText(s);
                return tv;
            }
        };
        flow_charge.setAdapter(chargeAdapter);
        flow_charge.setMaxSelectCount(1);
        flow_charge.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        chargeAdapter.setSelectedList(0);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
