/*
 * Downloads an APK on a background thread when first bound, reporting progress through a
 * notification and saving the file under FileUtils.UPDATEPATH with the version in its name. The
 * binder exposes the service so a client can register a completion callback. A flag guarded by the
 * service's lock makes the callback fire whether it is registered before or after the download
 * finishes. Errors are logged and shown in the notification, and the callback is not called for
 * them.
 */
package com.up72.beiqi.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.up72.common.util.FileUtils;
import com.up72.common.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppService extends Service {

    private File tempFile = null;
    private static final String TAG = "UpdateAppService";
    private DownLoadNotificationHelper mNotificationHelper;
    /**
     * The last reported percentage; it starts at 0 and only grows.
     */
    private int download_precent = 0;
    private String version = "", url = "";
    private final UpdateAppBinder updateAppBinder = new UpdateAppBinder();
    private UpdateAppNotificationCallback callback;
    /**
     * Read and written only under the service's monitor, together with callback.
     */
    private boolean downloaded = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationHelper = new DownLoadNotificationHelper(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system calls onBind once for matching intents and reuses the returned binder, so
        // later binds neither restart the download nor read new extras.
        mNotificationHelper.onPreExcute();
        version = intent.getStringExtra("version");
        url = intent.getStringExtra("url");
        mNotificationHelper.onProgressUpdate(download_precent);
        downFile();
        return updateAppBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void downFile() {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL myURL = new URL(url);
                    conn = (HttpURLConnection) myURL.openConnection();
                    conn.connect();
                    is = conn.getInputStream();
                    // getContentLength returns -1 when the length is unknown. Then per is negative
                    // (for example, 1000 bytes gives -100000), and the notification never
                    // advances.
                    long total = conn.getContentLength();
                    if (is != null) {
                        File rootFile = new File(FileUtils.UPDATEPATH + "/");
                        if (!rootFile.exists() && !rootFile.isDirectory()) {
                            rootFile.mkdirs();
                        }
                        tempFile = new File(FileUtils.UPDATEPATH + "//beiqi" + version + ".apk");

                        // An old file for the same version is deleted, and the FileOutputStream
                        // below creates it afresh.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        } else {
                            tempFile.createNewFile();
                        }
                        BufferedInputStream reader = new BufferedInputStream(is);

                        fos = new FileOutputStream(tempFile);
                        BufferedOutputStream writer = new BufferedOutputStream(fos);
                        long readSize = 0L;
                        int size;
                        byte[] readBuffer = new byte[16 * 1024];
                        while ((size = reader.read(readBuffer)) != -1) {
                            readSize += size;
                            writer.write(readBuffer, 0, size);
                            // Example: 2,500,000 of 10,000,000 bytes gives 25; since 25 - 20 >= 5,
                            // the notification moves to 25. Smaller steps are skipped to limit
                            // notification posts.
                            int per = (int) ((double) readSize / total * 100);
                            // only refresh the notification every 5 percent
                            if (per - download_precent >= 5) {
                                download_precent = per;
                                mNotificationHelper.onProgressUpdate(download_precent);
                            }
                        }
                        writer.flush();
                        writer.close();
                        fos.flush();
                        fos.close();
                        is.close();
                        reader.close();
                        conn.disconnect();
                        // Posts the completion state and then removes the notification at once.
                        mNotificationHelper.onPostExcute();
                        mNotificationHelper.onCancelNotification();
                        // Uses the same lock as setUpdateAppNotificationCallback, so a callback
                        // registered concurrently is invoked either here or there and is not
                        // missed.
                        synchronized (UpdateAppService.this) {
                            downloaded = true;
                            if (callback != null)
                                callback.updateAppNotification(tempFile);
                        }
                    }
                } catch (Exception e) {
                    // On failure, downloaded stays false, so no callback ever receives a file.
                    LogUtils.d(TAG, e.getMessage());
                    mNotificationHelper.downloadError();
                } finally {
                    // On success the streams are already closed. Closing them again is harmless,
                    // and any error is swallowed.
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null)
                        conn.disconnect();
                }
            }
        }.start();
    }

    public void setUpdateAppNotificationCallback(UpdateAppNotificationCallback call) {
        synchronized (this) {
            callback = call;
            // Covers a callback registered after the download finished. It runs on the caller's
            // thread while holding the lock.
            if (downloaded && call != null)
                call.updateAppNotification(tempFile);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    public class UpdateAppBinder extends Binder {
        /**
         * Package-private, so only classes in this package can reach the service through the
         * binder.
         */
        UpdateAppService getService() {
            return UpdateAppService.this;
        }
    }

    public interface UpdateAppNotificationCallback {
        void updateAppNotification(File tempFile);
    }
}
