/*
 * Runs the first step of changing the account's phone number: it shows the current number masked,
 * sends a verification code, checks the entered code with the server, then opens
 * ChangePhoneNextActivity. The next button is enabled only while the field holds exactly 6
 * characters, and it is disabled while verification is pending. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy. A REFRESH_USER_ACCOUNT event finishes it, so
 * it stays in the back stack until a later step posts that event.
 */
package com.up72.beiqi.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.up72.beiqi.R;
import com.up72.common.activity.BaseActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserInfoModel;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.LogUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.view.TimerButton;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换手机号
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ChangePhoneActivity.class.getName();
    private TextView mobileTv;
    private TimerButton sendBtn;
    private RelativeLayout nextBtn;
    private EditText codeEditT;
    private TextView nextTv;
    private View nextShadeV;
    /**
     * Read once in onCreate before initChangeView, which needs it to build the masked number; that
     * order has to stay.
     */
    private UserInfoModel userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_phone);
        ScreenUtil.setStatusBarHeight(this, R.id.status_bar);
        initTitle(getString(com.up72.common.R.string.change_phone_num));
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        userInfo = UserShared.getUserInfo();
        initChangeView();
    }


    private void initChangeView() {
        findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.change_phone_bg).setOnClickListener(this);
        mobileTv = findViewById(R.id.mobile_tv);
        sendBtn = findViewById(R.id.send_sms_time_btn);
        sendBtn.setOnClickListener(this);
        codeEditT = findViewById(R.id.mobile_code);
        // The 6-character cap means the watcher's length check below can only reach 6 once the
        // code is complete.
        codeEditT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        codeEditT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing the sixth character enables the next button; deleting any character
                // disables it again.
                if (s.toString().length() == 6) {
                    setNextStatus(true);
                } else {
                    setNextStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        nextTv = findViewById(R.id.next_tv);
        nextShadeV = findViewById(R.id.shade_next);
        // The field starts empty, so the button starts disabled.
        setNextStatus(false);
        String mobile = userInfo.getUser().getMobile();
        StringBuilder mobileSb = new StringBuilder();
        // Only 11-character numbers are masked, keeping the first 3 and last 3 digits:
        // "12345678901" becomes "123*****901". Any other length or an empty value leaves the label
        // blank.
        if (!StringJWUtil.isEmpty(mobile) && mobile.length() == 11) {
            mobileSb.append(mobile.substring(0, 3));
            mobileSb.append("*****");
            mobileSb.append(mobile.substring(8));
        }
        mobileTv.setText(mobileSb.toString());
    }

    /**
     * Sets whether the next button can be clicked and matches its look: enabled switches the text
     * colour and hides the shade overlay, disabled restores the default colour and shows the
     * shade.
     */
    private void setNextStatus(boolean enable) {
        nextBtn.setClickable(enable);
        if (enable) {
            nextTv.setTextColor(getColor(R.color.setting_radio_text_color_day_selector));
            nextShadeV.setVisibility(View.GONE);
        } else {
            nextTv.setTextColor(getColor(R.color.mine_font));
            nextShadeV.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Tapping the background only hides the keyboard; the back button hides it and then closes
        // the screen.
        if (v.getId() == R.id.send_sms_time_btn) {
            sendCode();
        } else if (v.getId() == R.id.back_btn) {
            hideSoftInputMethod(this);
            finish();
        }else if(v.getId() == R.id.change_phone_bg){
            hideSoftInputMethod(this);
        }else if (v.getId() == R.id.next_btn) {
            verifyPhoneAction();
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The code request sends only the access token, so the server chooses the number it goes
        // to.
        showLoading(getString(R.string.sending_code_loading), false);
        ApiRequestClient.requestService.getSendUpdUserMobileCode(UserShared.getAccessToken()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                cancelLoading();
                if (responseEntity.getCode() == 200) {
                    showTipDialog(getString(R.string.code_send_succeed));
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
        // The countdown starts as soon as the request is queued, before any response arrives, and
        // it runs whether or not sending succeeds.
        sendBtn.start();
    }

    /**
     * 验证手机验证码是否正确
     */
    private void verifyPhoneAction() {
        // Disabling the button before the request stops a second submit while one is in flight.
        // Both callbacks enable it again, leaving the button usable even if the user has since
        // edited the code.
        setNextStatus(false);
        showLoading("正在验证", false);
        String code = codeEditT.getText().toString();
        ApiRequestClient.requestService.putValidateUpdUserMobileCode(UserShared.getAccessToken(), code).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                setNextStatus(true);
                cancelLoading();
                if (responseEntity.getCode() == 200) {
                    LogUtils.d(TAG, "-----------" + responseEntity);
                    // Opens the second step without finishing this screen; it closes later when
                    // the account-refresh event arrives.
                    gotoNextverifyIntent();
                } else {
                    showTipDialog(responseEntity.getMsg());
                }
            }

            @Override
            public void error(int code, String msg) {
                setNextStatus(true);
                cancelLoading();
                showTipDialog(msg);
            }
        });
    }

    /**
     * 跳转到第二步验证
     */
    private void gotoNextverifyIntent() {
        Intent intent = new Intent(ChangePhoneActivity.this, ChangePhoneNextActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus messageEventBus) {
        // Only REFRESH_USER_ACCOUNT events close this screen; other event types are ignored.
        if (messageEventBus.types == MessageEventBus.EventType.REFRESH_USER_ACCOUNT) {
            finish();
        }
    }
}
