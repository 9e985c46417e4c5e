/*
 * Gives fragments loading and tip dialogs built on the host activity returned by getActivity. Both
 * show methods return early when there is no host or the host is destroyed. The dialogs are
 * created on first use and reused through fields. onDestroy closes the loading dialog before the
 * fragment is torn down.
 */
package com.up72.common.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.up72.common.R;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.view.CommonTip;

/**
 * 基础 Fragment: 等待框和提示框.
 * Subclasses register with EventBus themselves.
 */
public class BaseFragment extends Fragment {

    private CommonTip tipDialog;
    private TextView tipTv;
    private Dialog mDialog;
    private TextView tvContent;
    private ProgressBar loadProgressBar;

    /**
     * 宿主 Activity
     */
    public FragmentActivity getLifecycleActivity() {
        // Returns null while the fragment is not attached, as getActivity does.
        return getActivity();
    }

    /**
     * 显示等待对话框
     */
    public void showLoading(final String msg) {
        // The host is captured once, so the posted task uses the same activity even if the
        // fragment detaches before the task runs.
        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds the dialog once on the host activity's context. The spinner below is
                // always shown; this version has no flag to hide it.
                if (null == mDialog || tvContent == null) {
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
                    tvContent = inflate.findViewById(R.id.tv_content);
                    loadProgressBar = inflate.findViewById(R.id.progressBar);
                    mDialog = new Dialog(activity, R.style.dialog_transparent);
                    mDialog.setContentView(inflate);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                }
                loadProgressBar.setVisibility(View.VISIBLE);
                if (StringJWUtil.isEmpty(msg)) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(msg);
                }
                // The host is checked again on the UI thread, because it can be destroyed between
                // posting and running.
                if (!mDialog.isShowing() && !activity.isDestroyed()) {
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
        // Wrapped in a Runnable so it can be posted to the host's UI thread, or run directly on
        // the caller's thread when there is no host, for example after detach.
        Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(dismiss);
        } else {
            dismiss.run();
        }
    }

    @Override
    public void onDestroy() {
        // Closes any loading dialog before the fragment is destroyed. The tip dialog is not
        // touched here.
        cancelLoading();
        super.onDestroy();
    }

    /**
     * 弹出提示
     */
    public void showTipDialog(String content) {
        FragmentActivity activity = getActivity();
        // Returns without showing anything when the fragment is detached or its host is destroyed.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Built once on the host's context; a visible dialog is dismissed before it is shown again
        // with the new text. The background drawable is taken from the host activity.
        if (tipDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.common_tip_layout, null);
            tipTv = view.findViewById(R.id.show_tip);
            tipDialog = new CommonTip(activity, R.style.ScheduleExitDialog);
            tipDialog.setCancelable(false);
            tipDialog.setContentView(view);
        } else if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipTv.setText(content);
        tipDialog.getWindow().setBackgroundDrawable(activity.getDrawable(R.drawable.base_transparent));
        tipDialog.show();
    }
}
