/*
 * Declares the Retrofit endpoints the app calls for a charging pile addressed by connector id.
 * They cover token retrieval, starting and stopping a charge, self-test, charge records, status
 * and order polling, binding, messages, lamp and gun settings, and the plug-and-play feature.
 * Retrofit generates the implementation from the annotations. Each method returns an RxJava
 * Observable that sends its request when subscribed and emits the converted response once. No
 * state is shared here; what links the calls is the connector id that the caller passes to most of
 * them.
 */
package com.up72.privatepile.netservice;

import com.up72.privatepile.model.ChargeRecordModel;
import com.up72.privatepile.model.MessageModel;
import com.up72.privatepile.model.Pile20kwCode;
import com.up72.privatepile.model.Pile20kwDeviceInfo;
import com.up72.privatepile.model.Pile20kwDeviceStatus;
import com.up72.privatepile.model.Pile20kwOrderStatus;
import com.up72.privatepile.model.Pile20kwToken;
import com.up72.privatepile.model.PileAboutModel;
import com.up72.privatepile.model.PileSelfTestModel;
import com.up72.privatepile.model.PlugAndPlayModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Pile20kwService {

    /**
     * app获取token
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v2/user/token/getToken")
    Observable<Pile20kwToken> getToken(@Body RequestBody requestBody);

    /**
     * 充电
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/pile/startCharge")
    Observable<String> startCharge(@Query("connectorId") String pileId);

    /**
     * 停止充电
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/pile/stopCharge")
    Observable<String> stopCharge(@Query("connectorId") String orderId);

    /**
     * 桩自检
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/v2/control-equipment/checkInfo/{connectorId}")
    Observable<String> checkInfo(@Path("connectorId") String pileNo);

    /**
     * 获取桩自检信息
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/v2/control-equipment/fetchCheckInfo/{connectorId}")
    Observable<PileSelfTestModel> fetchCheckInfo(@Path("connectorId") String pileNo);

    /**
     * 获取充电记录
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/getNewPageOrder")
    Observable<ChargeRecordModel> queryChargeRecord(
            @Query("current") int current, @Query("searchTime") String id, @Query("connectorId") String pileNumber);

    /**
     * 获取充电状态
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/pile/chargeStatus")
    Observable<Pile20kwDeviceStatus> getDeviceStatus(
            @Query("connectorId") String pileNumber,
            @Query("type") int changeType
    );

    /**
     * 获取交流桩充电详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/user/pile/getPileIndexInfo")
    Observable<Pile20kwDeviceInfo> getDeviceInfo();

    /**
     * 获取交流桩充电详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/user/pile/v2/getNewPileIndexInfo")
    Observable<Pile20kwDeviceInfo> getDeviceInfoV2(
            @Query("type") int type
    );

    /**
     * 更新20kw充电桩名称
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/pile/updConnectorName")
    Observable<Response<Void>> updateDeviceName(
            @Query("connectorId") String id, @Query("name") String name
    );

    /**
     * 获取订单状态
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/pile/getOrderStatus")
    Observable<Pile20kwOrderStatus> getOrderStatus(
            @Query("orderId") String id, @Query("type") String type
    );

    /**
     * 获取绑定状态
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/user/pile/judgePile")
    Observable<Integer> getBindStatus();

    /**
     * 绑定桩
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/user/pile/bindingPile")
    Observable<Object> bindingPile(@Query("pileNumber") String pileNumber);

    /**
     * 获取最新消息
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/getNewsPage")
    Observable<MessageModel> queryMessage(
            @Query("current") int current, @Query("searchTime") String id
    );

    /**
     * 消息 全部已读
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/doAllRead")
    Observable<Response<Void>> doAllRead();

    /**
     * 消息 全部删除
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET(value = "/api/user/doAllDel")
    Observable<Response<Void>> doAllDelete();

    /**
     * 消息详情
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/getNewsDetail")
    Observable<Object> getNewsDetail(
            @Query("id") String id
    );

    /**
     * 桩关于
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/pile/getSetUpInfo")
    Observable<PileAboutModel> getPileAboutInfo(
            @Query("connectorId") String pileNumber
    );

    /**
     * 枪状态设置
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/pile/testSetConnectorStatus")
    Observable<Object> testSetConnectorStatus(
            @Query("connectorId") String pileNumber, @Query("status") int status);

    /**
     * 灯状态设置
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/pile/handleLampStatus")
    Observable<Object> switchLampStatus(
            @Query("connectorId") String pileNumber, @Query("status") int status);

    /**
     * 设置越充越快状态
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/openOrClosePlugAndPlay")
    Observable<Object> openOrClosePlugAndPlay(
            @Query("userVehicleId") String userVehicleId,
            @Query("connectorId") String connectorId,
            @Query("type") int type);

    /**
     * 获取越充越快订单信息
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/getPlugPlayList")
    Observable<List<PlugAndPlayModel>> getPlugPlayList(
            @Query("connectorId") String orderId
    );

    /**
     * 越充越快协议获取
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/getPlugAndPlayText")
    Observable<String> getPlugAndPlayText();

    /**
     * 根据桩状态判断是否有权限
     */
    @Headers("Content-Type: aapplication/x-www-form-urlencoded;charset=UTF-8")
    @GET("/api/user/pile/checkIsAuth")
    Observable<Pile20kwCode> checkIsAuth(
            @Query("connectorId") String connectorId
    );

    /**
     * Calls returning Response<Void>, such as updateDeviceName and doAllRead, skip body conversion
     * through Retrofit's built-in Void handling, so callers read the outcome from the HTTP status
     * and headers. Calls returning Object get whatever generic value the configured converter
     * yields, which from a Gson adapter is a map, list, string, double or boolean. This DELETE
     * sends no parameters and no body, and returns whatever the converter makes of the response.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @DELETE("/api/v2/bluetooth-silent-control/reservation-info-bluetooth")
    Observable<Object> bluetoothInfo();
}
