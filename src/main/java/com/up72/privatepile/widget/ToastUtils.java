/*
 * Shows a message in a custom centered toast layout. A single static toast is kept, so each new
 * message cancels the one still on screen.
 */
package com.up72.privatepile.widget;

import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.up72.privatepile.AppHolder;
import com.up72.privatepile.BQSDKApplication;
import com.up72.privatepile.R;

public class ToastUtils {
    private static Toast toast = null;

    public static void show(String content,int duration) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        Application app = AppHolder.getApp();
        // When AppHolder has no application, the one from BQSDKApplication is used instead.
        if (app == null) {
            app = BQSDKApplication.getInstance();
        }
        View view = LayoutInflater.from(app).inflate(R.layout.sdk_toast_layout, null);
        TextView toast_tv = view.findViewById(R.id.toast_tv);
        toast_tv.setText(content);

        // A new Toast is built on each call because the previous one was cancelled and cleared
        // above.
        toast = new Toast(app);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
    public static void show(String content){
        // A duration of 0 equals Toast.LENGTH_SHORT.
        show(content,0);
    }
}
