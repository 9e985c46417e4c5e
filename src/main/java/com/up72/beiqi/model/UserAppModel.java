/*
 * Holds the signed-in user's profile and account data as a serializable bean whose fields are read
 * and written only through plain accessors. The one derived value is isEnterCarStatusPage, which
 * compares the redirect string with a fixed marker. toString prints every field except
 * carRedirectUrl and canInvoices.
 */
package com.up72.beiqi.model;

import android.text.TextUtils;

import java.io.Serializable;

public class UserAppModel implements Serializable {
    private String appUserId;//String appUserId 用户id
    private String appUserImgUrl;//String appUserImgUrl 用户头像
    private String appUserNick;//String appUserNick 用户昵称
    private String carRedirectUrl;
    /**
     * Declared as Number rather than a primitive, so a balance can be absent (null) and can hold
     * either an integer or a decimal value, depending on what was set.
     */
    private Number balance;//Number balance 个人用户余额
    private Number enterpriseBalance;

    /**
     * A primitive, so it reads false until it is set.
     */
    private boolean canInvoices;//	是否允许发票

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAppUserImgUrl() {
        return appUserImgUrl;
    }

    public void setAppUserImgUrl(String appUserImgUrl) {
        this.appUserImgUrl = appUserImgUrl;
    }

    public String getAppUserNick() {
        return appUserNick;
    }

    public void setAppUserNick(String appUserNick) {
        this.appUserNick = appUserNick;
    }

    public Number getBalance() {
        return balance;
    }

    public void setBalance(Number balance) {
        this.balance = balance;
    }

    public String getCarRedirectUrl() {
        return carRedirectUrl;
    }

    public void setCarRedirectUrl(String carRedirectUrl) {
        this.carRedirectUrl = carRedirectUrl;
    }
    /**
     * TextUtils.equals accepts null, so a missing redirect URL yields false. The match is exact
     * and case-sensitive, so "car_status" would not match.
     */
    public boolean isEnterCarStatusPage(){
        return TextUtils.equals(getCarRedirectUrl(), "CAR_STATUS");
    }

    public Number getEnterpriseBalance() {
        return enterpriseBalance;
    }

    public void setEnterpriseBalance(Number enterpriseBalance) {
        this.enterpriseBalance = enterpriseBalance;
    }

    public boolean isCanInvoices() {
        return canInvoices;
    }

    public void setCanInvoices(boolean canInvoices) {
        this.canInvoices = canInvoices;
    }

    @Override
    public String toString() {
        return "UserAppModel{" +
                "appUserId='" + appUserId + '\'' +
                ", appUserImgUrl='" + appUserImgUrl + '\'' +
                ", appUserNick='" + appUserNick + '\'' +
                ", balance=" + balance +
                ", enterpriseBalance=" + enterpriseBalance +
                '}';
    }

}
