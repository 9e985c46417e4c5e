/*
 * Runs one-shot device location through the AMap location client for a given map and delivers each
 * outcome to a single OnLocationListener. initLocation must run first: it builds the client,
 * styles the map's own-location marker and registers the callback. startLocation then checks that
 * the client exists, the GPS provider is on and fine-location permission is granted. It either
 * starts a request guarded by a 3-second Timer, or reports a fallback at once. The location
 * callback and the timer race through the instance monitor on locationTimer, so only the first of
 * them reports. Two methods also derive map bounds, one from a centre and radius and one from the
 * visible screen widened to a query distance, clamped to a fixed latitude/longitude box.
 */
package com.up72.publicpile.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.up72.common.R;
import com.up72.common.eventbus.LocalSuccessMessage;
import com.up72.common.util.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Timer;
import java.util.TimerTask;

public class LocationUtils {
    private static final String TAG = "LocationUtils";
    /**
     * These fallback coordinates are public and non-final. getDefaultLatLng casts them to float,
     * so 39.91059256625662 is reported as about 39.910593.
     */
    public static double DEFAULT_LATITUDE = 39.91059256625662;
    public static double DEFAULT_LONGITUDE = 116.39710555031172;
    //默认地图显示范围级别
    private final int DEFAULT_ZOOM = 14;
    /**
     * 延伸范围（单位:km）
     */
    private final int EXTENDED_SCOPE_CONDITIONS = 10;

    public static final int SCOPE_STAGE_1 = 10;
    public static final int SCOPE_STAGE_2 = 15;
    public static final int SCOPE_STAGE_3 = 20;

    /**
     * checkScope clamps every longitude into 72..135 and every latitude into 3..54.
     */
    private final double MIN_LONGITUDE = 72;
    private final double MIN_LATITUDE = 3;
    private final double MAX_LONGITUDE = 135;
    private final double MAX_LATITUDE = 54;

    private Context context;
    private final AMap aMap;
    private AMapLocationClient locationClient;
    private OnLocationListener listener;

    /**
     * Non-null only while a started request still waits for its answer. A null value means it
     * timed out, was answered or never started, and isTimeOut relies on exactly this. It is read
     * and written under the instance monitor.
     */
    private Timer locationTimer;
    /**
     * Holds the last successful fix. getDefaultLatLng returns it in preference to the fixed
     * default, so later failures repeat the last known position.
     */
    private LocalSuccessMessage localSuccessMessage;

    public LocationUtils(Context context, AMap aMap) {
        this.context = context;
        this.aMap = aMap;
    }

    /**
     * 初始化地图样式
     */
    private void initLocationStyle() {
        // locationClient must already exist here, because the option is applied to it at the end
        // of this method. initLocation calls this only after creating the client.
        AMapLocationClientOption option = AliMapUtil.getDefaultOption();
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(0);
        //设置圆形的边框颜色 透明
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色 透明
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.current_local_point));
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);
        locationClient.setLocationOption(option);

    }

    public void initLocation() {
        try {
            // If this constructor throws, locationClient stays null and startLocation reports the
            // fallback instead of starting. A client made by an earlier call is destroyed first.
            if (locationClient != null) {
                locationClient.onDestroy();
            }
            locationClient = new AMapLocationClient(context.getApplicationContext());
            initLocationStyle();
            // The callback is registered before any start, and stopLocation leaves the client idle
            // until startLocation.
            locationClient.setLocationListener(aMapLocationListener);
            locationClient.stopLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startLocation() {
        if(isUsableLocation()) {
            // A running request is restarted rather than started twice. The new timer then
            // replaces any earlier one, so only the latest request's timeout can report.
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClient.startLocation();
            setLocationTimeOutListener();
            LogUtils.i(TAG, "start location");
        }else{
            // 无法定位时返回默认值
            if (this.listener != null) {
                // No timer is started on this path, and the fallback is delivered synchronously on
                // the caller's thread.
                listener.locationResult(getDefaultLatLng());
            }
        }
    }

    private synchronized void setLocationTimeOutListener() {
        if (this.locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
        // The task captures this local reference so it can tell whether it is still the current
        // timer when it fires.
        final Timer timer = new Timer();
        this.locationTimer = timer;
        this.locationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (LocationUtils.this) {
                    // If a later start or a location callback replaced or cleared the field after
                    // scheduling, this stale task exits without reporting. This keeps a timeout
                    // from sending the default after a real fix arrived.
                    if (locationTimer != timer) {
                        return;
                    }
                    // Clearing the field under the lock marks the request as timed out. A location
                    // callback arriving afterwards sees isTimeOut true and drops its result.
                    cancelTimeOutListener();
                }
                LogUtils.i(TAG, "location time out");
                if (locationClient.isStarted()) {
                    locationClient.stopLocation();
                }
                if (listener != null) {
                    // This runs on the java.util.Timer background thread, so the listener is
                    // called off the main thread on timeout.
                    listener.locationResult(getDefaultLatLng());
                }
            }
        }, 3000);
    }

    /**
     * Does nothing when no timer is pending, so repeated calls are harmless.
     */
    private synchronized void cancelTimeOutListener() {
        if (this.locationTimer != null) {
            this.locationTimer.cancel();
            this.locationTimer = null;
        }
    }

    private boolean isTimeOut() {
        return this.locationTimer == null;
    }

    /**
     * Returns the cached last fix if there is one; otherwise it returns a new message at the
     * default coordinates with the fixed label.
     */
    public LocalSuccessMessage getDefaultLatLng() {
        if(localSuccessMessage != null) {
            return localSuccessMessage;
        }
        return new LocalSuccessMessage((float) DEFAULT_LATITUDE, (float) DEFAULT_LONGITUDE, "天安门");
    }

    /**
     * Only the GPS provider is checked, so a device with only network location enabled counts as
     * disabled.
     */
    public boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    public boolean checkLocPermission(Context context) {
        // Only ACCESS_FINE_LOCATION is checked; coarse permission alone fails this test.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The checks run in this order, and only the first failing one is logged.
     */
    private boolean isUsableLocation(){
        if(null == locationClient){
            LogUtils.e(TAG, "location start failure, unable to obtain AMap LocationClient");
            return false;
        }

        if(!isLocServiceEnable(context)){
            LogUtils.e(TAG, "location start failure, not opened location service");
            return false;
        }

        if(!checkLocPermission(context)){
            LogUtils.e(TAG, "location start failure, lack location permission");
            return false;
        }

        return true;
    }

    /**
     * Returns a box about radius km wide centred on center. scale is half the radius rounded up to
     * 2 decimals, for example 10 becomes 5 and 3 becomes 1.5. With radius 10 at latitude 39.91,
     * dlat is 5/6378.137 rad, about 0.0449°. dlng is asin(sin(5/12756.274)/cos 39.91°)×2, about
     * 0.0586°, since the longitude span widens as cos(latitude) shrinks. If that ratio exceeds 1,
     * Math.asin returns NaN.
     */
    public LatLngBounds calculateExtendedScope(LatLng center, int radius)
    {
        //以中心点为准，计算向四周各展开半径一半距离后的矩形范围
        double scale = new BigDecimal(radius).divide(new BigDecimal(2), 2, RoundingMode.CEILING).doubleValue();
        double LAT_DIS_FLOAT = 6378.137;    //地球赤道半径(km)
        double LNG_DIS_FLOAT = 12756.274;   //地球赤道直径(km)
        double dlat = scale / LAT_DIS_FLOAT;
        double dlng = Math.sin(scale / LNG_DIS_FLOAT);
        dlng = Math.asin(dlng / Math.cos(center.latitude * Math.PI / 180));
        dlng = dlng * 2 * 180 / Math.PI;
        dlat = dlat * 180 / Math.PI;
        double centerLat = center.latitude;
        double centerLng = center.longitude;
        double lngDifferenceLeft = centerLng - dlng; //距离中心的左边经度差
        double lngDifferenceRight = centerLng + dlng; //距离中心的右边经度差
        double latDifferenceTop = centerLat - dlat;  //距离中心下边的纬度差
        double latDifferenceBottom = centerLat + dlat; //距离中心上边的纬度差
        //左下角经纬度
        LatLng southwest = new LatLng(latDifferenceTop, lngDifferenceLeft);
        //右上角经纬度
        LatLng northeast = new LatLng(latDifferenceBottom, lngDifferenceRight);

        double c1Lat = latDifferenceBottom;
        double c1Lng = lngDifferenceLeft;

        //计算左上角和右上角距离
        LatLng center1 = new LatLng(c1Lat, c1Lng);
        double c2Lat = latDifferenceBottom;
        double c2Lng = lngDifferenceRight;
        LatLng center2 = new LatLng(c2Lat, c2Lng);

        double distanceAcross = AMapUtils.calculateLineDistance(center1, center2);
        return new LatLngBounds(southwest, northeast);
    }

    /**根据屏幕尺寸和查询范围计算显示范围
     * @param width (px,屏幕宽度)
     * @param height (px,屏幕高度)
     * @param distance (km,查询范围, 不需要乘以2)
     */
    public LatLng[] calculateExtendedScope(int width, int height, int distance)
    {
        // spanWidth is the top-edge width of the visible map in metres, and distance is converted
        // from km to metres before comparing with it.
        VisibleRegion region = aMap.getProjection().getVisibleRegion();
        double spanWidth = AMapUtils.calculateLineDistance(region.farLeft, region.farRight);
        distance *= 1000;

        if(distance > spanWidth) {
            //高德地图
            int expandWidth = (int)Math.ceil((distance - spanWidth)/aMap.getScalePerPixel()/2.0);
            int expandHeight = (int)Math.ceil(expandWidth * (new BigDecimal(height).divide(new BigDecimal(width), 2, RoundingMode.CEILING).doubleValue()));
            Point pointSouthWest = new Point(-expandWidth, -expandHeight);
            Point pointNorthEast = new Point(width+expandWidth, height+expandHeight);

            // Screen y grows downward, so these four points are the widened top-left, top-right,
            // bottom-left and bottom-right. That matches the farLeft, farRight, nearLeft,
            // nearRight order that checkScope expects.
            return checkScope(aMap.getProjection().fromScreenLocation(pointSouthWest),
                    aMap.getProjection().fromScreenLocation(new Point(width+expandWidth, -expandHeight)),
                    aMap.getProjection().fromScreenLocation(new Point(-expandWidth, height+expandHeight)),
                    aMap.getProjection().fromScreenLocation(pointNorthEast));
        }else{
            // When the visible width already covers the distance, the current corners are only
            // clamped.
            return checkScope(region.farLeft, region.farRight, region.nearLeft, region.nearRight);
        }
    }

    /**
     * Each corner is clamped independently into the box and returned in input order. Because MIN
     * is below MAX, the differing min/max nesting gives the same result; for example, longitude
     * 70.5 becomes 72.
     */
    private LatLng[] checkScope(LatLng farLeft, LatLng farRight, LatLng nearLeft, LatLng nearRight) {
        //左上
        double leftSouthLatitude = farLeft.latitude;
        leftSouthLatitude = Math.max(Math.min(leftSouthLatitude, MAX_LATITUDE), MIN_LATITUDE);
        double leftSouthLongitude = farLeft.longitude;
        leftSouthLongitude = Math.min(Math.max(leftSouthLongitude, MIN_LONGITUDE), MAX_LONGITUDE);
        //右上
        double southWestLatitude = farRight.latitude;
        southWestLatitude = Math.max(Math.min(southWestLatitude, MAX_LATITUDE), MIN_LATITUDE);
        double southWestLongitude = farRight.longitude;
        southWestLongitude = Math.max(Math.min(southWestLongitude, MAX_LONGITUDE), MIN_LONGITUDE);
        //左下
        double northEastLatitude = nearLeft.latitude;
        northEastLatitude = Math.min(Math.max(northEastLatitude, MIN_LATITUDE), MAX_LATITUDE);
        double northEastLongitude = nearLeft.longitude;
        northEastLongitude = Math.min(Math.max(northEastLongitude, MIN_LONGITUDE), MAX_LONGITUDE);
        //右下
        double northWestLatitude = nearRight.latitude;
        northWestLatitude = Math.min(Math.max(northWestLatitude, MIN_LATITUDE), MAX_LATITUDE);
        double northWestLongitude = nearRight.longitude;
        northWestLongitude = Math.min(Math.max(northWestLongitude, MIN_LONGITUDE), MAX_LONGITUDE);

        return new LatLng[]{new LatLng(leftSouthLatitude, leftSouthLongitude),
                new LatLng(southWestLatitude, southWestLongitude),
                new LatLng(northEastLatitude, northEastLongitude),
                new LatLng(northWestLatitude, northWestLongitude)};
    }

    /**
     * Under the lock the callback records whether a request is still pending and clears the timer.
     * A callback arriving after the timeout, or a second callback, therefore reports nothing. A
     * null location while pending clears the timer without calling the listener.
     */
    private AMapLocationListener aMapLocationListener = location -> {
        LogUtils.i(TAG, 	"location info, " + (location!=null?location.toStr():"null"));
        boolean pending;
        synchronized (LocationUtils.this) {
            pending = !isTimeOut();
            cancelTimeOutListener();
        }
        if(pending && null != location) {
            // Error code 0 is AMap's success code. Only then is the fix cached; any other code
            // reports getDefaultLatLng, which may be an earlier good fix.
            if (location.getErrorCode() == 0) {
                localSuccessMessage =
                        new LocalSuccessMessage((float) location.getLatitude(),
                                (float) location.getLongitude(), location.getAddress());
                if (listener != null) {
                    listener.locationResult(localSuccessMessage);
                }
            } else { //默认地址
                if (listener != null) {
                    listener.locationResult(getDefaultLatLng());
                }
            }
        }
        cancelTimeOutListener();
    };

    /**
     * Real fixes and fallbacks arrive through the same method, so a receiver can tell them apart
     * only by the values.
     */
    public interface OnLocationListener {
        void locationResult(LocalSuccessMessage latLng);
    }

    /**
     * This must be set before startLocation for fallbacks and results to reach a receiver; while
     * it is null, outcomes are dropped.
     */
    public void setOnAMapLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The timer is cancelled first so no timeout fires into a destroyed client. The client is then
     * stopped, its callback unregistered and the client released.
     */
    public void destroy() {
        cancelTimeOutListener();
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(aMapLocationListener);
            locationClient.onDestroy();
        }
    }
}
