/*
 * Shows an about screen with the installed version name and a rounded launcher icon, and a button
 * that asks the server whether a newer build exists. checkVersion shows a loading dialog and sends
 * the access token, Config.accessAppId, the fixed string "2" and the current version code. When
 * the reply's isUpdate is 1, the parsed AppVersionModel goes to CheckVersionUtils to show the
 * update dialog; otherwise a tip says the app is current. Tapping the logo opens DeveloperActivity
 * only when DevelopConfigUtils.isRelease() is false.
 */
package com.up72.beiqi.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.up72.beiqi.R;
import com.up72.beiqi.utils.CheckVersionUtils;
import com.up72.common.Config;
import com.up72.common.activity.BaseActivity;
import com.up72.common.model.AppVersionModel;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.AppUtils;
import com.up72.common.util.DevelopConfigUtils;
import com.up72.common.util.LogUtils;
import com.up72.common.util.ScreenUtil;

import okhttp3.ResponseBody;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AboutUsActivity.class.getName();

    private String newVersionUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ScreenUtil.setStatusBarHeight(this,R.id.status_bar);
        initBackBtn();
        initTitle(getString(com.up72.common.R.string.about_us));

        findViewById(R.id.check_version).setOnClickListener(this);

        TextView versionText = findViewById(R.id.tv_version_name);
        String versionName = AppUtils.getVersionName();
        // The label is only set when a version name is available; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(versionName)){
            versionText.setText("当前版本号：" + versionName);
        }

        ImageView logoImg = findViewById(R.id.img_logo);
        logoImg.setOnClickListener(this);
        // The 8 dp corner radius is converted to pixels for this screen's density before the
        // rounded-corner transform is applied.
        Glide.with(this)
                .load(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(this, 8))))
                .into(logoImg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_version:
                checkVersion();
                break;
            case R.id.img_logo:
                // On release builds the logo tap does nothing; on other builds it opens the
                // developer screen.
                if (!DevelopConfigUtils.isRelease()){
                    Intent intent = new Intent(this, DeveloperActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    private void checkVersion() {
        showLoading("版本检查中……", true);
        ApiRequestClient.requestService.getVersion(UserShared.getAccessToken(),Config.accessAppId,"2",AppUtils.getVersionCode()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                // The loading dialog is dismissed first in both callbacks, so it closes whatever
                // the outcome.
                cancelLoading();
                if (responseEntity.getCode() == 200) {
                    LogUtils.d(TAG, "-----Version---" + responseEntity);
                    AppVersionModel appVersionModel = EntityUtils.gson.fromJson(responseEntity.getData(), AppVersionModel.class);
                    // Only isUpdate equal to 1 counts as an update; any other value is treated as
                    // up to date.
                    if (appVersionModel.getIsUpdate() == 1) {//有新版本更新
                        CheckVersionUtils.getInstance().showUpdateDialog(appVersionModel);
                    } else {
                        showTipDialog("已是最新版本");
                    }
                } else {
                    showTipDialog(responseEntity.getMsg());
                }
            }
            @Override
            public void error(int code, String msg) {
                cancelLoading();
                showTipDialog(msg);
            }
        });
    }
}
