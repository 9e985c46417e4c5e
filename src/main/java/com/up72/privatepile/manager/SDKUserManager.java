/*
 * Keeps the current user model, which is persisted as JSON in shared preferences under
 * Key_UserModel. getUserModel re-reads that entry on every call and replaces the cached field.
 * When nothing is stored or no application is available, it falls back to a new model with the
 * dark interface style. Its result therefore reflects the last initUserManager write rather than
 * setUserModel.
 */
package com.up72.privatepile.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.up72.common.util.AppHolder;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.BQSDKApplication;
import com.up72.privatepile.model.UserInterfaceStyle;
import com.up72.privatepile.model.UserModel;

public class SDKUserManager {
    private static SDKUserManager instance = new SDKUserManager();
    private UserModel userModel;
    private SDKUserManager() {
    }

    public static SDKUserManager getInstance() {
        return instance;
    }

    /**
     * Reports only whether the cached field is set; both getUserModel and setUserModel change that
     * field.
     */
    public boolean isLogin() {
        return userModel != null;
    }

    public UserModel getUserModel() {
        if (AppHolder.getApp()!= null) {
            String read = PrefsUtil.read(AppHolder.getApp(), "Key_UserModel", "");
            if (!TextUtils.isEmpty(read)) {
                Gson gson = new Gson();
                userModel = gson.fromJson(read, UserModel.class);
            } else {
                userModel = new UserModel();
                userModel.userInterfaceStyle = UserInterfaceStyle.DARK;
            }
        }else {
            userModel = new UserModel();
            userModel.userInterfaceStyle = UserInterfaceStyle.DARK;
        }
        return userModel;
    }

    public UserModel getUserModelClone() {
        return null;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public void initUserManager(Context context, UserModel user) {
        PrefsUtil.write(context, "KEY_BQ_LOGINED", true);
        PrefsUtil.write(context, "Key_UserModel", user == null ? "" : new Gson().toJson(user));
        SDKUserManager.getInstance().setUserModel(user);
        // getUserModel re-reads the JSON written just above, so pushId comes from the saved copy;
        // with a null user it comes from a fresh default model.
        PrefsUtil.write(context, "pushId", String.valueOf(SDKUserManager.getInstance().getUserModel().pushId));
        if (user != null) {
            (new BQSDKApplication()).requestToken(context);
        }
    }


}
