package com.up72.privatepile.task;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the private pile token as the "token" header; subclasses say where the token is kept.
 * With no token the request goes out unchanged.
 */
public abstract class RxTokenInterceptor implements Interceptor {

    protected abstract String getToken();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("token", token).build());
    }
}
