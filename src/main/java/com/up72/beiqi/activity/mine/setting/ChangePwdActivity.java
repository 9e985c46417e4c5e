/*
 * Screen for resetting the logged-in user's password with an SMS code sent to the stored number,
 * which is shown masked. Three watchers recompute one rule from the current text of all three
 * fields: submit is enabled only when the code has six characters and both passwords have at least
 * six. Eye icons switch each password field between hidden and visible input. Submit first
 * requires the two passwords to match and to pass RegExUtils.isPassword, then sends the code with
 * a SHA-512 digest of the password. Success logs out and posts EventBus events.
 */
package com.up72.beiqi.activity.mine.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.up72.common.util.RegExUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.ShaUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.view.TimerButton;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = ChangePwdActivity.class.getName();
    private TextView mobileTv;
    private TimerButton sendCodeBtn;
    private EditText sendCodeEdit;
    private EditText pwdEdit;
    private EditText surePwdEdit;
    private ImageView pwdImg;
    private ImageView surePwdImg;
    private RelativeLayout submitBtn;
    /**
     * Read once in onCreate before initChangePwdV, which immediately uses getUser().getMobile()
     * for the masked display.
     */
    private UserInfoModel userInfo;
    private TextView submitTV;
    private View submitShadeV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ScreenUtil.setStatusBarHeight(this, R.id.status_bar);
        initTitle(getString(com.up72.common.R.string.reset_pwd));
        userInfo = UserShared.getUserInfo();
        initChangePwdV();
    }

    /**
     * 初始化修改密码相关
     */
    private void initChangePwdV() {
        findViewById(R.id.change_pwd_bg).setOnClickListener(this);
        findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.back_btn).setOnClickListener(this);
        mobileTv = findViewById(R.id.mobile_tv);
        //手机号处理
        String mobile = userInfo.getUser().getMobile();
        // Only an 11-character number is masked, keeping the first three and last three
        // characters. For example, "12345678901" becomes "123" + "*****" + "901" = "123*****901".
        // An empty number or any other length is shown as blank.
        if (StringJWUtil.isEmpty(mobile) || mobile.length() != 11) {
            mobile = "";
        } else {
            mobile = mobile.substring(0, 3) + "*****" + mobile.substring(8);
        }
        mobileTv.setText(mobile);
        sendCodeBtn = findViewById(R.id.send_sms_time_btn);
        // Unlike the phone-change screen, this button is left clickable, because the code request
        // needs no typed number, only the access token.
        sendCodeBtn.setOnClickListener(this);
        sendCodeEdit = findViewById(R.id.mobile_code_edit);
        sendCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        sendCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // pwdEdit and surePwdEdit are assigned further down, but this callback only fires
                // on later edits, after all three fields are set.
                String pwd = pwdEdit.getText().toString();
                String surePwd = surePwdEdit.getText().toString();
                // Six is only a minimum used to enable the button; the full password rule is
                // applied by RegExUtils.isPassword when submitting.
                if (s.toString().length() == 6 && pwd.length() >= 6 && surePwd.length() >= 6) {
                    setSubmitBtnStatus(true);
                } else {
                    setSubmitBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdEdit = findViewById(R.id.pwd_one);
        //设置密码长度
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = s.toString();
                String surePwd = surePwdEdit.getText().toString();
                String code = sendCodeEdit.getText().toString();
                // Same condition as the code watcher, evaluated with this field's new text, so the
                // order of typing does not matter.
                if (code.length() == 6 && pwd.length() >= 6 && surePwd.length() >= 6) {
                    setSubmitBtnStatus(true);
                } else {
                    setSubmitBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdImg = findViewById(R.id.pwd_one_img);
        pwdImg.setOnClickListener(this);
        surePwdEdit = findViewById(R.id.pwd_two);
        //设置密码长度
        surePwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        surePwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = pwdEdit.getText().toString();
                String surePwd = s.toString();
                String code = sendCodeEdit.getText().toString();
                // Third copy of the shared rule, so any change in any of the three fields updates
                // submit consistently.
                if (code.length() == 6 && pwd.length() >= 6 && surePwd.length() >= 6) {
                    setSubmitBtnStatus(true);
                } else {
                    setSubmitBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        surePwdImg = findViewById(R.id.pwd_two_img);
        surePwdImg.setOnClickListener(this);
        submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        submitTV = findViewById(R.id.submit_tv);
        submitShadeV = findViewById(R.id.shade_submit);
        // Placed after setOnClickListener, which would otherwise leave submit clickable while all
        // fields are empty.
        setSubmitBtnStatus(false);
    }

    /**
     * 设置提交按钮状态
     *
     * @param status 是否可点击
     */
    private void setSubmitBtnStatus(boolean status) {
        submitBtn.setClickable(status);
        if (status) {
            submitTV.setTextColor(getColor(R.color.setting_radio_text_color_day_selector));
            submitShadeV.setVisibility(View.GONE);
        } else {
            submitTV.setTextColor(getColor(R.color.color_888888));
            submitShadeV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            hideSoftInputMethod(this);
            finish();
        } else if (v.getId() == R.id.submit_btn) {
            //提交修改新密码
            hideSoftInputMethod(this);
            submitChangePwdAction();
        } else if (v.getId() == R.id.send_sms_time_btn) {
            //点击获取验证码
            sendCodeBntAction();
        } else if (v.getId() == R.id.pwd_one_img) {
            // The icon's selected flag holds the visibility state: selected means visible, and
            // each tap flips it.
            pwdImg.setSelected(!pwdImg.isSelected());
            if (pwdImg.isSelected()) {
                // The variation flag is combined with TYPE_CLASS_TEXT because a variation means
                // nothing without an input class.
                pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
        } else if (v.getId() == R.id.pwd_two_img) {
            surePwdImg.setSelected(!surePwdImg.isSelected());
            if (surePwdImg.isSelected()) {
                surePwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                surePwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
        } else if (v.getId() == R.id.change_pwd_bg) {
            hideSoftInputMethod(this);
        }
    }

    /**
     * 点击获取验证码
     */
    private void sendCodeBntAction() {
        showLoading(getString(R.string.loading), false);
        // Only the access token is sent, so the server decides which number receives the code.
        ApiRequestClient.requestService.getSendResetPasswordCode(UserShared.getAccessToken())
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
        // The countdown starts right after queuing the request, regardless of its result.
        sendCodeBtn.start();
    }

    /**
     * 提交修改新密码
     */
    private void submitChangePwdAction() {
        String pwd = pwdEdit.getText().toString();
        String surePwd = surePwdEdit.getText().toString();
        // The match check runs first, so two different invalid passwords produce the mismatch
        // message rather than the format message.
        if (!pwd.equals(surePwd)) {
            showTipDialog("两次输入的密码不一致");
            return;
        }
        if (!RegExUtils.isPassword(pwd)) {
            showTipDialog("密码为8-16位的数字、字符组合");
            return;
        }
        showLoading("正在重置", false);
        // Submit is disabled while the request is in flight to block repeated taps. Both callbacks
        // re-enable it.
        setSubmitBtnStatus(false);
        String code = sendCodeEdit.getText().toString();
        // This three-argument call shares its name with the code request above. The password goes
        // out only as the ShaUtil SHA-512 digest.
        ApiRequestClient.requestService.getSendResetPasswordCode(UserShared.getAccessToken(), code, ShaUtil.getSHA512(pwd, false))
                .enqueue(new BaseCallBackAdapter<ResponseBody>() {
                    @Override
                    protected void ok(ResponseEntity responseEntity) {
                        setSubmitBtnStatus(true);
                        cancelLoading();
                        if (responseEntity.getCode() == 200) {
                            showTipDialog("密码重置成功，请重新登录");
                            // The session is ended before the events are posted, so subscribers
                            // refreshing the account see the logged-out state.
                            UserShared.logout();
                            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.REFRESH_USER_ACCOUNT, ""));
                            //刷新默认token
                            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.GET_DEFUALT_ACCESS_TOKEN, ""));
                            finish();
                        } else {
                            showTipDialog(responseEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(int errorCode, String errorMsg) {
                        // Re-enabling here, as in ok, lets the user retry after a network failure.
                        setSubmitBtnStatus(true);
                        cancelLoading();
                        showTipDialog(errorMsg);
                    }
                });

    }
}
