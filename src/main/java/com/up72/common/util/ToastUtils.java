/*
 * Shows a message in a centred toast built from a custom layout. One static Toast is kept, so each
 * new message cancels the one before it.
 */
package com.up72.common.util;

import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.up72.common.R;

public class ToastUtils {
    private static Toast toast;

    public static void show(String massage, int show_length) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // Uses the application context from AppHolder, so callers need no Activity; show_length
        // goes straight to setDuration.
        Application application = AppHolder.getApp();
        View view = LayoutInflater.from(application).inflate(R.layout.sdk_toast_layout, null);
        TextView tv_toast = (TextView) view.findViewById(R.id.toast_tv);
        tv_toast.setText(massage);
        toast = new Toast(application);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(show_length);
        toast.setView(view);
        toast.show();
    }

    public static void show(String massage) {
        show(massage, Toast.LENGTH_SHORT);
    }
}
