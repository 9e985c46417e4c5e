/*
 * Keeps the signed-in user's info and access token in static fields, backed by encrypted copies in
 * app preferences so they survive restarts. login caches both values and writes both encrypted
 * entries. getUserInfo and getAccessToken return the cached value or, when it is empty, decrypt
 * the stored entry and cache it. isLogin takes its flag from getUserInfo. logout removes the
 * stored entries plus two others, clears all three cached fields and posts a "logout" string
 * event; none of this static state is synchronized.
 */
package com.up72.common.model;

import android.text.TextUtils;

import com.up72.common.network.model.EntityUtils;
import com.up72.common.util.AESUtils;
import com.up72.common.util.LogUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户数据存放
 */
public class UserShared {

    private static final String TAG = "UserShared";
    //登录成功状态标志
    private static boolean isLogin;
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_INFO = "user_inf";

    private static String accessToken;
    private static UserInfoModel userInfo;

    /**
     * 登录
     */
    public static void login(UserInfoModel userInfo) {
        UserShared.userInfo = userInfo;
        String result = EntityUtils.gson.toJson(userInfo);
        try {
            String at = AESUtils.encrypt("charge_bar", userInfo.getAccessToken());
            String ui = AESUtils.encrypt("charge_bar", result);
            //存储到 Sp 中
            PrefsUtil.write(Utils.getApplication(), KEY_ACCESS_TOKEN, at);
            PrefsUtil.write(Utils.getApplication(), KEY_USER_INFO, ui);
            // The flag is set only if both encryptions and both writes succeed. userInfo and
            // accessToken are cached either way, so a failed write still leaves the session usable
            // until the process ends.
            isLogin = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.toString());
        }
        accessToken = userInfo.getAccessToken();
    }

    public static UserInfoModel getUserInfo() {
        // On a cache miss it decrypts and parses the stored JSON. An empty entry or a failed
        // decrypt or parse leaves userInfo null, and null is returned.
        if (userInfo == null) {
            String result = PrefsUtil.read(Utils.getApplication(), KEY_USER_INFO, "");
            if (!StringJWUtil.isEmpty(result)) {
                try {
                    result = AESUtils.decrypt("charge_bar", result);
                    UserInfoModel userInfoModel = EntityUtils.gson.fromJson(result, UserInfoModel.class);
                    userInfo = userInfoModel;
                    return userInfoModel;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, e.toString());
                }
            }
        }
        return userInfo;
    }

    /**
     * 退出登录
     */
    public static void logout() {
        PrefsUtil.remove(Utils.getApplication(), KEY_USER_INFO);
        PrefsUtil.remove(Utils.getApplication(), KEY_ACCESS_TOKEN);
        PrefsUtil.remove(Utils.getApplication(), "user_bind_device_status");
        PrefsUtil.remove(Utils.getApplication(), "private_pile_user_info");
        isLogin = false;
        accessToken = null;
        userInfo = null;
        // Listeners receive the plain String "logout", so subscribers must accept String events.
        EventBus.getDefault().post("logout");
    }

    public static String getAccessToken() {
        // Returns an empty string when nothing is stored or decryption fails. A failure is not
        // cached, so the next call tries storage again.
        if (TextUtils.isEmpty(accessToken)) {
            String result = PrefsUtil.read(Utils.getApplication(), KEY_ACCESS_TOKEN, "");
            if (StringJWUtil.isEmpty(result)) {
                return "";
            } else {
                try {
                    result = AESUtils.decrypt("charge_bar", result);
                    accessToken = result;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, e.toString());
                    return "";
                }
            }
        }
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        try {
            // Both the stored copy and the cached accessToken are replaced.
            String at = AESUtils.encrypt("charge_bar", accessToken);
            PrefsUtil.write(Utils.getApplication(), KEY_ACCESS_TOKEN, at);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserShared.accessToken = accessToken;
    }

    public static boolean isLogin() {
        // Storage is consulted only while the flag is false. Once the flag is true, it stays true
        // until logout resets it.
        if (!isLogin) {
            UserInfoModel userInfoModel = getUserInfo();
            if (userInfoModel != null) {
                isLogin = true;
            } else {
                isLogin = false;
            }
        }
        return isLogin;
    }

}
