/*
 * Declares the main API's HTTP endpoints for Retrofit. Every method returns a raw Call of
 * ResponseBody, and request bodies are passed in as ready-made RequestBody objects, since the
 * client registers no converter. Many methods take the token as an Access-Token header parameter.
 * Retrofit leaves out a header or query value whose argument is null. Primitive int and double
 * arguments are always sent. Callers run the returned Call with execute or enqueue; enqueue
 * callbacks arrive on the main thread through the client.
 */
package com.up72.common.network.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 主接口服务定义 (Config.BASE_URL())
 * Every answer is the envelope {code, success, msg, data}, read by BaseCallBackAdapter.
 */
public interface ApiRequestService {

    // ---------------- 登录 / 公共 ----------------

    @Headers({"Intercept-Token: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("app/auth/grantToken")
    Call<ResponseBody> loginGetGrantToken(@Body RequestBody body);

    /**
     * Both fixed headers are added to the request, where ApiRequestInterceptor sees them. The
     * phone number and app id go in the query string.
     */
    @Headers({"Intercept-Token: true", "Generate-Signature: true"})
    @GET("app/auth/sendMobileCode")
    Call<ResponseBody> sendMobileCode(@Query("mobile") String mobile, @Query("accessAppId") String accessAppId);

    /**
     * The token, app id and type are all optional at the HTTP level; a null argument is simply
     * left off the request.
     */
    @GET("app/config/html")
    Call<ResponseBody> getAppConfigHtml(@Header("Access-Token") String token, @Query("accessAppId") String accessAppId, @Query("type") String type);

    /**
     * versionCode is an int, so it is always present, for example versionCode=12. A null platform
     * or accessAppId is dropped from the URL.
     */
    @GET("app/version/check")
    Call<ResponseBody> getVersion(@Header("Access-Token") String token, @Query("accessAppId") String accessAppId, @Query("platform") String platform, @Query("versionCode") int versionCode);

    // ---------------- 充电 ----------------

    @GET("app/order/statusDetail")
    Call<ResponseBody> getOrderStatusDetail(@Header("Access-Token") String token, @Query("orderId") String orderId);

    @POST("app/order/stopCharge")
    Call<ResponseBody> getStopCharge(@Header("Access-Token") String token, @Query("orderId") String orderId);

    /**
     * Same orderId query as the status call, plus a type value.
     */
    @GET("app/order/lockStatus")
    Call<ResponseBody> getOrderAndConnectorLockStatus(@Header("Access-Token") String token, @Query("orderId") String orderId, @Query("type") String type);

    /**
     * POST with only connectorId in the query and an empty body.
     */
    @POST("app/lock/down")
    Call<ResponseBody> getLockDownByConnectorId(@Header("Access-Token") String token, @Query("connectorId") String connectorId);

    @GET("app/lock/state")
    Call<ResponseBody> getLockStateByLockDownSeq(@Header("Access-Token") String token, @Query("seq") String seq);

    /**
     * Three query values on a POST with no body. If connectorId, plateNumber or qrCode is null,
     * that value is left out rather than sent empty.
     */
    @POST("app/order/startCharge")
    Call<ResponseBody> getStartCharge(@Header("Access-Token") String token, @Query("connectorId") String connectorId, @Query("plateNumber") String plateNumber, @Query("qrCode") String qrCode);

    /**
     * No token parameter; carNumber goes in the query of the DELETE.
     */
    @DELETE("app/carNumber/delete")
    Call<ResponseBody> deleteCarNumber(@Query("carNumber") String carNumber);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/pile/scanAnalysis")
    Call<ResponseBody> getScanPileCodeAnalysis(@Header("Access-Token") String token, @Body RequestBody body);

    @GET("app/order/userChargeVerify")
    Call<ResponseBody> getUserChargeVerify(@Header("Access-Token") String token);

    // ---------------- 站点同步 ----------------

    @GET("app/station/sync")
    Call<ResponseBody> getSyncStationList(@Header("Access-Token") String token, @Query("stationId") String stationId, @Query("updateTime") String updateTime);

    /**
     * delTime is sent in the query exactly as given.
     */
    @GET("app/station/delIds")
    Call<ResponseBody> getDelStationIds(@Header("Access-Token") String token, @Query("delTime") String delTime);

    // ---------------- 我的 ----------------

    @GET("app/user/info")
    Call<ResponseBody> getUserAppInfo(@Header("Access-Token") String token);

    /**
     * POST with no body; the token header is its only input.
     */
    @POST("app/user/logout")
    Call<ResponseBody> logoutAccount(@Header("Access-Token") String token);

    /**
     * pageNum is an int, so page 0 or 1 is always sent, for example pageNum=1.
     */
    @GET("app/message/list")
    Call<ResponseBody> getAllUserMessage(@Header("Access-Token") String token, @Query("pageNum") int pageNum);

    /**
     * DELETE with no body and no query values.
     */
    @DELETE("app/message/all")
    Call<ResponseBody> getDeleteAllMessage(@Header("Access-Token") String token);

    /**
     * PUT with no body; only the token header is sent.
     */
    @PUT("app/message/readAll")
    Call<ResponseBody> getReadAllMessage(@Header("Access-Token") String token);

    /**
     * readState is an int and always sent, while a null id is dropped from the query.
     */
    @PUT("app/message/readOne")
    Call<ResponseBody> getReadOneMessage(@Header("Access-Token") String token, @Query("id") String id, @Query("readState") int readState);

    /**
     * Takes no phone number; only the token is sent.
     */
    @GET("app/user/sendUpdMobileCode")
    Call<ResponseBody> getSendUpdUserMobileCode(@Header("Access-Token") String token);

    /**
     * The code travels in the query string of a PUT.
     */
    @PUT("app/user/validateUpdMobileCode")
    Call<ResponseBody> putValidateUpdUserMobileCode(@Header("Access-Token") String token, @Query("code") String code);

    /**
     * The new mobile number goes in the query.
     */
    @GET("app/user/sendRebindMobileCode")
    Call<ResponseBody> getSendRebindUserMobileCode(@Header("Access-Token") String token, @Query("mobile") String mobile);

    /**
     * Both mobile and code go in the query of the PUT.
     */
    @PUT("app/user/validateRebindMobileCode")
    Call<ResponseBody> putvalidateRebindUserMobileCode(@Header("Access-Token") String token, @Query("mobile") String mobile, @Query("code") String code);

    /**
     * Shares its name with the PUT below. Java tells the two apart by parameter count: one
     * argument here, three there.
     */
    @GET("app/user/sendResetPasswordCode")
    Call<ResponseBody> getSendResetPasswordCode(@Header("Access-Token") String token);

    /**
     * Overload of the one-argument GET above; code and password are sent as query values.
     */
    @PUT("app/user/resetPassword")
    Call<ResponseBody> getSendResetPasswordCode(@Header("Access-Token") String token, @Query("code") String code, @Query("password") String password);

    /**
     * Retrofit URL-encodes nickName into the query.
     */
    @PUT("app/user/nickName")
    Call<ResponseBody> putUpdAppUserNickName(@Header("Access-Token") String token, @Query("nickName") String nickName);

    /**
     * Multipart POST. The Part argument carries its own form name and file body, so the annotation
     * must not give a name.
     */
    @Multipart
    @POST("app/file/upload")
    Call<ResponseBody> uploadUserHeadImg(@Header("Access-Token") String token, @Part MultipartBody.Part file);

    /**
     * imgUrl is sent as a query value of the PUT.
     */
    @PUT("app/user/headImg")
    Call<ResponseBody> putUpdAppUserImg(@Header("Access-Token") String token, @Query("imgUrl") String imgUrl);

    /**
     * The token comes after the body here, but Retrofit maps arguments by annotation, not by
     * position.
     */
    @Headers({"Intercept-Token: true", "Content-Type: application/json;charset=UTF-8"})
    @PUT("app/user/deadlineUpdatePassword")
    Call<ResponseBody> deadlineUpdatePassword(@Body RequestBody body, @Header("Access-Token") String token);

    // ---------------- 发现 ----------------

    @GET("app/find/classification")
    Call<ResponseBody> getClassification(@Header("Access-Token") String token);

    /**
     * id is an optional query value alongside the token.
     */
    @GET("app/find/banner")
    Call<ResponseBody> getBanner(@Header("Access-Token") String token, @Query("id") String id);

    /**
     * pageNum is an int and always sent, while a null id is dropped.
     */
    @GET("app/find/forumList")
    Call<ResponseBody> getForumList(@Header("Access-Token") String token, @Query("id") String id, @Query("pageNum") int pageNum);

    @GET("app/find/forumDetail")
    Call<ResponseBody> getForumDetail(@Header("Access-Token") String token, @Query("id") String id);

    // ---------------- 公共桩 ----------------

    @GET("app/filter/companyList")
    Call<ResponseBody> getFilterCompanyList(@Header("Access-Token") String token);

    @GET("app/filter/searchConditionConfig")
    Call<ResponseBody> getFilterSearchConditionConfig(@Header("Access-Token") String token);

    /**
     * No token and no query values.
     */
    @GET("app/appointment/config")
    Call<ResponseBody> getAppointmentConfig();

    /**
     * No token parameter; only id goes in the query.
     */
    @GET("app/appointment/detail")
    Call<ResponseBody> getAppointmentDetail(@Query("id") String id);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/appointment/charge")
    Call<ResponseBody> appointmentCharge(@Body RequestBody body);

    /**
     * PUT with only id in the query.
     */
    @PUT("app/appointment/cancel")
    Call<ResponseBody> cancelAppointmentCharge(@Query("id") String id);

    /**
     * Paged by an int pageNum that is always sent.
     */
    @GET("app/appointment/list")
    Call<ResponseBody> getAppointmentList(@Query("pageNum") int pageNum);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/station/search")
    Call<ResponseBody> postSearchStationList(@Header("Access-Token") String token, @Body RequestBody body);

    /**
     * ids is a single String query value, not a list.
     */
    @POST("app/station/info")
    Call<ResponseBody> postChargeStationInfo(@Header("Access-Token") String token, @Query("ids") String ids);

    /**
     * No token parameter; stationId is the only query value.
     */
    @GET("app/station/pileList")
    Call<ResponseBody> getStationPileList(@Query("stationId") String stationId);

    /**
     * No token parameter; connectorId is the only query value.
     */
    @GET("app/appointment/verify")
    Call<ResponseBody> verifyAppointment(@Query("connectorId") String connectorId);

    @GET("app/station/siteGuide")
    Call<ResponseBody> getSiteGuideById(@Header("Access-Token") String token, @Query("id") String id);

    @GET("app/station/costList")
    Call<ResponseBody> getStationCostList(@Header("Access-Token") String token, @Query("id") String id);

    @GET("app/station/condition")
    Call<ResponseBody> getConditionStationInfo(@Header("Access-Token") String token);

    @GET("app/station/customIcons")
    Call<ResponseBody> getListCustomStationIcon(@Header("Access-Token") String token);

    /**
     * tag is a single query value.
     */
    @GET("app/station/idsByTag")
    Call<ResponseBody> getListStationIdByTag(@Header("Access-Token") String token, @Query("tag") String tag);

    @GET("app/map/banners")
    Call<ResponseBody> getMapBanners();

    /**
     * lat and lon are Strings here, so the caller chooses the text format, unlike the doubles in
     * getRouteStationDetail.
     */
    @GET("app/station/detail")
    Call<ResponseBody> getChargeStationDetail(@Header("Access-Token") String token, @Query("stationId") String stationId, @Query("lat") String lat, @Query("lon") String lon);

    @GET("app/comment/tags")
    Call<ResponseBody> getCommentTagList(@Header("Access-Token") String token);

    /**
     * tags is one String. When it is null the query carries only stationId.
     */
    @GET("app/comment/list")
    Call<ResponseBody> getCommentList(@Header("Access-Token") String token, @Query("stationId") String stationId, @Query("tags") String tags);

    // ---------------- 路线规划 ----------------

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/route/driving")
    Call<ResponseBody> driving(@Body RequestBody body);

    @GET("app/route/defaultValueAndDic")
    Call<ResponseBody> getDefaultValueAndDic();

    /**
     * Same path as the DELETE below; the two are told apart only by HTTP method.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/route/collect")
    Call<ResponseBody> saveUserCollectRoad(@Body RequestBody body);

    /**
     * DELETE on the collect path with id in the query.
     */
    @DELETE("app/route/collect")
    Call<ResponseBody> cancelUserCollectRoad(@Query("id") String id);

    @GET("app/route/carState")
    Call<ResponseBody> getCarState();

    @GET("app/route/collectList")
    Call<ResponseBody> getUserCollectRoad();

    @GET("app/pile/collectList")
    Call<ResponseBody> pileCollectList();

    /**
     * stationUid goes in the query of the DELETE.
     */
    @DELETE("app/pile/collect")
    Call<ResponseBody> doCancelCollect(@Query("stationUid") String stationUid);

    /**
     * location is passed as one string query value.
     */
    @GET("app/route/listStation")
    Call<ResponseBody> listStation(@Query("location") String location);

    /**
     * lat and lng are doubles that Retrofit turns into text with their toString, so 39.9 becomes
     * lat=39.9. resourceType is an int and always sent.
     */
    @GET("app/route/stationDetail")
    Call<ResponseBody> getRouteStationDetail(@Query("id") String id, @Query("lat") double lat, @Query("lng") double lng, @Query("resourceType") int resourceType);
}
