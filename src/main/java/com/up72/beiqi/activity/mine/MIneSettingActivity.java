/*
 * Shows the settings menu: each row opens another screen through clickBtinAction, a switch stores
 * the recommendation preference, and the logout button asks for confirmation before signing out.
 * The activity stays registered with EventBus from onCreate to onDestroy. It closes itself when
 * REFRESH_USER_ACCOUNT arrives, which AccountLogoutActivity posts after a successful cancellation.
 * The UserAppModel extra received here is passed on only to the personal info screen.
 */
package com.up72.beiqi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.up72.beiqi.R;
import com.up72.beiqi.activity.mine.setting.AboutUsActivity;
import com.up72.beiqi.activity.mine.setting.ChangePhoneActivity;
import com.up72.beiqi.activity.mine.setting.ChangePwdActivity;
import com.up72.beiqi.activity.mine.setting.MinePersonalInfoActivity;
import com.up72.beiqi.model.UserAppModel;
import com.up72.common.activity.BaseActivity;
import com.up72.common.activity.WebViewActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.flutterr.BaseFlutterCachesUtil;
import com.up72.common.model.UserShared;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.view.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MIneSettingActivity extends BaseActivity implements View.OnClickListener {
    private UserAppModel appModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        ScreenUtil.setStatusBarHeight(this, R.id.status_bar);
        initBackBtn();
        initTitle(getString(com.up72.common.R.string.mine_setting));
        EventBus.getDefault().register(this);
        initSetting();
    }

    private void initSetting() {
        // Null if the caller sent no appModel extra, in which case null is forwarded to the
        // personal info screen.
        appModel = (UserAppModel) getIntent().getSerializableExtra("appModel");

        findViewById(R.id.person_info).setOnClickListener(this);
        findViewById(R.id.change_phone_num).setOnClickListener(this);
        findViewById(R.id.reset_pwd).setOnClickListener(this);
        findViewById(R.id.privacy_protocol).setOnClickListener(this);
        findViewById(R.id.account_logout).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        findViewById(R.id.logout_btn).setOnClickListener(this);
        Switch switchRecommend = findViewById(R.id.switch_recommend);
        // Defaults to enabled when no value has been stored yet.
        boolean recommendEnable = PrefsUtil.read(this, "recommend_switch_status", true);
        switchRecommend.setChecked(recommendEnable);
        switchRecommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change made while the switch is pressed is saved, so a toggle made in
                // code is not written back.
                if (!buttonView.isPressed()) {
                    return;
                }
                PrefsUtil.write(MIneSettingActivity.this, "recommend_switch_status", isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one MineSettingType; the logout button instead goes through a
        // confirmation dialog.
        int id = v.getId();
        if (id == R.id.person_info) {
            clickBtinAction(MineSettingType.person_info);
            return;
        }
        if (id == R.id.change_phone_num) {
            clickBtinAction(MineSettingType.change_phone_num);
            return;
        }
        if (id == R.id.reset_pwd) {
            clickBtinAction(MineSettingType.reset_pwd);
            return;
        }
        if (id == R.id.privacy_protocol) {
            clickBtinAction(MineSettingType.privacy_protocol);
            return;
        }
        if (id == R.id.account_logout) {
            clickBtinAction(MineSettingType.account_logout);
            return;
        }
        if (id == R.id.about_us) {
            clickBtinAction(MineSettingType.about_us);
            return;
        }
        if (id == R.id.logout_btn) {
            logoutBtnAction();
            return;
        }
    }

    private void logoutBtnAction() {
        // Only the confirm action is bound, so the cancel button triggers no sign-out.
        CommonDialog commonDialog = new CommonDialog(this, "确定退出登录", "确定", "取消");
        commonDialog.bindCommentPresent(new CommonDialog.CommontDialogPresent() {
            @Override
            public void clickSureBtnAction() {
                // Same teardown as account cancellation, but it posts SIGN_OUT with a null payload
                // instead of REFRESH_USER_ACCOUNT, so onMessageEvent here does not react and
                // finish closes the screen directly.
                UserShared.logout();
                //清除flutter的路由缓存
                BaseFlutterCachesUtil.getInstance().clearAllEngine();
                EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.SIGN_OUT, null));
                EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.GET_DEFUALT_ACCESS_TOKEN, ""));
                finish();
            }
        });
        commonDialog.show();
    }

    /**
     * 根据点击的位置进行跳转
     */
    private void clickBtinAction(MineSettingType sType) {
        // The final else catches the only type not matched above, about_us, so intent is never
        // null when startActivity runs.
        Intent intent = null;
        if (sType == MineSettingType.person_info) {
            intent = new Intent(this, MinePersonalInfoActivity.class);
            // Forwards the model this screen received, unchanged.
            intent.putExtra("appModel", appModel);
        } else if (sType == MineSettingType.change_phone_num) {
            intent = new Intent(this, ChangePhoneActivity.class);
        } else if (sType == MineSettingType.reset_pwd) {
            intent = new Intent(this, ChangePwdActivity.class);
        } else if (sType == MineSettingType.privacy_protocol) {
            intent = new Intent(this, WebViewActivity.class);
            // webType selects the page WebViewActivity loads.
            intent.putExtra("webType", "2");
        } else if (sType == MineSettingType.account_logout) {
            intent = new Intent(this, AccountLogoutActivity.class);
        } else {
            intent = new Intent(this, AboutUsActivity.class);
        }
        startActivity(intent);
    }

    /**
     * One value per clickable row; the logout button has none because it is handled separately.
     */
    private enum MineSettingType {
        person_info, change_phone_num, reset_pwd, privacy_protocol, account_logout, about_us
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        if (event.types == MessageEventBus.EventType.REFRESH_USER_ACCOUNT) {
            finish();
        }
    }

}
