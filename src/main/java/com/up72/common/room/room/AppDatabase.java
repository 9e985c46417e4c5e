/*
 * Provides the app's single Room database of charging stations, cities and station areas.
 * getInstance deletes any existing database file and rebuilds it from the bundled station_db.db
 * asset, while getLocalInstance opens the existing file unchanged. Both share one instance field,
 * so whichever is called first decides which path runs for the whole process. When the old file
 * cannot be deleted, the sync cursor times in preferences are reset so DBNetManagr re-syncs from a
 * fixed earlier point.
 */
package com.up72.common.room.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.up72.common.room.dao.ChargingStationModelDao;
import com.up72.common.room.dao.CityListModelDao;
import com.up72.common.room.dao.StationAreaModelDao;
import com.up72.common.room.dbnet.DBNetManagr;
import com.up72.common.util.LogUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.SystemUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AppDatabase extends RoomDatabase {
    private static final String STATION_DB_NAME = "ChangeDb.db";
    private static final String TAG = "AppDatabase";
    private static AppDatabase instance;

    public abstract ChargingStationModelDao chargingStationModelDao();

    public abstract CityListModelDao cityListModelDao();

    public abstract StationAreaModelDao stationAreaModelDao();

    //单例模式
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // A six-thread pool serves as Room's query executor.
            ExecutorService threadPool = Executors.newFixedThreadPool(6);
            RoomDatabase.Builder<AppDatabase> mBuilder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, STATION_DB_NAME);
            //删除旧的数据库文件，之后从asset中的station_db.db重新创建
            File oldFile = context.getApplicationContext().getDatabasePath(STATION_DB_NAME);
            // The check is only whether the file exists, so the delete runs on the first
            // getInstance call in each process.
            if (oldFile.exists()) {
                if (oldFile.delete()) {
                    LogUtils.d(TAG, "app update, delete station db file success");
                } else {
                    LogUtils.d(TAG, "app update, delete station db file failure");
                    // On a failed delete, the shared default and both stored cursor times get the
                    // same fixed value, so the next sync requests changes from that point.
                    DBNetManagr.DEFAULT_TIME = "2023-01-01 00:00:00";
                    //如果删除原有的数据库失败则使用updateTime =2023-01-01 00:00:00
                    PrefsUtil.write(context.getApplicationContext(), "searchStationUpdateTime", DBNetManagr.DEFAULT_TIME);
                    PrefsUtil.write(context.getApplicationContext(), "searchDelTime", DBNetManagr.DEFAULT_TIME);
                }
            }
            // Room copies the asset only when no database file exists, so after a failed delete
            // the old file is kept.
            mBuilder.createFromAsset("station_db.db");
            // Allowing main-thread queries lets DAO calls run without a scheduler; TRUNCATE sets
            // the journal mode.
            instance = mBuilder.allowMainThreadQueries()
                    .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                    .setQueryExecutor(threadPool).build();
            // Records a per-version-code flag once the database has been built from the asset.
            PrefsUtil.write(context.getApplicationContext(), "isCopyDb" + SystemUtils.getVersionCode(context.getApplicationContext()), true);
        }
        return instance;
    }

    //单例模式
    public static synchronized AppDatabase getLocalInstance(Context context) {
        if (instance == null) {
            ExecutorService threadPool = Executors.newFixedThreadPool(6);
            RoomDatabase.Builder<AppDatabase> mBuilder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, STATION_DB_NAME);
            // Unlike getInstance, this path neither deletes the file nor registers the asset.
            instance = mBuilder.allowMainThreadQueries()
                    .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                    .setQueryExecutor(threadPool).build();
        }
        return instance;
    }
}
