/*
 * Logs one line per call in the form "METHOD url -> code (n ms)".
 */
package com.up72.privatepile.task;

import com.up72.privatepile.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL with the answer's status and time taken.
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        // The time includes the network call and every interceptor after this one. If proceed
        // throws, nothing is logged and the exception passes on.
        Response response = chain.proceed(request);
        // The full URL is logged, including its query string.
        LogUtil.d("http--", request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
