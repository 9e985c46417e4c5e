/*
 * Gives activities a shared title, a back button and two reusable dialogs: a loading dialog that
 * the user cannot close and a tip dialog. The title and back button are looked up by id in
 * whatever layout the subclass has set. Each dialog is built on first use and kept in fields, so
 * later calls only change its text and visibility and show the same instance again. The loading
 * pair posts its work to the UI thread and can be called from any thread. showTipDialog works on
 * the caller's thread.
 */
package com.up72.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.up72.common.R;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.view.CommonDialog;
import com.up72.common.util.view.CommonTip;

/**
 * 基础 Activity: 标题, 返回键, 等待框和提示框.
 * Subclasses set their own layout and register with EventBus themselves.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Tip dialog and its text view are created together on the first showTipDialog call and reused
     * after that.
     */
    private CommonTip tipDialog;
    private TextView tipTv;
    /**
     * Loading dialog and the two views inside it, all filled in by the same build block in
     * showLoading.
     */
    private Dialog mDialog;
    private TextView tvContent;
    private ProgressBar loadProgressBar;

    /**
     * 设置标题
     */
    protected void initTitle(String title) {
        // The lookup searches the current content view, so call this after setContentView. A
        // layout without title_tv is left unchanged.
        TextView titleTv = findViewById(R.id.title_tv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * 显示返回键, 点击关闭页面
     */
    protected void initBackBtn() {
        // The button is made visible only here; until this runs it keeps the visibility the layout
        // gives it. A click finishes this activity.
        View backBtn = findViewById(R.id.back_btn);
        if (backBtn != null) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 显示等待对话框, 可在非 UI 线程调用
     */
    public void showLoading(final String msg, final boolean loadingStatus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds the dialog once, and builds it again if the text view was never found.
                // Outside taps and the back key cannot close it, so it stays up until
                // cancelLoading.
                if (null == mDialog || tvContent == null) {
                    View inflate = LayoutInflater.from(BaseActivity.this).inflate(R.layout.dialog_loading, null);
                    tvContent = inflate.findViewById(R.id.tv_content);
                    loadProgressBar = inflate.findViewById(R.id.progressBar);
                    mDialog = new Dialog(BaseActivity.this, R.style.dialog_transparent);
                    mDialog.setContentView(inflate);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                }
                // loadingStatus false hides the spinner and leaves a text-only box. When
                // StringJWUtil.isEmpty reports msg empty, the text is hidden, so showLoading("",
                // true) shows only the spinner.
                loadProgressBar.setVisibility(loadingStatus ? View.VISIBLE : View.GONE);
                if (StringJWUtil.isEmpty(msg)) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(msg);
                }
                // A second call while the dialog is visible only updates the text and spinner.
                // Nothing is shown once the activity is destroyed. An exception from show() is
                // printed, not thrown.
                if (!mDialog.isShowing() && !isDestroyed()) {
                    try {
                        mDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 取消等待对话框
     */
    public void cancelLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Does nothing when the dialog was never built or is already hidden. An
                    // exception from dismiss() is printed, not thrown.
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 弹出提示
     */
    public void showTipDialog(String content) {
        // Returns without showing anything once the activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        // The first call inflates the layout and builds the dialog. Later calls reuse it and
        // dismiss it first if it is still visible, then show it again with the new text.
        if (tipDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.common_tip_layout, null);
            tipTv = view.findViewById(R.id.show_tip);
            tipDialog = new CommonTip(this, R.style.ScheduleExitDialog);
            tipDialog.setCancelable(false);
            tipDialog.setContentView(view);
        } else if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipTv.setText(content);
        // The transparent window background is set on every call, just before show().
        tipDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.base_transparent));
        tipDialog.show();
    }

    /**
     * 通用对话框
     */
    public void showCommonDialog(String content) {
        // A new CommonDialog is built for each call; nothing here keeps a reference to it or
        // dismisses it.
        CommonDialog commonDialog = new CommonDialog(this, content);
        commonDialog.show();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInputMethod(Activity activity) {
        // Works on the activity passed in, not necessarily this one. With no focused view, the
        // decor view's window token is used, so the keyboard is still hidden for that window.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
