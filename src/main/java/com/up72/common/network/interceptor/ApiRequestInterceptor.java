/*
 * An OkHttp interceptor that rebuilds every outgoing request with a fixed set of app headers
 * (version, app type, platform, theme, device code, Accept, Connection), and can also add a
 * request signature and an access token. Two headers on the incoming request act as switches.
 * "Generate-Signature" equal to "true" adds RequestKey and Timestamp headers computed by
 * smgCodeSign. "Intercept-Token" equal to "true" leaves out the Access-Token header. The signing
 * helpers store their results in the instance fields requestKey and timeStamp, which intercept
 * reads back under a lock on this instance.
 */
package com.up72.common.network.interceptor;

import android.text.TextUtils;

import com.up72.common.model.UserShared;
import com.up72.common.util.AppUtils;
import com.up72.common.util.HMACSHA256Utils;
import com.up72.common.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截器
 */
public class ApiRequestInterceptor implements Interceptor {

    private static final String TAG = "ApiRequestInterceptor";
    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";

    /**
     * 签名
     **/
    String requestKey = "";
    /**
     * Shared output of the signing helpers, read by intercept right after smgCodeSign fills it.
     * Both fields must be written and read under the same lock, or one request could get another
     * request's key or timestamp.
     */
    String timeStamp = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        Headers headers = request.headers();
        // TextUtils.equals treats a missing header (null) as not equal to "true", so an absent or
        // differently spelled value leaves the switch off. The marker headers themselves stay on
        // the rebuilt request, because newBuilder copies them.
        boolean Generate_Signature = TextUtils.equals(headers.get("Generate-Signature"), "true");
        boolean Intercept_Token = TextUtils.equals(headers.get("Intercept-Token"), "true");
        // addHeader appends rather than replaces, so a request that already has one of these names
        // carries both values. A null version name becomes an empty string because OkHttp does not
        // accept null header values.
        requestBuilder.addHeader("Application-Version", AppUtils.getVersionName() != null ? AppUtils.getVersionName() : "")
                .addHeader("Application-Type", "charge_bar_app")
                .addHeader("Application-Sys-Platform", "Android")
                .addHeader("theme", "light")
                .addHeader("Device-Code", AppUtils.getDevicesIdStr())
                .addHeader("Accept", "application/json")
                .addHeader("Connection", "close");

        if (Generate_Signature) {
            // Built from the untouched URL builder, so the signature covers the request's own path
            // segments.
            HttpUrl httpUrl = httpUrlBuilder.build();
            // The lock keeps smgCodeSign's writes to the shared fields and the two header reads in
            // one step for concurrent requests.
            synchronized (this) {
                smgCodeSign(httpUrl);
                requestBuilder.addHeader("RequestKey", requestKey);
                requestBuilder.addHeader("Timestamp", timeStamp);
            }
        }
        // A missing token is sent as an empty Access-Token header rather than being left out.
        if (!Intercept_Token) {
            requestBuilder.addHeader("Access-Token", UserShared.getAccessToken() != null ? UserShared.getAccessToken() : "");
        }
        Request build = requestBuilder.build();
        return chain.proceed(build);
    }

    // 用时间戳和路径的最后两段（大写）做两次嵌套的 HMAC-SHA256 签名
    private void smgCodeSign(HttpUrl httpUrl) {
        // Needs at least two path segments, since get(size - 2) throws IndexOutOfBoundsException
        // otherwise. For "/api/abc/def" at 1700000000000, projectName is "def", projectCode is
        // "abc", and strKey becomes "1700000000000DEFABC".
        List<String> strings = httpUrl.pathSegments();
        String str_projectName = strings.get(strings.size() - 1);
        String str_projectCode = strings.get(strings.size() - 2);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String strKey = timeStamp + str_projectName.toUpperCase() + str_projectCode.toUpperCase();
        String strKey1 = strKey + "HMAC_SECRET_PLACEHOLDER";
        // The first HMAC result, timeSec, is added to the second round's input together with
        // strKey. This makes requestKey depend on both rounds.
        String timeSec = HMACSHA256Utils.hmacSha256(timeStamp, strKey1);
        String strKey2 = strKey + timeSec + "HMAC_SECRET_PLACEHOLDER";
        requestKey = HMACSHA256Utils.hmacSha256(timeStamp, strKey2);
        // The same timestamp string used in both HMAC rounds is what goes out in the Timestamp
        // header.
        this.timeStamp = timeStamp;
    }

    private void sign(HttpUrl httpUrl) {
        // Appends each query value, upper-cased, to the timestamp, ordered by name. queryParameter
        // returns only the first value of a name and returns null for a bare name with no "=", and
        // those nulls are skipped. Each pair is logged.
        List<String> names = new ArrayList<>(httpUrl.queryParameterNames());
        // Names are compared upper-cased, so "?b=x&A=y" sorts to A, b and gives timestamp + "YX".
        // Names that are equal apart from case keep their query order, because the sort is stable.
        List<String> sortedNames = names.stream().sorted(Comparator.comparing(s -> s.toUpperCase())).collect(Collectors.toList());
        long timeSp = System.currentTimeMillis();
        String timeStamp = String.valueOf(timeSp);
        StringBuilder builder = new StringBuilder(timeStamp);
        for (String name : sortedNames) {
            String val = httpUrl.queryParameter(name);
            LogUtils.d(TAG, name + ":" + val);
            if (val != null) {
                builder.append(val.toUpperCase());
            }
        }
        String strKey = builder.toString();
        String strKey1 = strKey + "HMAC_SECRET_PLACEHOLDER";
        String timeSec = HMACSHA256Utils.hmacSha256(timeStamp, strKey1);
        String strKey2 = strKey + timeSec + "HMAC_SECRET_PLACEHOLDER";
        requestKey = HMACSHA256Utils.hmacSha256(timeStamp, strKey2);
        this.timeStamp = timeStamp;
    }
}
