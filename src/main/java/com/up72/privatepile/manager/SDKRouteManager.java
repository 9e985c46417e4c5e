/*
 * Opens the SDK's device screens. Each public method packs its extras into a Bundle and passes
 * them to one private launcher, which starts the activity for a result with a slide-in-from-right
 * transition. The class also holds one public string callback that callers can set.
 */
package com.up72.privatepile.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.up72.privatepile.R;
import com.up72.privatepile.ui.Add20kwDeviceActivity;
import com.up72.privatepile.ui.Add7kwDeviceActivity;
import com.up72.privatepile.ui.DeviceTypeActivity;
import com.up72.privatepile.ui.MultiPileActivity;
import com.up72.privatepile.ui.SelectBluetoothActivityV3;

public class SDKRouteManager {
    private static SDKRouteManager instance = new SDKRouteManager();

    private SDKRouteManager() {
    }

    public static SDKRouteManager getInstance() {
        return instance;
    }

    private void startActivity(Activity activity, Class<?> cls) {
        startActivity(activity, cls, -1, null, -1);
    }

    /**
     * Bundled launches use request code 1, so the calling activity's onActivityResult receives a
     * result from these screens.
     */
    private void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        startActivity(activity, cls, 1, bundle, -1);
    }

    /**
     * A requestCode of -1 launches without expecting a result, since startActivityForResult treats
     * a negative code like startActivity; a flags value of -1 means no extra flags are added.
     */
    private void startActivity(Activity activity, Class<?> cls, int requestCode, Bundle bundle, int flags) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        if (flags != -1)
            intent.addFlags(flags);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    public void toSelectBuletoothListV2(Activity activity, String json, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        bundle.putInt("type", type);
        startActivity(activity, SelectBluetoothActivityV3.class, bundle);
    }


    public void toAdd20KwPersionPile(Activity activity) {
        startActivity(activity, Add20kwDeviceActivity.class);
    }

    public void toAdd7KwPersionPile(Activity activity, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        // Passes -1 instead of using the bundle overload, so unlike the other bundled launches no
        // result is requested; type is stored through putSerializable as a boxed Integer.
        startActivity(activity, Add7kwDeviceActivity.class, -1, bundle, -1);
    }

    public void to20DeviceType(Activity activity) {
        startActivity(activity, DeviceTypeActivity.class);
    }

    /**
     * Replaces any previously set listener; only one is held at a time.
     */
    public void setCallback(callBack callback) {
        this.callback = callback;
    }

    public callBack callback;

    public interface callBack {
        void callback(String data);
    }

    public void toMultiPile(Activity activity, int deviceBindType) {
        Bundle bundle = new Bundle();
        bundle.putInt("deviceBindType", deviceBindType);
        startActivity(activity, MultiPileActivity.class, bundle);
    }




}
