/*
 * Declares the Retrofit POST endpoints for binding a pile over Bluetooth or the network, remote
 * start and stop of charging, door control, Bluetooth data and offline-order uploads, and user
 * lookups. Every method takes a RequestBody built by the caller, which Retrofit sends as is
 * without running it through a Gson request converter.
 */
package com.up72.privatepile.netservice;

import com.up72.privatepile.model.CtrolDoor;
import com.up72.privatepile.model.PileUserModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PileService {

    /**
     * 查询桩和枪的信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v2/control-equipment/queryPileStatus")
    Observable<PileUserModel> queryPileStatus(@Body RequestBody requestBody);

    /**
     * 蓝牙绑定桩
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/pileBind/bindByBuletooth")
    Observable<Object> bindByBuletooth(@Body RequestBody requestBody);

    /**
     * 控制门
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v2/control-equipment/open-door")
    Observable<CtrolDoor> ctrlDoor(@Body RequestBody requestBody);

    /**
     * 网络绑定桩
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/netWork/bindByNetWork")
    Observable<Object> bindByNetWork(@Body RequestBody requestBody);

    /**
     * 开始充电
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/netWork/openCharge")
    Observable<Object> openCharge(@Body RequestBody requestBody);

    /**
     * 停止充电
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/netWork/closeCharge")
    Observable<Object> closeCharge(@Body RequestBody requestBody);

    /**
     * 上报蓝牙数据
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/bluetoothDataReport")
    Observable<Object> bluetoothDataReport(@Body RequestBody requestBody);

    /**
     * 离线计划请求
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/seven/offline/uploadOffLinePlanReq")
    Observable<Object> uploadOffLinePlanReq(@Body RequestBody requestBody);

    /**
     * 上传离线订单
     */
    @POST("/api/seven/offline/uploadOffLineOrder")
    Observable<Object> upLoadOfflineOrder(@Body RequestBody requestBody);

    /**
     * 获取用户信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/userInfo/queryUserInfo")
    Observable<PileUserModel> queryUserInfo(@Body RequestBody requestBody);

    /**
     * 获取桩用户信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/pile/queryUserInfo")
    Observable<PileUserModel> queryPileUserInfo(@Body RequestBody requestBody);
}
