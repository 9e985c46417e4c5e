/*
 * Hides the soft keyboard for an activity's window, or shows it for a given view, through
 * InputMethodManager.
 */
package com.up72.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏
 */
public class KeyboardUtil {

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token needed to hide the
        // keyboard.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view) {
        // The view takes focus first, since the input method shows only for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
