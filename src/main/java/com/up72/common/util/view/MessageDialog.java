/*
 * Builds and shows a configurable message dialog with a title, any number of content lines and
 * cancel and confirm buttons. Callers set options on the nested Builder, and build() passes it to
 * the private constructor, which copies every option and calls init() at once, so the Android
 * Dialog and its views exist as soon as build() returns. Zero in style, size, gravity and content
 * gravity means use the default, while lineSpace uses -1 for its default. show() and dismiss()
 * wrap the inner Dialog and do nothing while the owning Activity is finishing.
 */
package com.up72.common.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.up72.common.R;
import com.up72.common.util.ScreenUtil;

public class MessageDialog {
    private final Context context;
    private final int style_2;// 指定Dialog样式风格2
    private String title;// 标题
    private String[] content;// 内容文字
    private final String cancelStr;// 取消按钮名字
    private final String confirmStr;// 确定按钮名字
    private final int width; // width宽度 px
    private final int height;// height高度 px
    private final int gravity;// 显示在窗口位置
    private final int lineSpace; // 文字行间距 px
    private int contentGravity;// content的摆放位置
    private boolean isHideCancel;
    private boolean isHideConfirm;
    private boolean cancelable;
    private Dialog dialog;
    private LinearLayout layoutContent;
    private final View.OnClickListener cancelListener;// 取消按钮点击事件
    private final View.OnClickListener confirmListener;// 确定按钮点击事件
    private InitCompleteListener initCompleteListener;// 初始化完成监听器
    private boolean isInterceptionDismiss;

    private MessageDialog(Builder builder) {
        this.context = builder.context;
        this.style_2 = builder.style;
        this.cancelStr = builder.cancelStr;
        this.confirmStr = builder.confirmStr;
        this.width = builder.width;
        this.height = builder.height;
        this.gravity = builder.gravity;
        this.lineSpace = builder.lineSpace;
        this.cancelListener = builder.cancelListener;
        this.confirmListener = builder.confirmListener;
        this.initCompleteListener = builder.initCompleteListener;
        this.title = builder.title;
        this.content = builder.content;
        this.contentGravity = builder.contentGravity;
        this.isHideCancel = builder.isHideCancel;
        this.isHideConfirm = builder.isHideConfirm;
        this.cancelable = builder.cancelable;
        this.isInterceptionDismiss = builder.isInterceptionDismiss;
        init();
    }

    private void init() {
        // A style of 0 falls back to R.style.DialogTheme; any other value is passed through as the
        // theme resource.
        dialog = new Dialog(context, style_2 == 0 ? R.style.DialogTheme : style_2);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null, false);
        dialog.setContentView(view);// 添加到Dialog中
        Window window = dialog.getWindow();
        //设置窗口高度为包裹内容
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height of 0 mean WRAP_CONTENT, so setWidth(600) gives a 600 px wide window
        // while the height still wraps the content.
        lp.width = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
        lp.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        lp.gravity = gravity == 0 ? Gravity.CENTER : gravity;
        window.setAttributes(lp);
        // 回调给予调用者
        if (initCompleteListener != null) {
            initCompleteListener.initComplete(view);
        }
        //初始化界面控件
        layoutContent = view.findViewById(R.id.layout_content);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvCancelBtn = view.findViewById(R.id.tv_cancel);
        TextView tvConfirmBtn = view.findViewById(R.id.tv_confirm);
        View line = view.findViewById(R.id.line);
        // 初始化控件显示状态
        tvCancelBtn.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        // The divider line goes with the cancel button, leaving the confirm button alone without a
        // stray separator.
        line.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        tvConfirmBtn.setVisibility(isHideConfirm ? View.GONE : View.VISIBLE);
        // One flag controls both the back key and taps outside the window; the Builder default is
        // false, so the dialog stays up until a button closes it.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // 设置标题内容
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // 设置弹窗内容
        if (content != null) {
            buildContentText(layoutContent, content);
        }
        // 设置取消按钮内容
        if (!TextUtils.isEmpty(cancelStr)) {
            tvCancelBtn.setText(cancelStr);
        }
        // 设置确定按钮内容
        if (!TextUtils.isEmpty(confirmStr)) {
            tvConfirmBtn.setText(confirmStr);
        }
        // 取消按钮点击事件
        tvCancelBtn.setOnClickListener(v -> {
            // The cancel listener runs after dismiss() has been called, not before.
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        // 确认按钮点击事件
        tvConfirmBtn.setOnClickListener(v -> {
            // Confirm calls the listener first; with setInterceptionDismiss(true) the dialog then
            // stays open and the listener has to close it, for example through dismiss() or
            // getDialog().
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            if (isInterceptionDismiss) {
                return;
            }
            dismiss();
        });
    }

    /**
     * Replaces whatever is in the content area with one TextView per string, so setContent("a",
     * "b") yields two rows in the order given.
     */
    private void buildContentText(LinearLayout layoutContent, String... content) {
        layoutContent.removeAllViews();// 移除所有布局
        layoutContent.setGravity(contentGravity == 0 ? Gravity.CENTER : contentGravity);// 文字摆放位置
        for (String s : content) {
            TextView tvContent = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The default lineSpace of -1 gives each row a 10 dp top margin via ScreenUtil.dp2px;
            // 0 removes the gap, and any other value is used as pixels.
            params.topMargin = (lineSpace == -1 ? ScreenUtil.dp2px(context, 10) : lineSpace);// 给内容添加一个行间距
            tvContent.setLayoutParams(params);
            tvContent.setTextSize(14);
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.light_646668));
            tvContent.setGravity(Gravity.START);
            // Rows use 14 sp text with 2 dp extra spacing between wrapped lines inside one row.
            tvContent.setLineSpacing(ScreenUtil.dp2px(context, 2), 1);
            tvContent.setText(s);
            layoutContent.addView(tvContent);
        }

    }

    /**
     * Replaces all earlier content rows with this single string before showing, so one dialog can
     * be reused for different messages.
     */
    public void showWithContent(String content) {
        this.buildContentText(layoutContent, content);
        show();
    }


    public interface InitCompleteListener {
        void initComplete(View view);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        // Showing a dialog for a finishing Activity is skipped, as its window is being torn down.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        // The isShowing check makes repeated show() calls no-ops.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Only a dialog that is showing is dismissed, so a second dismiss() does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private Context context;
        private int style;
        private String title;
        private String[] content;
        private int contentGravity;
        private String cancelStr;
        private String confirmStr;
        private int width;
        private int height;
        private int gravity;
        /**
         * -1 marks the default row gap; see buildContentText.
         */
        private int lineSpace = -1;
        private boolean isHideCancel;
        private boolean isHideConfirm;
        private boolean cancelable;
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;
        private InitCompleteListener initCompleteListener;
        private boolean isInterceptionDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setCancelStr(String cancelStr) {
            this.cancelStr = cancelStr;
            return this;
        }

        public Builder setConfirmStr(String confirmStr) {
            this.confirmStr = confirmStr;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setInitCompleteListener(InitCompleteListener initCompleteListener) {
            this.initCompleteListener = initCompleteListener;
            return this;
        }

        //设置标题
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        //设置提示内容
        public Builder setContent(String... content) {
            // The varargs array is kept as given; passing no strings makes an empty array, which
            // clears the content area and adds no rows.
            this.content = content;
            return this;
        }

        public Builder setContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        // 设置文字行间距
        public Builder setLineSpace(int lineSpace) {
            this.lineSpace = lineSpace;
            return this;
        }

        //设置是否隐藏取消按钮
        public Builder setHideCancel(boolean isHide) {
            this.isHideCancel = isHide;
            return this;
        }

        //设置是否隐藏确定按钮
        public Builder setHideConfirm(boolean isHideConfirm) {
            this.isHideConfirm = isHideConfirm;
            return this;
        }

        //设置是否可以取消
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        // 点击确认按钮是否自动关闭弹窗
        public Builder setInterceptionDismiss(boolean isInterceptionDismiss) {
            this.isInterceptionDismiss = isInterceptionDismiss;
            return this;
        }

        /**
         * Creates the dialog immediately; each option is copied into it, so later builder changes
         * do not affect dialogs already built.
         */
        public MessageDialog build() {
            return new MessageDialog(this);
        }
    }
}
