/*
 * Keeps one offline charging binding per signed-in user in local preferences, stored as Gson JSON
 * under the key PRE followed by the user's mobile number. save writes the whole object, query
 * reads it back, and delete blanks it. Each call looks up the current user through SDKUserManager,
 * so a binding saved under one account is not seen after switching accounts. With no user signed
 * in, nothing is read or written.
 */
package com.up72.privatepile.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.manager.SDKUserManager;

/**
 * 离线充电绑定, 按当前用户的手机号保存在本地
 */
public class OffLineBind {

    /**
     * Key prefix; the full key is this string with the mobile appended, so changing it leaves
     * bindings already on the device unread.
     */
    public static final String PRE = "OffLineBind";

    public String powerCode;//充电的用户码
    public String equipmentId;
    public String loginPwd;
    public String bluetoothName;
    public String macPath;
    public String bluetoothPassword;
    public int type;
    public String userId;
    public long createTime;

    public String getPowerCode() {
        return powerCode;
    }

    public void setPowerCode(String powerCode) {
        this.powerCode = powerCode;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getMacPath() {
        return macPath;
    }

    public void setMacPath(String macPath) {
        this.macPath = macPath;
    }

    public String getBluetoothPassword() {
        return bluetoothPassword;
    }

    public void setBluetoothPassword(String bluetoothPassword) {
        this.bluetoothPassword = bluetoothPassword;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns null when no user is signed in, when the stored string is empty (including after
     * delete), or when reading or parsing throws.
     */
    public static OffLineBind query(Context context) {
        try {
            UserModel userModel = SDKUserManager.getInstance().getUserModel();
            if (userModel != null) {
                String json = PrefsUtil.read(context, PRE + userModel.mobile, "");
                if (TextUtils.isEmpty(json)) return null;
                return new Gson().fromJson(json, OffLineBind.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空当前用户保存的绑定
     */
    public void delete(Context context) {
        try {
            UserModel userModel = SDKUserManager.getInstance().getUserModel();
            if (userModel != null) {
                // Writes an empty string instead of removing the key; query treats empty as absent
                // and returns null.
                PrefsUtil.write(context, PRE + userModel.mobile, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save(Context context) {
        try {
            UserModel userModel = SDKUserManager.getInstance().getUserModel();
            if (userModel != null) {
                // Serializes every field of this object as JSON, including loginPwd and
                // bluetoothPassword. Errors are only printed, so the caller gets no sign that the
                // write failed.
                PrefsUtil.write(context, PRE + userModel.mobile, new Gson().toJson(this, OffLineBind.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
