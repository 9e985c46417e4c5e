/*
 * Replays actions saved while the device was offline: a Bluetooth bind, a charging reservation
 * and, through the event bus, offline order history. init must run first, because every request
 * reads and writes shared preferences through the context it stores. Stored bind and reservation
 * records are sent at init and again each time the network listener reports connectivity. Each
 * record is deleted only after the server answers, so a failed upload stays queued for the next
 * attempt. A separate bluetoothInfo request is made at init while the cancelBluetooth flag is 1,
 * and it retries itself on failure.
 */
package com.up72.privatepile.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.up72.common.util.PrefsUtil;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.privatepile.model.OffLineBind;
import com.up72.privatepile.model.OffLineOrder;
import com.up72.privatepile.model.OfflineReservation;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.netservice.PileService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.HandlerUtils;
import com.up72.privatepile.utils.LogUtil;
import com.up72.privatepile.utils.NetUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineManager {
    private static OfflineManager instance = new OfflineManager();
    private Context context;
    private NetworkChangeListenHelper mNetworkChangeListenHelper;
    /**
     * Count of retries already scheduled by bluetoothInfo; it is set back to 0 once the limit is
     * reached.
     */
    private int bluetooth;
    private OfflineManager() {
    }

    public static OfflineManager getInstance() {
        return instance;
    }

    /**
     * Repeated calls do not register twice with EventBus, and the network listener is replaced
     * only when it is missing or no longer registered; the uploads run again on every call.
     */
    public void init(Context context) {
        this.context = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerNetworkListener();
        bindByBuletooth();
        uploadReservation();
        // Only a successful bluetoothInfo reply clears this flag, so while it stays 1 each init
        // repeats the request.
        int cancelBluetooth = PrefsUtil.read(context,"cancelBluetooth",0);
        if (cancelBluetooth == 1){
            bluetoothInfo();
        }
    }

    private void registerNetworkListener() {
        if (mNetworkChangeListenHelper == null || !mNetworkChangeListenHelper.hasRegistNetworkCallback()) {
            mNetworkChangeListenHelper = new NetworkChangeListenHelper();
            mNetworkChangeListenHelper.registerNetworkCallback(new NetworkChangeListenHelper.NetworkChangeListener() {
                @Override
                public void onNetworkChange(boolean isAvailable) {
                    // Only the change to available triggers work; bluetoothInfo is not retried
                    // from here.
                    if (!isAvailable) {
                        LogUtil.d("OfflineManager | registerNetworkListener 网络不可用");
                        return;
                    }
                    LogUtil.d("OfflineManager | registerNetworkListener 网络可用");
                    bindByBuletooth();
                    uploadReservation();
                }
            });
        }
    }

    public void uploadReservation() {
        Gson gson = new Gson();
        // Gson yields null for the empty default string, which is how the code below detects that
        // no reservation is stored.
        String read = PrefsUtil.read(context, "OfflineReservation", "");
        final OfflineReservation offlineReservation = gson.fromJson(read, OfflineReservation.class);
        if (offlineReservation == null) {
            LogUtil.d("OfflineManager |uploadReservation " + "没有蓝牙离线预约");
            return;
        }
        // Without a connection the record is kept, and the network listener retries it once
        // connectivity returns.
        if(!NetUtils.IsHaveInternet()) {
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("addTime", offlineReservation.getAddTime());
        map.put("chargeType", offlineReservation.getChargeType());
        map.put("chargeValue", offlineReservation.getChargeValue());
        // endTime is sent as an empty string whatever the stored reservation holds.
        map.put("endTime", "");
        map.put("equipmentId", offlineReservation.getEquipmentId());
        map.put("startTime", offlineReservation.getStartTime());
        map.put("userId", offlineReservation.getUserId());
        map.put("waitingTime", offlineReservation.getWaitingTime());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
        Task.createPile(PileService.class).uploadOffLinePlanReq(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object response) {
                        // Deleting only after a response keeps the reservation stored if the call
                        // fails, so it is sent again on the next init or network change.
                        offlineReservation.delete(context);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void bindByBuletooth() {
        // A null result means there is no bind waiting to be sent.
        final OffLineBind offLineBind = OffLineBind.query(context);
        if (offLineBind == null) {
            LogUtil.d("OfflineManager |bindByBuletooth " + "没有离线绑定");
            return;
        }
        if(!NetUtils.IsHaveInternet()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("equipmentId", offLineBind.getEquipmentId());
        map.put("loginPwd", offLineBind.getLoginPwd());
        map.put("userId", offLineBind.getUserId());
        map.put("bluetoothName", offLineBind.getBluetoothName());
        map.put("macPath", offLineBind.getMacPath());
        map.put("powerCode", offLineBind.getPowerCode());
        map.put("bluetoothPassword", offLineBind.getBluetoothPassword());
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
        Task.createPile(PileService.class).bindByBuletooth(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object response) {
                        // Marks the 7kw pile as bound in the same flags DeviceNaviManager reads,
                        // so navigation sees the bind before the next server refresh; isBind7kw is
                        // kept in step with bind7kw.
                        PrefsUtil.write(context,"isBind7kw",1);
                        PrefsUtil.write(context,"bind7kw",1);
                        offLineBind.delete(context);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Handles only ORDER_HISTORY clicks, whose data is cast to String; a payload of another type
     * would fail the cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickEvent ce) {
        if (ce.type != ClickEvent.Type.ORDER_HISTORY) {
            return;
        }
        Gson gson = new Gson();
        OffLineOrder offLineOrder = OffLineOrder.parse((String) ce.data);
        if (offLineOrder == null) {
            LogUtil.d("OfflineManager | onEventMainThread " + "解析历史订单出错");
            return;
        }
        // Without a connection the event is ignored, and nothing here stores it for a later retry.
        if(!NetUtils.IsHaveInternet()) {
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(offLineOrder));
        Task.createPile(PileService.class).upLoadOfflineOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object response) {
                        // On success an ORDER_HISTORY_DELETE event with no payload is posted for
                        // other subscribers to act on.
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ORDER_HISTORY_DELETE, null, null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the 20kw service for Bluetooth info; only a reply clears the cancelBluetooth flag.
     */
    private void bluetoothInfo(){
        if(!NetUtils.IsHaveInternet()) {
            return;
        }
        Task.createKwService(Pile20kwService.class).bluetoothInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object response) {
                        PrefsUtil.write(context,"cancelBluetooth",0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 失败后每3秒重试，最多3次
                        if (bluetooth < 3){
                            // Trace: failures 1 to 3 raise the counter to 1, 2 and 3, and each
                            // schedules another call 3000 ms later; the fourth failure finds 3,
                            // schedules nothing and resets the counter, so one init makes at most
                            // four attempts.
                            bluetooth++;
                            HandlerUtils.postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    bluetoothInfo();
                                }
                            },3000);
                        }else {
                            // Resetting lets a later init start a fresh round of retries.
                            bluetooth = 0;
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
