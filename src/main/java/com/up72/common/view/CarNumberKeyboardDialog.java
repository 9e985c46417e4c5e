/*
 * Shows a custom licence-plate keyboard in a bottom-aligned dialog without dimming, tied to one
 * EditText. The constructor builds the dialog once. bindEditText must then be given a non-null
 * field before show or dismiss run, because both use keyboardUtil and editText without null
 * checks. A touch on the bound field opens the dialog, and both the cancel and the confirm button
 * only close it.
 */
package com.up72.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.up72.common.R;
import com.up72.common.util.keyboard.CarKeyboardUtil;
import com.up72.common.util.keyboard.CustomKeyBoardView;

public class CarNumberKeyboardDialog implements View.OnClickListener {

    private final Activity context;
    private EditText editText;
    private Dialog dialog;
    private CarKeyboardUtil keyboardUtil;
    private LinearLayout keyboardLayout;
    private CustomKeyBoardView keyboardView;

    public CarNumberKeyboardDialog(Activity context) {
        this.context = context;
        init();
    }

    private void init() {
        // Built once here and reused by every show/dismiss cycle for the life of this object.
        dialog = new Dialog(context, R.style.TransparentBottomPopup);
        // The parent is null because the dialog supplies the window that becomes the container
        // through setContentView.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_car_number_key_board, null, false);

        keyboardLayout = view.findViewById(R.id.keyboard_layout);
        keyboardView = view.findViewById(R.id.keyboard_view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Back or a touch outside closes the Dialog directly, which bypasses this class's
        // dismiss() and therefore keyboardUtil.hideKeyboard().
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A dim amount of zero leaves the screen behind the keyboard fully visible.
            window.setDimAmount(0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }
    }

    /**
     * A null argument clears editText but keeps any earlier keyboardUtil, so show() then needs the
     * earlier binding to be gone through again.
     */
    public void bindEditText(EditText eText) {
        editText = eText;
        if (editText != null) {
            keyboardUtil = new CarKeyboardUtil(context, editText);
            keyboardUtil.bindKeyboardView(keyboardLayout, keyboardView);
            // Returning false lets the EditText still handle the touch itself, for example to
            // place the cursor.
            editText.setOnTouchListener((view, motionEvent) -> {
                show();
                return false;
            });
        }
    }

    public void show() {
        // The guard makes repeated touches while the dialog is open do nothing.
        if (!dialog.isShowing()) {
            // 隐藏系统键盘
            keyboardUtil.hideSystemKeyBroad();
            // 输入框已有内容时切换到另一种键盘
            boolean isFull = editText.getText() != null && editText.getText().length() != 0;
            keyboardUtil.hideSoftInputMethod();
            // The flag picks the keyboard layout: an empty field gets one layout, a field with any
            // text gets the other.
            keyboardUtil.changeKeyboard(isFull);
            if (!keyboardUtil.isShow()) {
                keyboardUtil.showKeyboard();
            }
            dialog.show();
        }
    }

    public void dismiss() {
        // This only runs when the dialog is visible, so the custom keyboard is hidden once for
        // each dismissal.
        if (dialog.isShowing()) {
            keyboardUtil.hideKeyboard();
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Both registered buttons land here, and neither reads or changes the text.
        dismiss();
    }

}
