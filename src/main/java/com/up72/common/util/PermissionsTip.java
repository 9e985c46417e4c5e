/*
 * Shows a title and message in a popup pinned to the top of the screen, just below the status bar.
 * The constructor inflates the layout and configures a non-touchable, transparent popup once; show
 * fills in the text and positions it, and dismiss hides it, so one instance can be shown
 * repeatedly.
 */
package com.up72.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.up72.common.R;

/**
 * 权限提示弹出框
 */
public class PermissionsTip {

    private final View contentView;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final PopupWindow popupWindow;
    private Context context;

    public PermissionsTip(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_permission_tip, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvContent = (TextView) contentView.findViewById(R.id.tv_content);

        contentView.measure(0, 0);

        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        // A non-touchable popup passes touches through to the window beneath, so the tip never
        // blocks interaction.
        popupWindow.setTouchable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void show(View anchorView, String title, String content) {
        // The content view is attached here rather than in the constructor, so the popup has
        // content only once show runs.
        popupWindow.setContentView(contentView);
        tvTitle.setText(title);
        tvContent.setText(content);
        // Width is the screen width minus 30dp; height wraps the text.
        popupWindow.setWidth(ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(context, 30));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred horizontally at the top and pushed down by the status bar height; anchorView
        // only supplies the window to attach to.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                ScreenUtil.getStatusBarHeight());
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
