/*
 * Holds a login session: the access token plus a nested user record. Both can be replaced through
 * setters on the outer class, while the nested record exposes getters only.
 */
package com.up72.common.model;

/**
 * 登录用户信息
 */
public class UserInfoModel {
    private String accessToken;
    private UserModel user;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * Static, so it can be created without an outer UserInfoModel instance. None of its fields,
     * expirationTime included, has a setter.
     */
    public static class UserModel {
        private String mobile;
        private String realName;
        private String nickName;
        private String appUserId;
        private long expirationTime;

        public String getMobile() {
            return mobile;
        }

        public String getRealName() {
            return realName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAppUserId() {
            return appUserId;
        }

        public long getExpirationTime() {
            return expirationTime;
        }
    }
}
