package com.up72.beiqi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.up72.common.util.wx.WXAPIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this page back with its answer (the SDK looks it up as
 * {@code <package>.wxapi.WXEntryActivity}). The answer goes on over EventBus to LoginActivity, and
 * the page closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIUtils.getAPI().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXAPIUtils.getAPI().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        EventBus.getDefault().post(baseResp);
    }
}
