/*
 * Calls NetUtils.IsHaveInternet before every OkHttp request, then passes the request on unchanged.
 */
package com.up72.privatepile.task;

import com.up72.privatepile.utils.NetUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetWorkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        NetUtils.IsHaveInternet();
        return chain.proceed(chain.request());
    }
}
