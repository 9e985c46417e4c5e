/*
 * Stops each OkHttp request before it is sent when NetUtils4MkPile reports no connection, raising
 * an IOException with the no-network message.
 */
package com.up72.privatepile.task;

import com.up72.privatepile.utils.NetUtils4MkPile;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetWorkInterceptor4MkPile implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetUtils4MkPile.IsHaveInternet()) {
            throw new IOException("无法连接网络");
        }
        return chain.proceed(chain.request());
    }
}
