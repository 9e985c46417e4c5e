/*
 * Process-wide cache of station detail, reached through the get() singleton. stationDetail answers
 * from the cache when it can; otherwise it queues the caller's callback under the station id and
 * sends one network request per id, so overlapping requests for one station share a single call.
 * When that request ends, every queued callback receives the detail, or null on failure, and the
 * queue for the id is dropped. Only non-null results from successful responses are cached; clear()
 * empties the cache but not the pending callbacks.
 */
package com.up72.publicpile.route.component;

import androidx.appcompat.app.AppCompatActivity;

import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.ToastUtils;
import com.up72.publicpile.model.PileStationDetailModel;
import com.up72.publicpile.model.PileStationsModel;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

/**
 * 缓存信息
 */
public class StationRoom {

    private StationRoom() {

    }

    private static final StationRoom ourInstance = new StationRoom();

    public static StationRoom get() {
        return ourInstance;
    }

    /**
     * Detail keyed by station id; entries stay until clear().
     */
    private ConcurrentHashMap<String, PileStationDetailModel> cache = new ConcurrentHashMap<>();
    /**
     * An entry exists only while a request for that id is in flight; its presence is what stops a
     * second request from being sent.
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<OnStationCallBack>> callbacks = new ConcurrentHashMap<>();

    public void stationDetail(AppCompatActivity activity, double lat, double lng, int resourceType, final PileStationsModel
            model, OnStationCallBack callBack) {
        // 在缓存里找到
        if (null != cache.get(model.getId())) {
            // A cache hit calls back synchronously, before stationDetail returns.
            callBack.onStationCallback(cache.get(model.getId()));
            return;
        }

        // 否则先把当前回掉保存，请求网络回来后回掉所有地方
        if (callbacks.get(model.getId()) != null) {
            //如果当前的站点ID已经被请求中->
            callbacks.get(model.getId()).add(callBack);
        } else {
            //当前站点ID第一次请求
            CopyOnWriteArrayList<OnStationCallBack> callbackList = new CopyOnWriteArrayList<OnStationCallBack>();
            callbackList.add(callBack);
            callbacks.put(model.getId(), callbackList);

            ApiRequestClient.requestService.getRouteStationDetail(model.getId
                    (), lat, lng, resourceType).enqueue(new BaseCallBackAdapter<ResponseBody>() {
                @Override
                protected void ok(ResponseEntity data) {
                    // A code of 200 in the response marks success; any other code shows the server
                    // message and reports null to the waiting callbacks.
                    if (data.getCode() == 200) {//请求网络的成功标志
                        PileStationDetailModel detailData = EntityUtils.gson.fromJson(data.getData(),
                                PileStationDetailModel.class);
                        // A null parse result is still passed to the callbacks but not cached, so
                        // the next call for this station requests again.
                        if (detailData != null) {
                            //缓存数据
                            cache.put(detailData.getId(), detailData);
                        }
                        //通知回调接口
                        notifyCallbcaks(model.getId(), detailData);
                    } else {
                        ToastUtils.show(data.getMsg());
                        notifyCallbcaks(model.getId(), null);
                    }
                }

                @Override
                public void error(int code, String msg) { //服务器请求失败
                    // A failed request also reports null, so waiting callers still get a reply and
                    // the id is freed for a retry.
                    notifyCallbcaks(model.getId(), null);
                }
            });

        }
    }

    /**
     * 回掉所有注册事件
     *
     * @param id
     */
    private void notifyCallbcaks(String id, PileStationDetailModel detail) {
        // The try wraps the whole loop, so an exception from one callback skips the ones after it;
        // the id is removed either way, letting the next stationDetail call send a fresh request.
        try {
            CopyOnWriteArrayList<OnStationCallBack> temp = callbacks.get(id);
            for (int i = 0; i < temp.size(); i++) {
                temp.get(i).onStationCallback(detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callbacks.remove(id);
    }

    public void clear() {
        // Only cached details are dropped; requests in flight still notify their callbacks and
        // refill the cache.
        cache.clear();
    }

    /**
     * 站点数据返回类
     */
    public interface OnStationCallBack {
        void onStationCallback(PileStationDetailModel detailModel);
    }

}
