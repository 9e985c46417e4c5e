// Stand-in for the AMap SDK's com.amap.api.maps.AMapUtils (outside code, see shared/DESIGN.md):
// distances on a sphere, and hand-off to an installed map app through its URI scheme.
package com.amap.api.maps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.maps.model.RoutePara;

public final class AMapUtils {
    private static final double EARTH_RADIUS = 6378137d;

    private AMapUtils() {
    }

    /** Great-circle distance in metres. */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        if (start == null || end == null) return 0f;
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1d, Math.sqrt(a))));
    }

    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        LatLng target = para.getTargetPoint();
        if (target == null) throw new AMapException("no target point");
        startUri(context, "androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&lat=" + target.latitude + "&lon=" + target.longitude + "&dev=0&style=" + para.getNaviStyle());
    }

    public static void openAMapDrivingRoute(RoutePara para, Context context) throws AMapException {
        LatLng end = para.getEndPoint();
        if (end == null) throw new AMapException("no end point");
        StringBuilder uri = new StringBuilder("androidamap://route?sourceApplication=").append(context.getPackageName());
        LatLng start = para.getStartPoint();
        if (start != null) {
            uri.append("&slat=").append(start.latitude).append("&slon=").append(start.longitude)
                    .append("&sname=").append(Uri.encode(para.getStartName()));
        }
        uri.append("&dlat=").append(end.latitude).append("&dlon=").append(end.longitude)
                .append("&dname=").append(Uri.encode(para.getEndName()))
                .append("&dev=0&t=0&m=").append(para.getDrivingRouteStyle());
        startUri(context, uri.toString());
    }

    public static void getLatestAMapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.autonavi.minimap"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No store on this device: nothing to open.
        }
    }

    private static void startUri(Context context, String uri) throws AMapException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new AMapException(AMapException.ERROR_NOT_AVAILABLE);
        }
        context.startActivity(intent);
    }
}
