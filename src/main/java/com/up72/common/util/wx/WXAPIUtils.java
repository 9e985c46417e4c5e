package com.up72.common.util.wx;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.up72.common.util.Utils;

/**
 * The app's one IWXAPI, registered with the app's WeChat app id on first use.
 */
public class WXAPIUtils {
    /**
     * The app's WeChat app id. The source tree does not hold the real one; the platform gives it
     * when the app is registered there.
     */
    public static String APP_ID = "wx0000000000000000";

    private static IWXAPI api;

    public static synchronized IWXAPI getAPI() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(Utils.getApplication(), APP_ID, false);
            api.registerApp(APP_ID);
        }
        return api;
    }
}
