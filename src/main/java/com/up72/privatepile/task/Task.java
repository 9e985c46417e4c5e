/*
 * Builds Retrofit service proxies for the private-pile API at Config.BASE_URL_PRIVATE(), each with
 * Gson conversion, RxJava2 call adapters and 30-second connect and read timeouts. The three
 * factories differ only in their OkHttp interceptor chain and in caching. createPile builds a
 * fresh client on every call, with the network, log, API-request and token interceptors.
 * createKwService builds one client and Retrofit pair on first use, keeps them in static fields
 * and reuses them for all later services. createKwToken also builds fresh on every call but leaves
 * out the network and token interceptors. request turns a string map into a JSON request body.
 */
package com.up72.privatepile.task;

import com.google.gson.Gson;
import com.up72.common.Config;
import com.up72.common.network.interceptor.ApiRequestInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Task {

    /**
     * Set together on the first createKwService call and reused after that; no other method reads
     * them.
     */
    private static OkHttpClient mKwclient;
    private static Retrofit mKwretrofit;


    // 创建service
    public static <T> T createPile(final Class<T> service) {
        // OkHttp runs application interceptors in the order they are added, so the body logger,
        // added last, sees the request after the earlier interceptors have changed it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetWorkInterceptor())
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new ApiRequestInterceptor())
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.BASE_URL_PRIVATE())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(false, false))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Serializes the map with a new Gson as a flat JSON object, for example {"equipmentId":"A1"},
     * and labels it UTF-8 JSON.
     */
    public static RequestBody request(Map<String, String> params){
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, new Gson().toJson(params));
    }

    // 创建KwService
    public static <T> T createKwService(final Class<T> service) {
        // Once both fields are set they stay non-null, so this branch runs only on the first call.
        // The base URL is read only at that point, and a later change to it does not reach
        // services made here.
        if (mKwclient == null || mKwretrofit == null) {
            mKwclient = new OkHttpClient.Builder()
                    .addInterceptor(new NetWorkInterceptor())
                    .addInterceptor(new ApiRequestInterceptor())
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            mKwretrofit = new Retrofit.Builder()
                    .baseUrl(Config.BASE_URL_PRIVATE())
                    .client(mKwclient)
                    .addConverterFactory(GsonConverterFactory.create(false, false))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mKwretrofit.create(service);
    }

    // 创建KwService（每次新建客户端）
    public static <T> T createKwToken(final Class<T> service) {
        // Without the token interceptor, requests from this client go out without whatever it
        // would add, for example when the token itself is being fetched.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new ApiRequestInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.BASE_URL_PRIVATE())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(false, false))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
