/*
 * Shows a dialog listing charging price periods in a RecyclerView, closing when its confirm button
 * is tapped. The list passed to the constructor is the same object handed to a ShowPriceAdapter in
 * onCreate, when the dialog is first created.
 */
package com.up72.common.util.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.common.R;
import com.up72.common.network.model.ChargeCostInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示价格情况的dialog
 */
public class ShowChargePriceTip extends Dialog {

    private Context mConext;
    private RecyclerView showRecyclerView;
    private ShowPriceAdapter adapter;
    private List<ChargeCostInfoModel> chargeCostInfoArr = new ArrayList<>();

    public ShowChargePriceTip(Context context, List<ChargeCostInfoModel> chargeCostInfoArr) {
        super(context);
        this.mConext = context;
        // The constructor argument replaces the empty default list; a null argument reaches the
        // adapter, which then shows no rows.
        this.chargeCostInfoArr = chargeCostInfoArr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chargin_priceinfo_dialog_layout);
        adapter = new ShowPriceAdapter(mConext, chargeCostInfoArr);
        showRecyclerView = (RecyclerView) findViewById(R.id.price_recycler);
        showRecyclerView.setLayoutManager(new LinearLayoutManager(mConext));
        showRecyclerView.setAdapter(adapter);
        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
