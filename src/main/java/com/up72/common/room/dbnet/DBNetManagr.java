/*
 * Keeps the local charging-station table in step with the server in two phases. getSyncStationList
 * pages through changed stations from a cursor (last station id and update time) kept in
 * preferences. It maps each record into a ChargingStationModel, and insertAndUpdateDB stores the
 * batch, advances the cursor and either fetches the next page or, once the server reports a total
 * of zero, starts delStationListAction. That phase fetches removed ids since the stored delete
 * time, and deleteStation removes them in batches of up to 100. Each step starts the next from a
 * callback, so one call to getSyncStationList drives the whole chain.
 */
package com.up72.common.room.dbnet;

import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.room.model.ChargingStationModel;
import com.up72.common.room.room.AppDatabase;
import com.up72.common.util.AppHolder;
import com.up72.common.util.LogUtils;
import com.up72.common.util.PrefsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * @Describe 获取数据库/服务端数据同步类
 */

public class DBNetManagr {
    private static final String TAG = DBNetManagr.class.getName();
    /**
     * Fallback cursor time used when preferences hold no value; it is public and non-final because
     * AppDatabase replaces it when it cannot delete the old database file.
     */
    public static String DEFAULT_TIME = "2026-06-17 20:56:48";
    private static DBNetManagr instance;
    /**
     * Retry counter shared by both failure paths of getSyncStationList; it starts at 1 and is only
     * incremented, so at most ten retries happen (values 1 to 10) over the instance's lifetime
     * before failures stop re-requesting.
     */
    private int errCode = 1;

    //单例模式
    public static synchronized DBNetManagr getInstance() {
        // The synchronized method holds the class lock, so concurrent first calls still create
        // only one instance.
        if (instance == null) {
            instance = new DBNetManagr();
        }
        return instance;
    }

    //获取服务器最新站点数据操作
    public void getSyncStationList() {
        // The stored id and update time form the paging cursor; on first run the request sends "0"
        // and DEFAULT_TIME.
        final String stationId = PrefsUtil.read(AppHolder.getApp(), "searchStationId", "0");
        final String updateTime = PrefsUtil.read(AppHolder.getApp(), "searchStationUpdateTime", DEFAULT_TIME);
        LogUtils.d(TAG, "--getSyncStationList--------StationId:" + stationId + "-------------updateTime:" + updateTime);
        ApiRequestClient.requestService.getSyncStationList(UserShared.getAccessToken(), stationId, updateTime).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                LogUtils.d(TAG, "---------getSyncStationList--------" + entity);
                // Only code 200 is parsed; any other code counts as a failure and takes the same
                // retry path as error().
                if (entity.getCode() == 200) {
                    SyncStationListModel stationListModel = EntityUtils.gson.fromJson(entity.getData(), SyncStationListModel.class);
                    List<ChargingStationModel> chargeList = new ArrayList<>();
                    // A null or malformed latitude, longitude, power or voltage string throws
                    // during parsing before insertAndUpdateDB runs, so that page is not stored and
                    // the cursor does not move.
                    for (SyncStationListModel.SyncStationPageM.SyncStationRecodeModel recodeModel : stationListModel.getStationIPage().getRecords()) {
                        ChargingStationModel chargingStationModel = new ChargingStationModel();
                        chargingStationModel.changeId = recodeModel.getId();
                        chargingStationModel.address = recodeModel.getAddress();
                        chargingStationModel.area = recodeModel.getArea();
                        chargingStationModel.createTime = recodeModel.getCreateTime();
                        chargingStationModel.fastChargingPileCount = (long) recodeModel.getFastChargingPileCount();
                        chargingStationModel.isNoneInductive = String.valueOf(recodeModel.getIsNoneInductive());
                        chargingStationModel.latitude = Double.parseDouble(recodeModel.getLatitude());
                        chargingStationModel.longitude = Double.parseDouble(recodeModel.getLongitude());
                        chargingStationModel.name = recodeModel.getName();
                        chargingStationModel.operatorName = recodeModel.getOperatorName();
                        chargingStationModel.parentArea = recodeModel.getParentArea();
                        chargingStationModel.powerMax = Double.parseDouble(recodeModel.getPowerMax());
                        chargingStationModel.powerMin = Double.parseDouble(recodeModel.getPowerMin());
                        chargingStationModel.slowChargingPileCount = (long) recodeModel.getSlowChargingPileCount();
                        chargingStationModel.telephone = recodeModel.getTelephone();
                        // Voltages are parsed as float and then truncated toward zero, e.g.
                        // "380.9" becomes 380.
                        chargingStationModel.voltageMax = (long) Float.parseFloat(recodeModel.getVoltageMax());
                        chargingStationModel.voltageMin = (long) Float.parseFloat(recodeModel.getVoltageMin());
                        chargingStationModel.operator = recodeModel.getOperator();
                        chargeList.add(chargingStationModel);
                    }
                    // The parsed model is passed along with the rows because it carries the next
                    // cursor and the page total.
                    insertAndUpdateDB(chargeList, stationListModel);

                } else {
                    // Once errCode passes 10, failures end the chain silently.
                    if (errCode > 10) {
                        return;
                    }
                    errCode++;
                    getSyncStationList();
                }
            }

            @Override
            public void error(int code, String message) {
                if (errCode > 10) {
                    return;
                }
                errCode++;
                getSyncStationList();
            }
        });
    }

    //获取服务器更新完后，插入和更新数据库方法
    private void insertAndUpdateDB(final List<ChargingStationModel> chargeList, final SyncStationListModel stationListModel) {
        // Inserts on the io scheduler and runs the continuation on the main thread only after the
        // insert completes, so the cursor is written only for a stored page.
        AppDatabase.getInstance(AppHolder.getApp()).chargingStationModelDao().insertStationAll(chargeList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                LogUtils.d(TAG, "---insertAndUpdateDB Finish-------getSyncStationList-----size---" + chargeList.size());
                PrefsUtil.write(AppHolder.getApp(), "searchStationId", stationListModel.getStationId());
                PrefsUtil.write(AppHolder.getApp(), "searchStationUpdateTime", stationListModel.getUpdateTime());
                // A page total of zero or less ends the update phase and starts deletion;
                // otherwise the next page is requested with the cursor just saved.
                if (stationListModel.getStationIPage().getTotal() <= 0) {
                    delStationListAction();
                } else {
                    getSyncStationList();
                }
            }
        });
    }

    //删除站点列表
    private void delStationListAction() {
        // Deletion uses its own cursor, separate from the update cursor.
        final String searchDelTime = PrefsUtil.read(AppHolder.getApp(), "searchDelTime", DEFAULT_TIME);
        LogUtils.d(TAG, "--delStationListAction--------searchDelTime:" + searchDelTime);
        ApiRequestClient.requestService.getDelStationIds(UserShared.getAccessToken(), searchDelTime).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                // Non-200 responses and errors are dropped without retry, leaving the stored
                // delete time unchanged for the next run.
                if (entity.getCode() == 200) {
                    DelStationModel delStationModel = EntityUtils.gson.fromJson(entity.getData(), DelStationModel.class);
                    List<String> stationIds = delStationModel.getDelStationIds();
                    LogUtils.d(TAG, "------delStationListAction--size----" + stationIds.size());
                    deleteStation(stationIds, delStationModel.getSearchDelTime());

                }
            }

            @Override
            public void error(int code, String message) {

            }
        });
    }

    //每次最多删除100条，剩余的递归删除
    private void deleteStation(final List<String> stationIds1, final String searchDelTime) {
        // A null or empty list ends the chain without writing the delete time.
        if (stationIds1 == null || stationIds1.size() == 0) {
            return;
        }
        // Takes at most 100 ids per call; for 250 ids the calls delete 100, 100 and then 50.
        final int deleteNumber = Math.min(stationIds1.size(), 100);

        // subList is a view backed by the caller's list, not a copy, so that list must not change
        // while batches are pending.
        List<String> stationIds = stationIds1.subList(0, deleteNumber);

        AppDatabase.getInstance(AppHolder.getApp()).chargingStationModelDao().deleteStationByIds(stationIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                // When ids remain after this batch, the rest is handed to the next recursive call.
                if (deleteNumber < stationIds1.size()) {
                    LogUtils.d(TAG, "----Del---" + deleteNumber + "---Finish-----------");
                    List<String> remainingIds = stationIds1.subList(deleteNumber, stationIds1.size());
                    deleteStation(remainingIds, searchDelTime);
                } else {
                    // The delete time is saved only after the final batch, so an interrupted run
                    // starts again from the previous delete time.
                    PrefsUtil.write(AppHolder.getApp(), "searchDelTime", searchDelTime);
                    LogUtils.d(TAG, "----Del---" + deleteNumber + "---Finish-----------");
                    LogUtils.d(TAG, "----Del---ALL---Finish-----------");

                }
            }
        });

    }


}
