/*
 * Sets a new password when the old one has expired, using a token passed in by the starting
 * intent. Two password fields are capped at 16 characters. Their text watchers enable the submit
 * button only while both hold at least 6 characters. Submitting checks that the two match and pass
 * RegExUtils.isPassword. The password is then hashed with SHA-512 and sent as a JSON body with the
 * token, and the screen closes on code 200.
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

import com.google.gson.Gson;
import com.up72.beiqi.R;
import com.up72.common.activity.BaseActivity;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.RegExUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.ShaUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 密码过期重置密码
 */
public class PasswordExpirationResetActivity extends BaseActivity implements View.OnClickListener {
    private EditText pwdEdit;
    private EditText surePwdEdit;
    private ImageView pwdImg;
    private ImageView surePwdImg;
    private RelativeLayout submitBtn;
    private TextView submitTV;
    private View submitShadeV;
    /**
     * Sent with the reset request in place of the stored access token. It is read from the "token"
     * intent extra.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_expriation_reset);
        ScreenUtil.setStatusBarHeight(this, R.id.status_bar);
        initTitle(getString(R.string.reset_pwd));
        initChangePwdV();
        token = getIntent().getStringExtra("token");
    }

    private void initChangePwdV() {
        findViewById(R.id.change_pwd_bg).setOnClickListener(this);
        findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.back_btn).setOnClickListener(this);
        pwdEdit = findViewById(R.id.pwd_one);
        // LengthFilter stops input at 16 characters, the upper bound the format message gives.
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String oneTxt = s.toString();
                String twoTxt = surePwdEdit.getText().toString();
                // The button enables at 6 characters in each field, so 6 and 5 leave it disabled.
                // The stricter format check runs only in submitChangePwdAction.
                if (oneTxt.length() >= 6 && twoTxt.length() >= 6) {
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
        surePwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        surePwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the first watcher: each field reads the other's text, so editing
                // either one re-evaluates the button.
                String oneTxt = pwdEdit.getText().toString();
                String twoTxt = s.toString();
                if (oneTxt.length() >= 6 && twoTxt.length() >= 6) {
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
        // The button starts disabled because both fields start empty.
        setSubmitBtnStatus(false);
    }

    private void setSubmitBtnStatus(boolean isSubmit) {
        // setClickable(false) makes the button ignore taps, while the shade view shows the
        // disabled state.
        submitBtn.setClickable(isSubmit);
        if (isSubmit) {
            submitTV.setTextColor(getColor(R.color.setting_radio_text_color_day_selector));
            submitShadeV.setVisibility(View.GONE);
        } else {
            submitTV.setTextColor(getColor(R.color.txt_color));
            submitShadeV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            hideSoftInputMethod(PasswordExpirationResetActivity.this);
            finish();
        } else if (v.getId() == R.id.submit_btn) {
            hideSoftInputMethod(PasswordExpirationResetActivity.this);
            submitChangePwdAction();
        } else if (v.getId() == R.id.pwd_one_img) {
            // The selected state of the eye icon holds the visibility: selected shows the text,
            // unselected masks it.
            pwdImg.setSelected(!pwdImg.isSelected());
            if (pwdImg.isSelected()) {
                pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (v.getId() == R.id.pwd_two_img) {
            surePwdImg.setSelected(!surePwdImg.isSelected());
            if (surePwdImg.isSelected()) {
                surePwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                surePwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (v.getId() == R.id.change_pwd_bg) {
            hideSoftInputMethod(PasswordExpirationResetActivity.this);
        }
    }

    private void submitChangePwdAction() {
        String pwdStr = pwdEdit.getText().toString();
        String surePwdStr = surePwdEdit.getText().toString();
        // Equality is checked before format. For example, "abc12345" and "abc1234" show the
        // mismatch message even though the first string alone might pass.
        if (!pwdStr.equals(surePwdStr)) {
            showTipDialog("两次输入的密码不一致");
            return;
        }
        if (!RegExUtils.isPassword(pwdStr)) {
            showTipDialog("密码为8-16位的数字、字符组合");
            return;
        }
        showLoading("正在重置", false);
        // Disabling the button blocks repeat submits while the request is in flight; both
        // callbacks enable it again.
        setSubmitBtnStatus(false);
        // Only the SHA-512 digest is placed in the body, never the typed text.
        String sure = ShaUtil.getSHA512(pwdStr, false);
        Map<String, Object> params = new HashMap<>();
        params.put("newPassword", sure);
        // The body is a JSON object with the single key "newPassword".
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiRequestClient.requestService.deadlineUpdatePassword(requestBody, token).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity response) {
                setSubmitBtnStatus(true);
                cancelLoading();
                // The server's message is shown for every response, and the screen closes only on
                // code 200.
                showTipDialog(response.getMsg());
                if (response.getCode() == 200) {
                    finish();
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                setSubmitBtnStatus(true);
                cancelLoading();
                showTipDialog(errorMsg);
            }
        });
    }

}
