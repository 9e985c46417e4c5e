// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (outside code, see
// shared/DESIGN.md). The fix comes from a setting (system property "amap.location" = "lat,lng"), or
// else from Android's LocationManager (last known GPS, then network fix); the address parts come from
// the nearest place of the stand-in's place list (com.amap.api.services.core.StandInPlaces).
// Results are delivered on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    /** System property naming a fixed position "lat,lng" for this stand-in. */
    public static final String LOCATION_PROPERTY = "amap.location";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable locate = this::locateNow;

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) throw new Exception("context is null");
        this.context = context;
    }



    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option.clone();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void locateNow() {
        if (!started) return;
        AMapLocation location = locate(context);
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(locate, option.getInterval());
        }
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }

    private static AMapLocation locate(Context context) {
        String fixed = System.getProperty(LOCATION_PROPERTY);
        Location raw = null;
        if (fixed != null && fixed.contains(",")) {
            String[] parts = fixed.split(",");
            try {
                raw = new Location("setting");
                raw.setLatitude(Double.parseDouble(parts[0].trim()));
                raw.setLongitude(Double.parseDouble(parts[1].trim()));
            } catch (NumberFormatException e) {
                raw = null;
            }
        }
        if (raw == null) {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AMapLocation failed = new AMapLocation("lbs");
                failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
                failed.setErrorInfo("no location permission");
                return failed;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                if (manager != null) {
                    // Only the last known GPS or network fix is read and no update is requested,
                    // so with nothing cached the result is ERROR_CODE_FAILURE_LOCATION; the real
                    // SDK runs its own positioning.
                    raw = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (raw == null) raw = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException e) {
                raw = null;
            }
        }
        if (raw == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            failed.setErrorInfo("no fix available");
            return failed;
        }
        AMapLocation location = new AMapLocation(raw);
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        // Address parts are filled whenever a place is found, whatever setNeedAddress says, unlike
        // the real client, which leaves them empty when no address is needed.
        StandInPlaces.Place place = StandInPlaces.nearest(raw.getLatitude(), raw.getLongitude());
        if (place != null) {
            location.setProvince(place.province);
            location.setCity(place.city);
            location.setDistrict(place.district);
            location.setCityCode(place.cityCode);
            location.setAdCode(place.adCode);
            location.setPoiName(place.title);
            location.setAoiName(place.township);
            location.setAddress(place.province + place.city + place.district + place.address);
            location.setDescription("在" + place.title + "附近");
        }
        return location;
    }
}
