// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch (outside code, see
// shared/DESIGN.md): reverse geocoding answered from the stand-in place list (the nearest place within
// a few kilometres gives the address parts), delivered on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    /** Beyond this distance from every known place the address is unknown. */
    private static final float MAX_PLACE_DISTANCE_M = 20000f;
    /** Result code for "no data" (the real service's code for an empty answer). */
    private static final int CODE_NO_DATA = 1901;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        LatLonPoint point = query.getPoint();
        StandInPlaces.Place place = StandInPlaces.nearest(point.getLatitude(), point.getLongitude());
        if (place == null || AMapUtils.calculateLineDistance(new LatLng(point.getLatitude(), point.getLongitude()),
                new LatLng(place.lat, place.lng)) > MAX_PLACE_DISTANCE_M) {
            return null;
        }
        return new RegeocodeAddress(place.province, place.city, place.cityCode, place.district, place.adCode,
                place.township, place.province + place.city + place.district + place.township + place.address);
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        handler.post(() -> {
            if (listener == null) return;
            try {
                RegeocodeAddress address = getFromLocation(query);
                if (address == null) {
                    listener.onRegeocodeSearched(null, CODE_NO_DATA);
                } else {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
                }
            } catch (AMapException e) {
                listener.onRegeocodeSearched(null, e.getErrorCode());
            }
        });
    }
}
