/*
 * Gives RxTokenInterceptor its token by reading the "pileToken" preference through the application
 * context, with an empty string when none is stored.
 */
package com.up72.privatepile.task;

import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.AppHolder;

public class TokenInterceptor extends RxTokenInterceptor  {

    @Override
    protected String getToken() {
        return PrefsUtil.read(AppHolder.getApp(), "pileToken", "");
    }

    private void showDialogAndGoToLogin() {
    }

    /**
     * @param tokenSuffix token 过期时间键的后缀
     * @return 当前时间是否已超过保存的过期时间
     */
    private boolean isExpires(String tokenSuffix){
        String KEY_TOKEN_EXPIRES_TIME = "KEY_20kw_TOKEN_EXPIRES_TIME";
        // The default is 0, so a missing expiry key always counts as expired, since the current
        // millisecond time is above 0.
        long expiresTime = PrefsUtil.read(AppHolder.getApp(), KEY_TOKEN_EXPIRES_TIME + tokenSuffix, 0L);
        long currentTime = System.currentTimeMillis();
        return currentTime >  expiresTime;
    }
}
