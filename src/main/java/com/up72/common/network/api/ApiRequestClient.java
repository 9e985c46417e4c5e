/*
 * Builds one Retrofit proxy of the service interface when the class loads and exposes it as a
 * static field, so every caller shares one OkHttp client. Each request passes through
 * ApiRequestInterceptor and then a BASIC logger, with 30-second connect, read and write limits.
 * Callbacks are posted to the main thread.
 */
package com.up72.common.network.api;

import android.os.Handler;
import android.os.Looper;

import com.up72.common.Config;
import com.up72.common.network.interceptor.ApiRequestInterceptor;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * 主接口请求客户端: Retrofit on Config.BASE_URL(), OkHttp with ApiRequestInterceptor.
 */
public class ApiRequestClient {

    /**
     * Config.BASE_URL() is read once, when this field is initialised; a value it returns later
     * does not reach this instance.
     */
    public static final ApiRequestService requestService = create(ApiRequestService.class);

    private static <T> T create(final Class<T> service) {
        // Interceptors run in the order they are added, so the logger sees each request after
        // ApiRequestInterceptor has handled it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ApiRequestInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // No converter factory is added, so service methods can use only Retrofit's built-in types
        // such as RequestBody and ResponseBody.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.BASE_URL())
                .client(client)
                // 回调在主线程执行
                .callbackExecutor(new Executor() {
                    // Posts every callback to the main looper, so enqueue callbacks can update
                    // views directly.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
        return retrofit.create(service);
    }
}
