/*
 * Declares the v2 Retrofit endpoints for remote lamp control, scheduled charging, and finding a
 * pile that is charging. The reservationInfo path is used twice: GET reads the current schedule as
 * a DevAppointmentTimeModel, and DELETE cancels it, returning only the HTTP response.
 */
package com.up72.privatepile.netservice;

import com.up72.privatepile.model.DevAppointmentTimeModel;
import com.up72.privatepile.model.DiscoverStartChargingModel;
import com.up72.privatepile.model.StatusLightModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * statusLight is a PUT that puts the equipment id in the URL path, sends the wanted state as the
 * modifyToStatus query parameter, and sends no body. timedCharging instead posts a RequestBody
 * built by the caller.
 */
public interface PileServiceV2 {

    /**
     * 远程控制桩灯
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT("/api/v2/control-equipment/statusLight/{equipmentId}")
    Observable<StatusLightModel> statusLight(
            @Path("equipmentId") String pileId,
            @Query("modifyToStatus") String type
    );

    /**
     * 设置预约充电时间
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v2/control-equipment/timedCharging")
    Observable<Object> timedCharging(
            @Body RequestBody requestBody
    );

    /**
     * 取消预约充电时间
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @DELETE("/api/v2/userEquipment/reservationInfo")
    Observable<Response<Void>> cancelAppointmentTime();

    /**
     * 预约充电时间
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/v2/userEquipment/reservationInfo")
    Observable<DevAppointmentTimeModel> getAppointmentTime();

    /**
     * 自动寻找正在充电的桩
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/v2/control-equipment/discoverStartCharging")
    Observable<DiscoverStartChargingModel> discoverStartCharging();

}
