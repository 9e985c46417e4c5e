/*
 * Binds a phone number to a third-party login. The user types a phone number, requests an SMS
 * code, then submits the code together with the access token from the launching intent to obtain a
 * grant token. Text watchers on both fields decide which buttons are live: SMS sending needs a
 * valid phone number, and login also needs a six-character code. sendSmsAction stores the server's
 * codeKey, which loginBtnAction later joins into the password, so a successful SMS send must come
 * before login. On success the user model goes to UserShared and LOGIN_SUCCESS_CODE is posted;
 * when opened with aliWxBind true, leaving the screen posts LOGIN_Activity_BACK_BTN instead.
 */
package com.up72.common.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.up72.common.Config;
import com.up72.common.R;
import com.up72.common.activity.BaseActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserInfoModel;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.RegExUtils;
import com.up72.common.util.view.TimerButton;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class LoginBindActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = LoginBindActivity.class.getName();

    /**
     * Both defaults are replaced in onCreate by the "code" and "accessToken" extras, which come
     * back null when the extra is absent.
     */
    private String wxCodeStr = "";
    private String accessTokenStr = "";

    /**
     * 是否来自支付宝/微信登录绑定（true）
     */
    private boolean aliWxBindStatus = false;

    private EditText mobileEdit;
    private EditText smsEdit;
    /**
     * Null until an SMS send returns code 200; loginBtnAction prefixes it to the typed code.
     */
    private String codeKey;
    private TimerButton sendSmsBtn;

    /**
     * The login button is a clickable background, a shade overlay and a label, and loginBtnStatus
     * always changes all three together.
     */
    private RelativeLayout loginBtn;
    private View loginShade;
    private TextView loginTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind);
        wxCodeStr = getIntent().getStringExtra("code");
        accessTokenStr = getIntent().getStringExtra("accessToken");
        // Defaults to false, so the back paths post no event unless the caller asked for the
        // binding flow.
        aliWxBindStatus = getIntent().getBooleanExtra("aliWxBind",false);
        initBindAction();

    }

    private void initBindAction() {
        sendSmsBtn = (TimerButton) findViewById(R.id.send_sms_time_btn);
        // Starts disabled and dimmed to 0.8 alpha until the phone watcher sees a valid number.
        sendSmsBtn.setEnabled(false);
        sendSmsBtn.setAlpha(0.8f);
        sendSmsBtn.setOnClickListener(this);

        loginBtn = (RelativeLayout) findViewById(R.id.login_btn_bg);
        loginShade = findViewById(R.id.login_btn_shade);
        loginTv = (TextView) findViewById(R.id.login_btn_tv);
        loginBtn.setOnClickListener(this);
        loginBtnStatus(false);

        mobileEdit = (EditText) findViewById(R.id.bind_phone);

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // smsEdit is assigned further down in this method, before any typing can fire this
                // watcher. Example: a valid phone number with a six-character code already typed
                // enables login, and a valid number with a shorter code does not.
                if (RegExUtils.isPhone(s.toString())) {
                    sendSmsBtn.setEnabled(true);
                    sendSmsBtn.setAlpha(1f);
                    if (smsEdit.getText().toString().length() == 6) {
                        loginBtnStatus(true);
                    } else {
                        loginBtnStatus(false);
                    }
                } else {
                    sendSmsBtn.setEnabled(false);
                    sendSmsBtn.setAlpha(0.8f);
                    loginBtnStatus(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Caps the field at 11 characters; the regex check above still decides validity.
        mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        smsEdit = (EditText) findViewById(R.id.bind_sms_code_edit);
        smsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Mirrors the phone watcher, so the login button is enabled whichever field the
                // user finishes last.
                if (s.toString().length() == 6 && RegExUtils.isPhone(mobileEdit.getText().toString()))
                    loginBtnStatus(true);
                else
                    loginBtnStatus(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // With a cap of 6, a length of exactly 6 means the code field is full.
        smsEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    /**
     * Toggles clickability, the shade and the label colour as one step: true hides the shade and
     * uses full white, false shows it and uses the 50% white colour.
     */
    private void loginBtnStatus(boolean isStatus) {
        if (isStatus) {
            loginBtn.setClickable(isStatus);
            loginShade.setVisibility(View.GONE);
            loginTv.setTextColor(getColor(R.color.defualt_white));
        } else {
            loginBtn.setClickable(isStatus);
            loginShade.setVisibility(View.VISIBLE);
            loginTv.setTextColor(getColor(R.color.defualt_white_50));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_btn_bg) {
            loginBtnAction();
        } else if (id == R.id.send_sms_time_btn) {
            sendSmsAction();
        } else if (id == R.id.back_btn) {
            // Posted only in the third-party binding flow, then the screen closes; onBackPressed
            // repeats this for the system back key.
            if (aliWxBindStatus){
                EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.LOGIN_Activity_BACK_BTN, ""));
            }
            finish();
        }
    }

    private void loginBtnAction() {
        String mobileStr = mobileEdit.getText().toString();
        // The password joins three parts with colons. Example: accessToken "T", codeKey "K" and
        // code "123456" give "T:K:123456".
        String mobileCode = codeKey + ":" + smsEdit.getText().toString();
        String wxStr = accessTokenStr + ":" + mobileCode;
        Map<String, String> params = new HashMap<>();
        params.put("accessAppId", Config.accessAppId);
        params.put("grantType", "wechat_login_bind_mobile");
        params.put("mobile", mobileStr);
        params.put("password", wxStr);
        showLoading("正在登录", false);
        // The four params are sent as a JSON object body.
        RequestBody isbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        ApiRequestClient.requestService.loginGetGrantToken(isbody).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity ret) {
                cancelLoading();
                // Only code 200 counts as success; the user data is stored before the success
                // event is posted and the screen closes.
                if (ret.getCode() == 200) {
                    showTipDialog("登录成功");
                    UserShared.login(EntityUtils.gson.fromJson(ret.getData(), UserInfoModel.class));
                    EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.LOGIN_SUCCESS_CODE, ""));
                    finish();
                } else {
                    showTipDialog(ret.getMsg());
                    // The failure tip stays up, and 3 s later the code field is cleared, which
                    // through its watcher disables login again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearEditMobileCode();
                        }
                    }, 3000);
                }
            }

            // Transport failures show one fixed message and leave both fields as they are.
            @Override
            public void error(int code, String message) {
                cancelLoading();
                showTipDialog("服务器连接失败，请稍后重试！");
            }
        });
    }

    /**
     * Empties the code field, refocuses it and then raises the keyboard so the user can type a
     * fresh code.
     */
    private void clearEditMobileCode() {
        smsEdit.setText("");
        smsEdit.requestFocus();
        // The keyboard request runs 600 ms after requestFocus, on the UI thread.
        smsEdit.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        smsEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(smsEdit, 0);
            }
        }, 600);
    }

    /**
     * Requests an SMS for the number currently typed; the reply's data becomes codeKey.
     */
    private void sendSmsAction() {
        showLoading(getString(R.string.send_mobile_code_loading), false);
        String mobileStr = mobileEdit.getText().toString();
        ApiRequestClient.requestService.sendMobileCode(mobileStr, Config.accessAppId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                cancelLoading();
                if (responseEntity.getCode() == 200) {
                    showTipDialog(getString(R.string.send_mobile_sucess));
                    // Overwrites any earlier key, so only the most recently sent code pairs with
                    // it.
                    codeKey = responseEntity.getData();
                } else
                    showTipDialog(responseEntity.getMsg());
            }

            @Override
            public void error(int code, String message) {
                cancelLoading();
                showTipDialog("服务器连接失败，请稍后重试！");
            }
        });
        // Runs right after enqueue, without waiting for the reply, so the countdown starts even if
        // sending fails.
        sendSmsBtn.start();
    }
    @Override
    public void onBackPressed() {
        // The system back behaviour runs first, then the same event as the on-screen back button
        // is posted.
        super.onBackPressed();
        if (aliWxBindStatus){
            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.LOGIN_Activity_BACK_BTN, ""));
        }
    }
}
