/*
 * Screen where a logged-in user enters a new mobile number and an SMS code to rebind the account.
 * Two text watchers enable the send-code button only while the number passes RegExUtils.isPhone,
 * and enable submit only when the code is also exactly six characters. setSubmitStatus is the one
 * place that toggles submit's clickability, text colour and shade overlay. Sending a code requests
 * it for the typed number and starts the countdown button. Submitting sends the number and code,
 * and on a 200 reply logs out, posts two EventBus events and closes the screen.
 */
package com.up72.beiqi.activity.mine.setting;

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
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.LogUtils;
import com.up72.common.util.RegExUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.view.TimerButton;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改手机号
 */
public class ChangePhoneNextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used only as the tag for debug logging of server responses.
     */
    private final static String TAG = ChangePhoneNextActivity.class.getName();
    private EditText mobileEditT;
    private RelativeLayout submitBtn;
    private TimerButton sendBtn;
    private EditText codeEditT;
    private TextView submitTv;
    private View submitShadeV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_next);
        ScreenUtil.setStatusBarHeight(this, R.id.status_bar);
        initTitle(getString(com.up72.common.R.string.change_phone_num));

        changePhoneNext();
    }

    /**
     * 修改新手机号
     */
    private void changePhoneNext() {
        findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.back_btn).setOnClickListener(this);

        findViewById(R.id.change_phone_next_bg).setOnClickListener(this);

        mobileEditT = findViewById(R.id.mobile_edit);
        //设置手机号码长度
        mobileEditT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mobileEditT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // codeEditT is assigned further down in changePhoneNext, but this callback only
                // runs on later edits, so the field is set by then.
                String code = codeEditT.getText().toString();
                // The send button follows the number alone, while submit also needs a full code.
                // For example, a valid number with code "12345" leaves send clickable but submit
                // disabled.
                if (RegExUtils.isPhone(s.toString())) {
                    sendBtn.setClickable(true);
                    if (code.length() == 6) {
                        setSubmitStatus(true);
                    } else {
                        setSubmitStatus(false);
                    }
                } else {
                    sendBtn.setClickable(false);
                    setSubmitStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendBtn = findViewById(R.id.send_sms_time_btn);
        // setOnClickListener makes the view clickable again, so setClickable(false) must come
        // after it or the button would start enabled.
        sendBtn.setOnClickListener(this);
        // Start disabled, since the number field is empty and its watcher has not fired yet.
        sendBtn.setClickable(false);

        codeEditT = findViewById(R.id.mobile_code);
        // Capping the code at six characters means the length()==6 checks in both watchers mean
        // "code complete".
        codeEditT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        codeEditT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mobile = mobileEditT.getText().toString();
                // Repeats the other watcher's rule from this field's side, so submit is correct
                // whichever field the user edits last.
                if (s.toString().length() == 6 && RegExUtils.isPhone(mobile)) {
                    setSubmitStatus(true);
                } else {
                    setSubmitStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        submitTv = findViewById(R.id.submit_tv);
        submitShadeV = findViewById(R.id.shade_submit);
        // Must follow setOnClickListener above, which would otherwise leave submit clickable with
        // empty fields.
        setSubmitStatus(false);
    }

    /**
     * 设置提交状态
     *
     * @param status 是否可点击
     */
    private void setSubmitStatus(boolean status) {
        // Disabled shows the shade view and grey text; enabled hides the shade and uses the
        // selector colour.
        submitBtn.setClickable(status);
        if (status) {
            submitTv.setTextColor(getColor(R.color.setting_radio_text_color_day_selector));
            submitShadeV.setVisibility(View.GONE);
        } else {
            submitTv.setTextColor(getColor(R.color.color_888888));
            submitShadeV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            //提交修改手机号
            hideSoftInputMethod(this);
            submitMobileAction();
        } else if (v.getId() == R.id.back_btn) {
            hideSoftInputMethod(this);
            finish();
        } else if (v.getId() == R.id.change_phone_next_bg) {
            // Tapping the background only dismisses the keyboard.
            hideSoftInputMethod(this);
        } else if (v.getId() == R.id.send_sms_time_btn) {
            //发送验证码
            sendCodeAction();
        }
    }

    /**
     * 获取验证码
     */
    private void sendCodeAction() {
        // The number is not re-validated here; the button is only clickable while the number
        // watcher has accepted it.
        String mobile = mobileEditT.getText().toString();
        showLoading(getString(R.string.loading), false);
        ApiRequestClient.requestService.getSendRebindUserMobileCode(UserShared.getAccessToken(),
                        mobile)
                .enqueue(new BaseCallBackAdapter<ResponseBody>() {
                    @Override
                    protected void ok(ResponseEntity responseEntity) {
                        cancelLoading();
                        LogUtils.d(TAG, "-----------" + responseEntity);
                        if (responseEntity.getCode() == 200) {
                            showTipDialog(getString(R.string.get_mobile_code_is_dialog));
                        } else {
                            showTipDialog(responseEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(int errorCode, String errorMsg) {
                        cancelLoading();
                        showTipDialog(errorMsg);
                    }
                });
        // The countdown starts as soon as the request is queued, before any reply, so it also runs
        // when sending fails.
        sendBtn.start();
    }

    /**
     * 修改手机号
     */
    private void submitMobileAction() {
        String mobile = mobileEditT.getText().toString();
        String code = codeEditT.getText().toString();
        showLoading("正在验证", false);
        ApiRequestClient.requestService.putvalidateRebindUserMobileCode(UserShared.getAccessToken(), mobile, code)
                .enqueue(new BaseCallBackAdapter<ResponseBody>() {
                    @Override
                    protected void ok(ResponseEntity responseEntity) {
                        cancelLoading();
                        LogUtils.d(TAG, "-----------" + responseEntity);
                        // On success the screen ends the local session and then notifies EventBus
                        // subscribers to refresh the account and fetch a default token.
                        if (responseEntity.getCode() == 200) {
                            showTipDialog("手机号更换成功，请重新登录");
                            UserShared.logout();
                            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.REFRESH_USER_ACCOUNT, ""));
                            //刷新默认token
                            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.GET_DEFUALT_ACCESS_TOKEN, ""));
                            finish();
                        } else {
                            // On a non-200 code the server message is shown and the screen stays
                            // open, so the user can correct the code and retry.
                            showTipDialog(responseEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(int errorCode, String errorMsg) {
                        cancelLoading();
                        showTipDialog(errorMsg);
                    }
                });
    }

}
