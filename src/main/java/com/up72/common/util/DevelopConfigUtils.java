/*
 * Stores and reads a boolean API debug flag through PrefsUtil; nothing is written, and false is
 * returned, while Utils.getApplication() is null.
 */
package com.up72.common.util;

/**
 * description: 配置信息读取存储
 */
public class DevelopConfigUtils {
    private static final String API_ENVIRONMENT="charge_bar_api_environment";

    /**
     * 设置环境:线上或非线上环境
     * @param isApiDebug
     */
    public static void setApiDebugEnvironment(boolean isApiDebug){
        if (Utils.getApplication()!= null){
            PrefsUtil.write(Utils.getApplication(),API_ENVIRONMENT,isApiDebug);
        }
    }

    /**
     * 获取当前环境:
     *  默认为非调试环境,true为调试环境
     * @return
     */
    public static boolean isApiDebugEnvironment(){
        if (Utils.getApplication() != null) {
            // isRelease returns true, so whenever an Application exists this branch overwrites the
            // stored flag with false and returns false.
            if (isRelease()){
                PrefsUtil.write(Utils.getApplication(), API_ENVIRONMENT, false);
                return false;
            }else {
                return PrefsUtil.read(Utils.getApplication(), API_ENVIRONMENT, false);
            }
        }else {
            return false;
        }
    }
    /**
     * 当前包为正式版
     * @return
     */
    public static boolean isRelease(){
        return true;
    }


}
