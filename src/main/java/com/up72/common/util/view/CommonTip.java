/*
 * A Dialog that dismisses itself SHOW_TIME ms after each show(), on the main looper.
 */
package com.up72.common.util.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 提示框: 显示后自动消失
 */
public class CommonTip extends Dialog {
    private static final long SHOW_TIME = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips dismissing a dialog that is already closed; exceptions from dismiss are
            // printed, not thrown.
            if (isShowing()) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public CommonTip(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // Removing the pending dismiss first means a repeated show restarts the full two-second
        // wait.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, SHOW_TIME);
    }
}
