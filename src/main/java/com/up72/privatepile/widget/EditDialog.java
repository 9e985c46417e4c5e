/*
 * Builds and drives a dialog whose content is either a supplied layout or the default edit layout,
 * with an input field and cancel and confirm buttons. The Builder collects the options, and
 * build() passes them to the private constructor, which creates the Dialog once in init(). show
 * and dismiss then reuse that same instance. A zero layout, style, width, height or gravity
 * selects a default. Only the default layout wires the buttons and tracks typed text, which
 * callers read through getInputStr.
 */
package com.up72.privatepile.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.up72.privatepile.R;

/**
 * 对话框
 */

public class EditDialog {
    private Dialog dialog;
    private final Context context;
    private final int layoutId;
    private final int style;
    private final String cancelStr;
    private final String confirmStr;
    private final int width;
    private final int height;
    private final int gravity;
    private final View.OnClickListener cancelListener;
    private final View.OnClickListener confirmListener;
    private final InitCompleteListener initCompleteListener;
    /**
     * Both this and inputStr remain null with a custom layout, because only the default-layout
     * branch looks up the input field.
     */
    private EditText input;
    private String inputStr;

    private EditDialog(Builder builder) {
        this.context = builder.context;
        this.layoutId = builder.layoutId;
        this.style = builder.style;
        this.cancelStr = builder.cancelStr;
        this.confirmStr = builder.confirmStr;
        this.width = builder.width;
        this.height = builder.height;
        this.gravity = builder.gravity;
        this.cancelListener = builder.cancelListener;
        this.confirmListener = builder.confirmListener;
        this.initCompleteListener = builder.initCompleteListener;
        // The dialog is built here, right away, so every option must already be set on the Builder
        // before build() is called.
        init();
    }

    private void init() {
        dialog = new Dialog(context, style == 0 ? R.style.DialogTheme : style);
        View view = LayoutInflater.from(context).inflate(layoutId == 0 ? R.layout.dialog_edit : layoutId, null, false);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero means unset here, so WRAP_CONTENT is used instead; a requested size of exactly 0
        // pixels therefore cannot be expressed.
        lp.width = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
        lp.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        lp.gravity = gravity == 0 ? Gravity.CENTER : gravity;

        window.setAttributes(lp);

        // This runs after the content view and window attributes are applied but before the
        // default wiring, so a listener using a custom layout gets the inflated root and can find
        // and bind its own views.
        if (initCompleteListener != null) {
            initCompleteListener.initComplete(view);
        }

        // Only the default layout's view ids are known here, so custom layouts get no button
        // handling and input stays null.
        if (layoutId == 0) {
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_confirm = view.findViewById(R.id.tv_confirm);
            input = view.findViewById(R.id.input);

            if (!TextUtils.isEmpty(cancelStr)) {
                tv_cancel.setText(cancelStr);
            }
            if (!TextUtils.isEmpty(confirmStr)) {
                tv_confirm.setText(confirmStr);
            }

            // The dialog is dismissed before the caller's listener runs, so the listener runs with
            // the dialog hidden and can still read getInputStr for the last entered text.
            tv_cancel.setOnClickListener(v -> {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            });
            tv_confirm.setOnClickListener(v -> {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            });
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This reads the field again instead of using s; the value stays null until
                    // the text first changes.
                    inputStr = input.getText().toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * setText fires the watcher, so a non-empty prefill also becomes the getInputStr value; an
     * empty or null prefill leaves the field as it was.
     */
    public void showWithInput(String inputStr) {
        if (input != null && !TextUtils.isEmpty(inputStr)) {
            input.setText(inputStr);
        }
        show();
    }

    public void show() {
        // Nothing is shown over an activity that is finishing, and the isShowing check keeps
        // repeated calls from showing the dialog twice.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // This uses the same finishing check as show, and does nothing when the dialog is already
        // hidden.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * This callback receives the inflated root view once, during construction.
     */
    public interface InitCompleteListener {
        void initComplete(View view);
    }

    public String getInputStr() {
        return inputStr;
    }

    /**
     * Collects options, which default to zero or null; each setter returns this for chaining, and
     * build() creates and initializes the dialog immediately.
     */
    public static class Builder {
        private final Context context;
        private int layoutId;
        private int style;
        private String cancelStr;
        private String confirmStr;
        private int width;
        private int height;
        private int gravity;
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;
        private InitCompleteListener initCompleteListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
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

        public EditDialog build() {
            return new EditDialog(this);
        }
    }
}
