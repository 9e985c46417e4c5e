/*
 * Drives a single download-progress notification with a fixed id, so each post replaces the
 * previous one. getBuilder (called through onPreExcute) must run before onProgressUpdate,
 * onPostExcute or downloadError, because it creates the builder and the manager they use.
 * bindActivity has to be called before getBuilder for its tap intent to be attached.
 */
package com.up72.beiqi.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.up72.beiqi.R;

public class DownLoadNotificationHelper {
    private static final int NOTIFICATION_ID_UPDATE = 1100;
    private static final String TAG = "DownLoadNotificationHelper";

    Context mContext;

    private PendingIntent mContentIntent;
    private NotificationCompat.Builder mBuilder;
    /**
     * Static, so all instances share it, and it is obtained from the context of whichever instance
     * builds first.
     */
    private static NotificationManager manager;

    public DownLoadNotificationHelper(Context context) {
        mContext = context;
    }

    public void bindActivity(Class<?> cls) {
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so only the
        // most recent target activity opens.
        mContentIntent = PendingIntent.getActivity(mContext, 0, new Intent(mContext, cls), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public void onPreExcute() {
        getBuilder();
    }

    public NotificationCompat.Builder getBuilder() {
        if (manager == null) {
            manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Notification channels exist only from Android O onward; creating the same channel id
        // again on later calls is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = TAG;
            NotificationChannel chan = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
            chan.setDescription("download app");
            manager.createNotificationChannel(chan);
        }
        // The builder is reused, so later progress posts keep the title, icon and tap intent.
        if (mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(mContext, TAG);
        }
        mBuilder.setContentTitle("正在更新").setContentText("正在下载中...")
                .setSmallIcon(R.mipmap.ic_launcher);
        if (mContentIntent != null) {
            mBuilder.setContentIntent(mContentIntent);
        }
        return mBuilder;
    }

    public void onProgressUpdate(int progress) {
        // progress is a percentage drawn as a determinate bar out of 100.
        mBuilder.setProgress(100, progress, false);
        manager.notify(NOTIFICATION_ID_UPDATE, mBuilder.build());
    }

    public void onPostExcute() {
        mBuilder.setContentText("下载完成");
        // Switches the bar to indeterminate while the text reports completion.
        mBuilder.setProgress(0, 0, true);
        manager.notify(NOTIFICATION_ID_UPDATE, mBuilder.build());
    }

    public void downloadError() {
        mBuilder.setContentText("下载失败");
        // Changes only the text, so the bar keeps its last progress value.
        manager.notify(NOTIFICATION_ID_UPDATE, mBuilder.build());
    }

    public void onCancelNotification() {
        manager.cancel(NOTIFICATION_ID_UPDATE);
    }
}
