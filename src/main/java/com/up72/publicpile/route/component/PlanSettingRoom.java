/*
 * Singleton that keeps route-plan filter settings in preferences as Gson JSON, with a separate key
 * for users with a car and users without one. getLocalSetting picks the key from hasCar, reads the
 * stored string and parses it, or returns null when nothing is stored. saveLocalData serializes
 * the model to the key chosen by carInfo.isHasCar(). initFilter copies the car flag into a model.
 */
package com.up72.publicpile.route.component;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.up72.common.util.AppHolder;
import com.up72.common.util.PrefsUtil;
import com.up72.publicpile.route.model.SDKRoutePlanCarInfoModel;
import com.up72.publicpile.route.model.SDKRoutePlanSetBigModel;

public class PlanSettingRoom {
    public static final String FILTER_CAR = "sdkRoutePlanModel_car";  // 车的默认筛选条件
    public static final String FILTER_NOCAR = "sdkRoutePlanModel_notcar";  // 无车的默认筛选条件

    // 按车辆信息设置是否有车

    public SDKRoutePlanSetBigModel initFilter(SDKRoutePlanCarInfoModel carInfo, SDKRoutePlanSetBigModel sdkRoutePlanModel) {

        // Changes the model passed in and returns that same instance, not a copy.
        sdkRoutePlanModel.setCarOnline(carInfo.isHasCar());
        return sdkRoutePlanModel;
    }


    //单例实现
    public static PlanSettingRoom getInstance() {
        return PlanSettingRoom.Holder.INSTANCE;
    }

    private PlanSettingRoom() {
    }

    /**
     * The nested holder class is initialized on the first getInstance call, so the instance is
     * created lazily and only once.
     */
    private static class Holder {
        private static final PlanSettingRoom INSTANCE = new PlanSettingRoom();
    }

    public SDKRoutePlanSetBigModel getLocalSetting(boolean hasCar, boolean win_online) {
        SDKRoutePlanSetBigModel localModel = null;

        String findKey = hasCar ? FILTER_CAR : FILTER_NOCAR;
        String model = PrefsUtil.read(AppHolder.getApp(), findKey, "");
        // An absent or empty stored string leaves localModel null, so callers must handle a null
        // result.
        if (!TextUtils.isEmpty(model)) {
            Gson gson = new Gson();
            localModel = gson.fromJson(model, SDKRoutePlanSetBigModel.class);
        }

        return localModel;
    }

    public void saveLocalData(SDKRoutePlanCarInfoModel carInfo, SDKRoutePlanSetBigModel sdkRoutePlanModel) {
        // Uses the same key choice as getLocalSetting, so a model saved with hasCar true is read
        // back by getLocalSetting(true, ...).
        String saveKey = carInfo.isHasCar() ? FILTER_CAR : FILTER_NOCAR;

        String localModel = new Gson().toJson(sdkRoutePlanModel);
        PrefsUtil.write(AppHolder.getApp(), saveKey, localModel);
    }
}
