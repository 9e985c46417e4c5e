/*
 * Static helpers around the AMap SDK. They build marker icons from drawable resources, inflated
 * layouts or plain TextViews and add them at fixed z-index layers. They also move the camera,
 * build a one-shot location option, and start asynchronous POI and driving-route searches whose
 * results come back through whatever listener the caller registered on the PoiSearch or
 * RouteSearch. Further helpers convert Baidu and AMap coordinates and build LONGITUDE/LATITUDE
 * range-condition strings. There is no mutable state, but station markers carry a "type@number"
 * object written by addStationCover that addMarkerCheck later reads, and addMapCoverCurrent and
 * routePlan clear every overlay on the map first, so callers must re-add anything else they need
 * afterwards.
 */
package com.up72.publicpile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.maps.model.RoutePara;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.up72.common.util.LogUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.publicpile.R;
import com.up72.publicpile.model.PileStationDetailModel;
import com.up72.publicpile.model.PileStationsModel;

import java.util.ArrayList;

public class AliMapUtil {

    /**
     * Layer 9, used by the text-bubble markers from addMapViewCover and addMapCover(String), so
     * they sit below CLUSTER_ZINDEX icons but above station and location markers.
     */
    public static final float REMOVEABLE_ZINDEX = 9f;

    /**
     * Layer 8, used for to-charging or poly-point station markers and for checked markers, so they
     * draw above plain FIXED_ZINDEX markers.
     */
    public static final float FIXED_ZINDEXS = 8f;

    /**
     * Lowest layer (7), used for the self-location marker, bitmap covers, plain station markers
     * and markers reverted by addMarkerunCheck.
     */
    public static final float FIXED_ZINDEX = 7f;

    /**
     * Highest layer (10), used by the resource-icon markers from addMapCover(resource), addCover,
     * addMapCoverCurrent and addMarkerTj.
     */
    public static final float CLUSTER_ZINDEX = 10;


    /**
     * Returns a new filtered bitmap scaled 1.2 times on both axes, so a 50x60 source becomes
     * 60x72; the source bitmap is left as it is.
     */
    private static Bitmap big(Bitmap bitmap) {
        Matrix matrix = new Matrix();


        matrix.postScale(1.2f, 1.2f); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }


    /**
     * 后台返回的绘制点
     *
     * @param resourceId 图片资源
     */
    public static Marker addMapCover(Context context, AMap aMap, double latitude, double longitude, int resourceId, boolean isRefreshZoom) {
        // The resource must decode to a bitmap, because big() dereferences the result directly.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        Bitmap bitmaps = big(bitmap);
        int width = bitmaps.getWidth();
        int height = bitmaps.getHeight();


        LatLng latLng = new LatLng(latitude, longitude);
        // 构建 bitmap 对象
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmaps);
        // Default anchor with CLUSTER_ZINDEX; isRefreshZoom only decides whether the marker is
        // draggable.
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).
                icon(descriptor).
                        zIndex(CLUSTER_ZINDEX).draggable(isRefreshZoom));
        return marker;
    }


    /**
     * 添加数据点，为 bitmap 类型
     *
     * @param amap
     * @param latLng
     * @param resourceId
     * @param isRefreshZoom 是否可拖动
     * @return the Marker instance
     */
    public static Marker addCover(
            Context context,
            AMap amap, LatLng latLng, int resourceId, boolean isRefreshZoom) {
        // Same steps as addMapCover(double, double, int, boolean), except that the position
        // arrives as a ready LatLng.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        Bitmap bitmaps = big(bitmap);
        int width = bitmaps.getWidth();
        int height = bitmaps.getHeight();
        // 构建 bitmap 对象
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmaps);
        Marker marker = amap.addMarker(new MarkerOptions().position(latLng).
                icon(descriptor).
                        zIndex(CLUSTER_ZINDEX).draggable(isRefreshZoom));
        return marker;
    }

    /**
     * 自定义点击区域
     *
     * @param amap       高德 AMap
     * @param latLng
     * @param pointModel 点数据模型
     * @return Marker
     */
    public static Marker addMapViewCover(
            Context context,
            AMap amap, LatLng latLng, PileStationDetailModel pointModel) {
        // Inflated without a parent and then frozen into a bitmap by fromView, so the text must be
        // set before the descriptor is built; later changes to the view do not reach the marker.
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_layout_map_viewcover_dark, null);
        TextView tvSub = view.findViewById(R.id.tv_sub);
        tvSub.setText(pointModel.getTextDes());
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        // The title carries the model id so click handling can find the station. Anchor x 1.01
        // puts the anchor just past the right edge, so the bubble lies wholly to the left of the
        // point, roughly centred vertically.
        Marker marker = amap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(pointModel.getId())
                .icon(descriptor)
                .zIndex(REMOVEABLE_ZINDEX)
                .anchor(1.01f, 0.49f)
                .draggable(true));

        // addMarker can return null, hence the check; setToTop raises the bubble above the other
        // markers in its layer.
        if (null != marker) marker.setToTop();

        return marker;
    }

    /**
     * 自定义点击区域
     *
     * @param amap  高德 Amap
     * @param point 显示的文字
     * @return the marker
     */
    public static Marker addMapCover(
            Context context, AMap amap, LatLng latLng, String point) {
        // Same steps as addMapViewCover but with a different layout, a caller-supplied string and
        // no title.
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_layout_map_cover, null);
        TextView tvSub = view.findViewById(R.id.tv_sub);
        tvSub.setText(point);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        Marker marker = amap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .zIndex(REMOVEABLE_ZINDEX)
                .anchor(1.01f, 0.49f)
                .draggable(true));

        if (null != marker) marker.setToTop();

        return marker;
    }

    /**
     * 添加自身位置点
     *
     * @param amap 高德 Amap
     * @return the marker
     */
    public static Marker addSelfLocation(
            Context context, AMap amap, double latitude, double longitude, int resource, boolean isMoveToCenter) {
        // The icon is decoded and scaled even when amap is null; in that case nothing is added and
        // null is returned.
        Bitmap normalSelfBig = big(BitmapFactory.decodeResource(context.getResources(), resource));
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor normalHead = BitmapDescriptorFactory.fromBitmap(normalSelfBig);
        // Centred anchor so the icon's middle marks the position; isMoveToCenter only controls
        // draggability.
        MarkerOptions markerOptionSelf = new MarkerOptions().position(latLng).icon(normalHead)
                .anchor(0.5f, 0.5f).zIndex(FIXED_ZINDEX).draggable(isMoveToCenter);
        return null != amap ? amap.addMarker(markerOptionSelf) : null;
    }


    /**
     * 添加点，以透明背景的 bitmap 为参数
     *
     * @param amap      高德地图 Amap
     * @param latitude
     * @param longitude
     * @param bitmap
     * @return the marker
     */
    public static Marker addMapCover(Context context, AMap amap, double latitude, double longitude,
                                     Bitmap bitmap, boolean isRefreshZoom) {
        // The caller's bitmap is used unscaled. Anchor y 1.5 places the anchor half an image
        // height below the bottom edge, so the icon floats that far above the point.
        LatLng latLng = new LatLng(latitude, longitude);
        // 构建 bitmap 对象
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        Marker marker = amap.addMarker(new MarkerOptions().position(latLng).
                icon(descriptor).anchor(0.5f, 1.5f).
                        zIndex(FIXED_ZINDEX).draggable(isRefreshZoom));
        return marker;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 2.75 gives 27.5
     * + 0.5 = 28. A null context yields 0.
     */
    public static int dp2px(Context context, float dpValue) {
        if (context == null) return 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void addMapCoverCurrent(Context context, AMap map, double latitude, double longitude,
                                          int resourceId, boolean isRefreshZoom) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        // clear() removes every marker and overlay, so afterwards the map holds only the marker
        // added below.
        map.clear();


        LatLng latLng = new LatLng(latitude, longitude);
        // 构建 bitmap 对象
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        // Unscaled icon anchored at bottom-centre (0.5, 1.0), so the bottom tip of the image marks
        // the position.
        Marker marker = map.addMarker(new MarkerOptions().position(latLng).icon(descriptor).
                anchor(0.5f, 1.0f).
                        zIndex(CLUSTER_ZINDEX).draggable(isRefreshZoom));
    }

    public static void addMapCover(Context context, AMap map, LatLng latLng,
                                   int resourceId, boolean isRefreshZoom) {
        // Like addMapCoverCurrent, but it keeps existing overlays and uses the lower FIXED_ZINDEX
        // layer.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);

        // 构建 bitmap 对象
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        Marker marker = map.addMarker(new MarkerOptions().position(latLng).icon(descriptor).
                anchor(0.5f, 1.0f).
                        zIndex(FIXED_ZINDEX).draggable(isRefreshZoom));
    }

    /**
     * @param view 相应控件
     * @return bitmap
     */
    public static Bitmap customMarker(View view) {

        // The drawing cache has to be enabled before buildDrawingCache for getDrawingCache to
        // return the rendered view.
        view.setDrawingCacheEnabled(true);

        //测量 view 的大小
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // UNSPECIFIED specs let the view take its natural content size, which matters for a view
        // that was never attached to a window.
        view.measure(measuredWidth, measuredHeight);

        //调用layout方法布局后，可以得到view的尺寸大小
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // Caching only works after measure and layout; without them the view has zero size and no
        // usable bitmap.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    /**
     * @param latitude
     * @param longitude
     * @param resource1 图片资源
     * @param isRefresh
     * @return
     */
    public static MarkerOptions addMarkerAnimation(double latitude, double longitude, int[] resource1,
                                                   int zIndex, boolean isRefresh, int showTime) {
        // Frames are added in array order, and showTime is passed straight to period(). The
        // options are returned, not added, so the caller must pass them to addMarker.
        ArrayList<BitmapDescriptor> giflist = new ArrayList<>();//动画显示图片数组
        for (int i = 0; i < resource1.length; i++) {
            giflist.add(BitmapDescriptorFactory.fromResource(resource1[i]));
        }
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOption = new MarkerOptions().position(latLng).icons(giflist)
                .zIndex(zIndex).draggable(isRefresh).period(showTime);
        return markerOption;
    }

    /**
     * @param latitude
     * @param longitude
     * @param bgColor
     * @param fontSize
     * @param fontColor
     * @param text      显示的文字
     * @param rotate    角度
     */
    public static TextOptions addTextMarker(double latitude, double longitude, int bgColor, int fontSize,
                                            int fontColor, String text, float rotate) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Returned unadded; the caller hands it to the map itself.
        TextOptions textOptions = new TextOptions().backgroundColor(bgColor).
                fontSize(fontSize).fontColor(fontColor).text(text).rotate(rotate).position(latLng);
        return textOptions;
    }

    /**
     * 根据经纬度在地图上定位到当前位置
     *
     * @param aMap
     * @param latitude
     * @param longitude
     */
    public static void locationToCurrentLocation(AMap aMap, double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        if (null != aMap)
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, aMap.getCameraPosition().zoom, 0, 0)));
    }

    /**
     * 根据经纬度在地图上定位到当前位置
     *
     * @param aMap
     * @param latitude  纬度
     * @param longitude 经度
     * @param zoom      缩放等级
     */
    public static void locationToCurrentLocation(AMap aMap, double latitude, double longitude, float zoom) {
        // Animates to the given zoom level; a null map is ignored.
        if (aMap != null)
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
    }

    /**
     * 查看所在省，根据经纬度获取
     *
     * @param aMap
     * @param latitude
     * @param longitude
     */
    public static void locationToProvinceLocation(AMap aMap, double latitude, double longitude) {
        // No null check. Because the current zoom is reused, only the centre changes.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),
                aMap.getCameraPosition().zoom));
    }

    /**
     * 查看所在国家
     *
     * @param aMap
     */
    public static void locationToChinaLocation(AMap aMap) {
        // Animates to a fixed centre at zoom 4.8, whatever the current view is; no null check.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.462209, 102.846898), 4.8f));
    }

    /**
     * 查看 具体街道位置
     *
     * @param aMap
     * @param latitude
     * @param longitude
     */
    public static void locationTozoom(AMap aMap, double latitude, double longitude) {
        // Animates to the point at fixed zoom 18; no null check.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18));
    }

    /**
     * 查看 区县位置
     *
     * @param aMap
     * @param latitude
     * @param longitude
     */
    public static void locationTozoom14(AMap aMap, double latitude, double longitude) {
        // Animates to the point at fixed zoom 14; no null check.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
    }

    /**
     * 移动至某点
     *
     * @param aMap      AMap 对象
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void toCenterPoint(AMap aMap, double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        if (null != aMap) {
            try {
                // Recentres at the current zoom. Any exception from the camera calls is printed
                // and swallowed, so callers carry on.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getCameraPosition().zoom));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 高德默认 option
     *
     * @return AMapLocationClientOption
     */
    public static AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // The option asks for a single fix (once plus latest) with address lookup and cache
        // enabled, and a 30 s network timeout.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先

        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        // setLocationProtocol is static, so it applies process-wide rather than only to this
        // option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * 搜索 poi 信息
     *
     * @param poiSearch
     * @param latitude  纬度（未使用）
     * @param longitude 经度（未使用）
     * @param city      查询关键字
     * @param distance  未使用
     */
    public static void getBoundsPOI(PoiSearch poiSearch, double latitude, double longitude,
                                    String city, int distance) {
        LatLonPoint lp = new LatLonPoint(latitude, longitude);
        // The city argument becomes the search keyword, with empty type and city, so the search is
        // not confined to one city; it starts at page 0 with up to 50 results.
        PoiSearch.Query query = new PoiSearch.Query(city, "", "");
        query.setPageSize(50);
        query.setPageNum(0);
        poiSearch.setQuery(query);
        // Returns at once; results arrive asynchronously through the PoiSearch listener.
        poiSearch.searchPOIAsyn();
    }


    /**
     * 在城市内按关键字搜索 POI，限定城市范围
     *
     * @param poiSearch
     * @param city      城市，为空时使用北京
     * @param key       关键字
     */
    public static void getBoundsPOI(PoiSearch poiSearch, String city,
                                    String key) {
        PoiSearch.Query query;
        if (TextUtils.isEmpty(city)) {
            query = new PoiSearch.Query(key, "", "北京");
        } else {
            query = new PoiSearch.Query(key, "", city);
        }
        query.setPageSize(50);
        query.setPageNum(0);
        // setCityLimit(true) keeps results inside the chosen city; getBoundsPOIS omits only this
        // call.
        query.setCityLimit(true);
        poiSearch.setQuery(query);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 在城市内按关键字搜索 POI，不限定城市范围
     *
     * @param poiSearch
     * @param city      城市，为空时使用北京
     * @param key       关键字
     */
    public static void getBoundsPOIS(PoiSearch poiSearch, String city,
                                     String key) {
        PoiSearch.Query query;
        if (TextUtils.isEmpty(city)) {
            query = new PoiSearch.Query(key, "", "北京");
        } else {
            query = new PoiSearch.Query(key, "", city);
        }
        query.setPageSize(50);
        query.setPageNum(0);
        // Without setCityLimit, the city only biases the search, so results outside it can be
        // returned.
        poiSearch.setQuery(query);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 把 LatLonPoint 对象转化为 LatLon 对象
     * LatLonPoint 类似于 LatLng
     * 都是用于存放经纬度
     *
     * @param latLonPoint LatLonPoint 对象
     * @return LatLng
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Copies latitude and longitude unchanged, with no coordinate conversion; the argument
        // must not be null.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 路径规划
     */
    public static void routePlan(
            AMap aMap,
            RouteSearch routeSearch, LatLonPoint mStartPoint, LatLonPoint mEndPoint) {
        // Clears all map overlays before the search, so stale markers and routes disappear; the
        // result is drawn by whoever handles the async callback.
        aMap.clear();
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);

        // Single default driving strategy, with no waypoints, no avoid polygons and an empty
        // avoid-road string.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 百度坐标转高德坐标
     *
     * @param lat
     * @param lon
     * @return
     */
    public static LatLng bd09_To_Gcj02(double lat, double lon) {
        // Removes the fixed 0.0065/0.006 offset, then corrects the polar radius z and angle theta
        // with small sine/cosine terms before converting back. For example, input (0.006, 0.0065)
        // gives x = y = 0, z = 0 and theta = -0.000003, so the result is (0, 0).
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * 调用高德地图 APP 进行导航
     * 若失败则前往获取最新的高德地图 APP
     * 高德地图的经纬度与百度地图不同，需转换后使用
     *
     * @param lat
     * @param lon
     * @param mContext
     */
    public static void getAMapClientNavi(double lat, double lon, Context mContext) {

        NaviPara para = new NaviPara();
        LatLng destinationPoint;

        // Converts through the SDK CoordinateConverter rather than bd09_To_Gcj02.
        destinationPoint = baiduLatLngToAMapLatLng(mContext, lat, lon);

        para.setTargetPoint(destinationPoint);
        para.setNaviStyle(4);

        RoutePara routePara = new RoutePara();
        // Only the end point and driving style 4 are set on the RoutePara, and the RoutePara is
        // what gets opened.
        routePara.setEndPoint(destinationPoint);
        routePara.setDrivingRouteStyle(4);
        try {
            AMapUtils.openAMapDrivingRoute(routePara, mContext);

        } catch (AMapException e) {
            e.printStackTrace();
            // Any AMapException from launching the route, such as the app being unavailable, sends
            // the user to getLatestAMapApp instead.
            AMapUtils.getLatestAMapApp(mContext);
        }

    }

    /**
     * 百度经纬度转高德经纬度
     *
     * @param mContext
     * @param lat
     * @param lon
     * @return
     */
    private static LatLng baiduLatLngToAMapLatLng(Context mContext, double lat, double lon) {
        CoordinateConverter converter = new CoordinateConverter(mContext);
        // The source type and the coordinate must both be set before convert() is called.
        converter.from(CoordinateConverter.CoordType.BAIDU);
        converter.coord(new LatLng(lat, lon));
        return converter.convert();
    }

    /**
     * 调用高德地图 APP 进行导航，坐标不做转换
     *
     * @param lat
     * @param lon
     * @param mContext
     */
    public static void getTecentMapClientNavi(double lat, double lon, Context mContext) {
        NaviPara mNaviPara = new NaviPara();
        // The coordinates go to openAMapNavi as given, and it starts navigation directly rather
        // than a route view; the fallback on AMapException matches getAMapClientNavi.
        LatLng latLng = new LatLng(lat, lon);
        mNaviPara.setTargetPoint(latLng);
        mNaviPara.setNaviStyle(4);
        try {
            AMapUtils.openAMapNavi(mNaviPara, mContext);
        } catch (AMapException e) {
            e.printStackTrace();
            AMapUtils.getLatestAMapApp(mContext);
        }
    }


    /**
     * 将 View 转换成 bitmap
     *
     * @param view
     * @return Bitmap
     */
    public static Bitmap ConvertViewToBitmap(View view) {
        // 不限定宽高进行测量
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Same measure, layout and cache sequence as customMarker, but without
        // setDrawingCacheEnabled beforehand.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Callback that hands a finished marker icon bitmap to the caller once it is ready.
     */
    public interface OnMarkerIconLoadListener {
        void markerIconLoadingFinished(Bitmap bitmap);
    }


    public static Marker addMarkerunCheck(Context context, Marker marker) {
        // Gives an existing marker the 10dp dot icon and FIXED_ZINDEX, the same look
        // getStationBitmap uses for non-to-charging stations; the marker's object is not changed.
        TextView textView = new TextView(context);
        textView.setWidth(ScreenUtil.dp2px(context, 10));
        textView.setHeight(ScreenUtil.dp2px(context, 10));
        textView.setText("");
        textView.setBackgroundResource(R.drawable.bg_route_marker);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(textView);
        marker.setZIndex(FIXED_ZINDEX);
        marker.setIcon(bitmapDescriptor);
        return marker;
    }


    public static Marker addMarkerCheck(Context context, Marker marker) {
        TextView textView = new TextView(context);
        // The object must be the "type@number" string set by addStationCover, and the part after
        // the first '@' is shown, so "1@12" displays "12". Without an '@', index 1 does not exist
        // and split(...)[1] throws.
        String tag = String.valueOf(marker.getObject());
        // Minimum rather than fixed size, so longer numbers widen the bubble; this matches the
        // to-charging case in getStationBitmap.
        textView.setMinWidth(ScreenUtil.dp2px(context, 23));
        textView.setMinHeight(ScreenUtil.dp2px(context, 23));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setTextColor(ContextCompat.getColor(context, com.up72.common.R.color.light_252626));
        textView.setGravity(Gravity.CENTER);
        textView.setText(tag.split("@")[1]);
        textView.setBackgroundResource(R.drawable.bg_route_marker_way_station);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(textView);
        marker.setZIndex(FIXED_ZINDEXS);
        marker.setIcon(bitmapDescriptor);
        return marker;
    }
    public static Marker addMarkerCheckTj(Context context, Marker marker) {
        // Gives an existing marker the 20dp way-point mipmap at layer 8, the same icon
        // getStationBitmap uses for poly-point to-charging stations.
        TextView textView = new TextView(context);
        textView.setWidth(ScreenUtil.dp2px(context, 20));
        textView.setHeight(ScreenUtil.dp2px(context, 20));
        textView.setText("");
        textView.setBackgroundResource(R.mipmap.ic_route_line_way_point);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(textView);
        marker.setZIndex(FIXED_ZINDEXS);
        marker.setIcon(bitmapDescriptor);
        return marker;
    }

    public static Marker addMarkerTj(Context context, AMap aMap, double latitude, double longitude,
                                     int resourceId, boolean isRefreshZoom) {
        // Adds a new marker whose icon is a 20dp empty TextView with the given background, at
        // CLUSTER_ZINDEX.
        TextView textView = new TextView(context);
        textView.setWidth(ScreenUtil.dp2px(context, 20));
        textView.setHeight(ScreenUtil.dp2px(context, 20));
        textView.setText("");
        textView.setBackgroundResource(resourceId);
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(textView);
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).
                icon(bitmapDescriptor).
                        zIndex(CLUSTER_ZINDEX).draggable(isRefreshZoom));
        return marker;
    }

    public static void addStationCover(Context context, AMap aMap, PileStationsModel model) {
        // A null model adds nothing.
        if (null == model) return;
        // Layer 8 if either flag is set, else 7. A non-to-charging poly-point station therefore
        // gets layer 8 but the small dot icon and type 0.
        float zindex = (model.isToChargingStation() || model.getIsPolyPointResource()) ? FIXED_ZINDEXS : FIXED_ZINDEX;

        LatLng latLng = new LatLng(model.getStationLatGcj02(), model.getStationLngGcj02());
        BitmapDescriptor bitmapDescriptor = getStationBitmap(context, model);
        String compareData = String.valueOf(model.getShowChargeFastOrSlowNumber());
        // Title holds the station id; a centred anchor and a non-draggable marker keep it pinned
        // to the station.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(model.getId())
                .icon(bitmapDescriptor)
                .zIndex(zindex)
                .anchor(0.5f, 0.5f)
                .draggable(false));
        // 标记类型与显示数字以 "类型@数字" 形式保存
        if (model.isToChargingStation()) {
            // Type tags: 2 for a poly-point to-charging station, 1 for other to-charging stations,
            // 0 for the rest. For example, a to-charging station with number 5 stores "1@5".
            LogUtils.d("IsPolyPointResource", "------" + model.getIsPolyPointResource());
            if (model.getIsPolyPointResource()) {
                marker.setObject(2 + "@" + compareData);
            } else {
                marker.setObject(1 + "@" + compareData);
            }

        } else {
            marker.setObject(0 + "@" + compareData);
        }
    }

    private static BitmapDescriptor getStationBitmap(Context context, PileStationsModel model) {
        // The three branches match the object tags set in addStationCover and must stay in step
        // with addMarkerCheckTj, addMarkerCheck and addMarkerunCheck, which redraw the same three
        // looks.
        TextView textView = new TextView(context);

        if (model.isToChargingStation()) {
            LogUtils.d("IsPolyPointResource", "----" + model.getIsPolyPointResource());
            if (model.getIsPolyPointResource()) {
                textView.setWidth(ScreenUtil.dp2px(context, 20));
                textView.setHeight(ScreenUtil.dp2px(context, 20));
                textView.setText("");
                textView.setBackgroundResource(R.mipmap.ic_route_line_way_point);
            } else {
                String compareData = String.valueOf(model.getShowChargeFastOrSlowNumber());
                textView.setMinWidth(ScreenUtil.dp2px(context, 23));
                textView.setMinHeight(ScreenUtil.dp2px(context, 23));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setTextColor(ContextCompat.getColor(context, com.up72.common.R.color.light_252626));
                textView.setGravity(Gravity.CENTER);
                textView.setText(compareData);
                textView.setBackgroundResource(R.drawable.bg_route_marker_way_station);
            }
        } else {
            textView.setWidth(ScreenUtil.dp2px(context, 10));
            textView.setHeight(ScreenUtil.dp2px(context, 10));
            textView.setText("");
            textView.setBackgroundResource(R.drawable.bg_route_marker);
        }

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(textView);
        return bitmapDescriptor;
    }


    /**
     * 根据 经纬度和距离，得到拼装经纬度指定距离的条件（距离：km）
     *
     * @param preName  条件前缀
     * @param lon
     * @param lat
     * @param distance
     * @return
     */
    public static String findNeighPosition(String preName, double lon, double lat, double distance) {
        // Builds a strict bounding box around (lon, lat). dlat = distance/R in degrees, so 10 km
        // gives about 0.0899°. dlng = 2·asin(sin(d/r)/cos(lat)) with r = 2R, which widens with
        // latitude: at lat 60 and 10 km, sin(0.000785)/0.5 ≈ 0.00157, doubled to 0.00314 rad ≈
        // 0.18°.
        final double PI = Math.PI;
        //地球平均半径(km)
        final double R = 6371.0;
        //地球直径(km)
        final double r = 12742.0;

        double fist = distance / r;
        double fis = Math.sin(fist);
        double seco = Math.cos(lat * PI / 180);
        // When fis/seco exceeds 1, near the poles or for very large distances, asin returns NaN
        // and the condition text contains NaN.
        double fisrt = Math.asin(fis / seco);
        double dlng = (2 * fisrt) * 180 / PI;

        double dlat = distance / R * 180 / PI;

        double minlon = lon - dlng;
        double maxlon = lon + dlng;
        double minlat = lat - dlat;
        double maxlat = lat + dlat;

        // preName is prefixed verbatim, and a space is added before LONGITUDE.
        String condition = preName + " LONGITUDE > " + minlon + " AND LONGITUDE < " + maxlon +
                " AND LATITUDE > " + minlat + " AND LATITUDE < " + maxlat;
        return condition;
    }

    /**
     * 根据 左下角经纬度和右上角经纬度，得到拼装经纬度范围的条件，限定在国内范围
     *
     * @param preName      条件前缀
     * @param lngLatBounds
     * @return
     */
    public static String findVisibleNeighPosition(String preName, LatLngBounds lngLatBounds) {

        double minlon;
        double maxlon;
        double minlat;
        double maxlat;

        // Chooses the lower and higher corner by comparison, so the result is ordered even if
        // northeast and southwest come swapped.
        LatLng minPoint = lngLatBounds.northeast.latitude < lngLatBounds.southwest.latitude ? lngLatBounds.northeast : lngLatBounds.southwest;
        LatLng maxPoint = lngLatBounds.northeast.latitude < lngLatBounds.southwest.latitude ? lngLatBounds.southwest : lngLatBounds.northeast;

        minlat = minPoint.latitude;
        maxlat = maxPoint.latitude;

        LatLng left = lngLatBounds.northeast.longitude < lngLatBounds.southwest.longitude ? lngLatBounds.northeast : lngLatBounds.southwest;
        LatLng right = lngLatBounds.northeast.longitude < lngLatBounds.southwest.longitude ? lngLatBounds.southwest : lngLatBounds.northeast;

        minlon = left.longitude;
        maxlon = right.longitude;

        // Clamps to the box that isInChina uses. Visible longitudes 60..80 become 72..80; if the
        // view lies wholly outside the box, min can exceed max and no row matches.
        minlon = minlon < 72 ? 72 : minlon;
        maxlon = maxlon > 135 ? 135 : maxlon;
        minlat = minlat < 3 ? 3 : minlat;
        maxlat = maxlat > 54 ? 54 : maxlat;


        String condition = preName + " LONGITUDE > " + minlon + " AND LONGITUDE < " + maxlon +
                " AND LATITUDE > " + minlat + " AND LATITUDE < " + maxlat;
        return condition;
    }

    /**
     * preName所在区域全国范围内
     *
     * @param preName
     * @return
     */

    public static String findVisibleNeighChinaPosition(String preName) {

        // The whole isInChina box, with no dependence on the visible map.
        double minlon = 72;
        double maxlon = 135;
        double minlat = 3;
        double maxlat = 54;

        String condition = preName + " LONGITUDE > " + minlon + " AND LONGITUDE < " + maxlon +
                " AND LATITUDE > " + minlat + " AND LATITUDE < " + maxlat;
        return condition;
    }

    // 百度地图与高德地图坐标转换算法
    // 百度转高德
    public static double[] bd2gd(double lat, double lng) {
        // Same math as bd09_To_Gcj02, but it returns {lat, lng} as an array instead of a LatLng.
        double X_PI = Math.PI * 3000.0 / 180.0;
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat, gg_lng};
    }

    // 高德转百度
    public static double[] gd2bd(double gg_lat, double gg_lng) {
        double X_PI = Math.PI * 3000.0 / 180.0;
        double x = gg_lng, y = gg_lat;
        // Applies the same radius and angle corrections with the opposite sign, then adds back the
        // 0.0065/0.006 offset; this runs the steps of bd2gd in reverse order.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lng};
    }

    /**
     * @param lat 纬度
     * @param lon 经度
     * @return true：在国内，false:在国外
     */
    public static boolean isInChina(double lat, double lon) {
        // Strict bounds, so a point exactly on 3, 54, 72 or 135 counts as outside.
        return (3.0 < lat && lat < 54.0 && 72.0 < lon && lon < 135.0);
    }


}
