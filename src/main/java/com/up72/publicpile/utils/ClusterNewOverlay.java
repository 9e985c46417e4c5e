/*
 * Groups charging-pile points into markers on an AMap map and keeps those markers in step with
 * data refreshes, camera moves and the selected pile. Points are grouped by screen-pixel distance:
 * below zoom 13.5, each point joins the first group whose center lies within mClusterSize pixels.
 * Markers are not added here directly. Each Cluster gets its MarkerOptions and is handed to
 * MapManager, whose cluster list is the shared record of what is on the map, matched by
 * getClusterIdsStr. refreshAllClusterItems rebuilds or diffs the markers and then calls
 * refreshSelectStation to restyle the selected pile. Camera and gesture callbacks report movement
 * types to a CameraChangeFinishListener, and marker taps are resolved to a cluster for a
 * ClusterClickListener.
 */
package com.up72.publicpile.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.up72.common.Config;
import com.up72.common.util.LogUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.publicpile.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 点聚合管理类
 */
public class ClusterNewOverlay implements AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener {
    /**
     * Set by tap, fling and scroll gestures and cleared at the end of onCameraChangeFinish, so
     * listeners learn whether the camera move that just finished followed a gesture.
     */
    private boolean isTouch;
    private final static String TAG = ClusterNewOverlay.class.getName();
    private AMap aMap;
    private List<ClusterItem> mPoints;//点集合
    /**
     * Clusters that onMarkerClick searches; filled in the constructor and replaced by the
     * manager's list after each refresh.
     */
    private List<Cluster> mClusters;//聚类集合
    /**
     * Read once in the constructor; refreshAllClusterItems converts positions to screen points
     * through this object.
     */
    private Projection mProjection;
    /**
     * Pixel radius: a point joins a cluster when its screen distance to the cluster's center is
     * strictly less than this.
     */
    private int mClusterSize;//聚合框的大小
    private ClusterClickListener mClusterClickListener;
    private CameraChangeFinishListener mCameraChangeFinishListener;
    private Context mContext;
    private MapManager manager;
    /**
     * Id of the currently selected pile; the map cluster whose id string equals it is drawn
     * selected by refreshSelectStation.
     */
    private String chargeIdStr = "";
    /**
     * Title shown on the selected pile; kept across calls for the same id when no new title is
     * given.
     */
    private String refreshTitleStr = "";
    /**
     * Visible map region, taken at construction and refreshed after each finished camera move.
     */
    public LatLngBounds bounds;

    /**
     * 构造函数
     * @param aMap
     * @param mPoints  点集合
     * @param manager   MapManger 管理类
     * @param clusterSize
     * @param context
     */
    public ClusterNewOverlay(AMap aMap, Map<String,ClusterItem> mPoints, MapManager manager,int clusterSize, Context context) {
        // The field starts empty; the parameter map with the same name is only read for the first
        // drawing below.
        this.mPoints = new ArrayList<>();
        this.mClusters = new ArrayList<Cluster>();
        this.mContext = context;
        this.aMap = aMap;
        this.manager = manager;
        // These setters make this overlay the map's camera and marker-click listener from now on.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        // Only double tap, single tap, fling and scroll mark the move as touch-driven; the other
        // callbacks do nothing.
        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {
                isTouch = true;
            }

            @Override
            public void onSingleTap(float v, float v1) {
                isTouch = true;
            }

            @Override
            public void onFling(float v, float v1) {
                isTouch = true;
            }

            @Override
            public void onScroll(float v, float v1) {
                isTouch = true;
            }

            @Override
            public void onLongPress(float v, float v1) {

            }

            @Override
            public void onDown(float v, float v1) {

            }

            @Override
            public void onUp(float v, float v1) {
            }

            @Override
            public void onMapStable() {

            }
        });
        mClusterSize = clusterSize;
        mProjection = aMap.getProjection();
        bounds=aMap.getProjection().getVisibleRegion().latLngBounds;
        /*
            获取第一次进入地图的状况
         */
        for (Map.Entry<String,ClusterItem> item:mPoints.entrySet()) {
            ClusterItem clusterItem = item.getValue();
            LatLng latlng = clusterItem.getPosition();
            Point point = mProjection.toScreenLocation(latlng);
            Cluster cluster = new Cluster(point,latlng);
            cluster.addClusterItem(clusterItem);
            // addSingleClusterToMap only fills in the cluster's MarkerOptions; the marker reaches
            // the map through manager.addOneClusterToMap below.
            Cluster c = addSingleClusterToMap(cluster);
            mClusters.add(c);
        }
        LogUtils.d(TAG, "------First Map------------------------" + mClusters.size());
        for (Cluster cluster : mClusters) {
            manager.addOneClusterToMap(cluster);
        }
        // The stored zoom lets the next refreshAllClusterItems tell whether the previous drawing
        // was below zoom 11.
        this.manager.currentZoom = aMap.getCameraPosition().zoom;
    }

    /**
     * 拿到获取到的所有点 进行更新
     * @param mPoints
     * @param selectChargeId
     */
    public void refreshAllClusterItems(Map<String,ClusterItem> mPoints,String selectChargeId) {
        // Regroups all current points, brings the map markers in line and then restyles the
        // selected pile. The order matters, because refreshSelectStation walks the manager's list,
        // which must already hold the new markers.
        LogUtils.d(TAG,"---refreshAllClusterItems--Start"+new Date().getTime()+"-----size:"+mPoints.size()+"------"+selectChargeId);
        Cluster mySelfCluster = null;       //选中的桩位单独处理
        //第一步：最新数据分成mList
        SparseArray<Cluster> mList = new SparseArray<>();  //聚合后的集合
        // count gives consecutive SparseArray keys 0, 1, 2 and so on, so valueAt visits clusters
        // in creation order. The selected pile's cluster takes the next free key after the loop.
        int count=0;
        for (Map.Entry<String,ClusterItem> item:mPoints.entrySet()) {
            //遍历每一个ClusterItem
            ClusterItem clusterItem = item.getValue();
            LatLng latlng = clusterItem.getPosition();
            clusterItem.getBundle();
            Point point = mProjection.toScreenLocation(latlng);
            //选中的桩位单独成一个Cluster，其他点聚合处理
            if (clusterItem.getChargeId().equals(selectChargeId)){
                mySelfCluster = new Cluster(point,latlng);
                mySelfCluster.addClusterItem(clusterItem);
            }else {
                // Greedy grouping: the point joins the first cluster within mClusterSize pixels,
                // not the nearest. At zoom 13.5 or above none is found, so every point gets its
                // own cluster.
                Cluster c = getCurrentCluster(mList, point);
                if (c != null) {
                    //聚合到Cluster内
                    c.addClusterItem(clusterItem);
                } else {
                    //创建新的Cluster
                    Cluster cluster = new Cluster(point, latlng);
                    cluster.addClusterItem(clusterItem);
                    mList.put(count,cluster);
                    count++;
                }
            }
        }
        LogUtils.d(TAG,"---refreshAllClusterItems--End"+new Date().getTime()+"-----size:"+mPoints.size());
        if (mySelfCluster!=null){
           this.chargeIdStr=selectChargeId;
            mList.put(count,mySelfCluster);
        }
        //聚合结束
        if (aMap.getCameraPosition().zoom < 11
                || manager.currentZoom < 11) {
            // 缩放级别低于11时全部重新绘制
            manager.deleteAllClusterToMap();
            LogUtils.d(TAG,"---refreshAllClusterItems--11111"+new Date().getTime());
            LogUtils.d(TAG, "---RefreshCluster Size :-" + mList.size());
            for (int i = 0; i < mList.size(); i++) {
                Cluster myCluster = mList.valueAt(i);
                // Multi-item clusters go through updateCluster and single ones through
                // addSingleClusterToMap; both leave MarkerOptions on the cluster for the manager
                // to draw.
                if (myCluster.getClusterItems().size()>1) {
                    myCluster = updateCluster(myCluster);
                } else {
                    myCluster = addSingleClusterToMap(myCluster);
                }
                manager.addOneClusterToMap(myCluster);
            }
            manager.currentZoom = aMap.getCameraPosition().zoom;
            mClusters = manager.getOverlayMapCluster();
        } else {
            // 将没有的聚合删掉 存在的聚合point 更新title
            List<Cluster> currentAllMapCluster = manager.mClusterList;// 现在所有显示地图的集合
            List<Cluster> sameCluster = new ArrayList<>(); // 没有改变的地图
            List<Cluster> singleLeftCluster = new ArrayList<>(); // 需要删除的地图
            // Splits the markers now on the map into those whose id string appears in the new
            // grouping (kept) and those whose id string does not (removed).
            for (int i = 0; i < currentAllMapCluster.size(); i++) {
                Cluster singleCluster = currentAllMapCluster.get(i);
                boolean indexSame = false;
                for (int j = 0; j < mList.size(); j++) {
                    Cluster singleNewCluster = mList.valueAt(j);
                    if (singleNewCluster.getClusterIdsStr().equals(singleCluster.getClusterIdsStr())) {
                        indexSame = true;
                        break;
                    }
                }
                if (indexSame) {
                    sameCluster.add(singleCluster);
                } else {
                    singleLeftCluster.add(singleCluster);
                }
            }
            // Markers with no counterpart in the new grouping are removed by their id string.
            for (int i = 0; i < singleLeftCluster.size(); i++) {
                Cluster myCluster = singleLeftCluster.get(i);
                manager.deleteOneClusterToMap(myCluster.getClusterIdsStr());
            }
            // Only new clusters without a kept counterpart get MarkerOptions built and are added;
            // each check is a linear scan of sameCluster.
            for (int i = 0; i < mList.size(); i++) {
                Cluster item = mList.valueAt(i);
                Cluster myCluster;
                boolean isAdd = false;
                for (Cluster sameLeftItem : sameCluster) {
                    if (sameLeftItem.getClusterIdsStr().equals(item.getClusterIdsStr())) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    if (item.getClusterItems().size() > 1) {
                        myCluster = updateCluster(item);
                    } else {
                        myCluster = addSingleClusterToMap(item);
                    }
                    manager.addOneClusterToMap(myCluster);
                }
            }
            // 从manager获取最新的集合
            mClusters = manager.getOverlayMapCluster();
        }
        manager.currentZoom = aMap.getCameraPosition().zoom;
        LogUtils.d(TAG,"---refreshAllClusterItems--22222"+new Date().getTime());
        //处理完自己本地添加的点在连接收到的点,进行布局
        refreshSelectStation(selectChargeId,"");
    }

    /**
     *  刷新选中的桩  若是当前连接 清理之前的title
     * @param chargeId
     * @param stationName
     */
    public void refreshSelectStation(String chargeId,String stationName){
        // Throttle for empty calls. chargeSelectNum starts at 2, so calls with both id and title
        // empty return at once until a non-empty call resets it to 0. After a reset, two empty
        // calls run (counter 0→1, then 1→2) and the third returns.
        if (StringJWUtil.isEmpty(chargeId)&&StringJWUtil.isEmpty(stationName)){
            if (chargeSelectNum>=2){
                return;
            }
            chargeSelectNum++;
        }else {
            chargeSelectNum=0;
        }
        //如果传的id和现在的id不是一个点
        LogUtils.d(TAG,"-------refreshSelectStation---------ID:"+chargeId+"-----title:"+stationName);
        // For the same id, an empty title keeps the stored one. For a different id the stored
        // title is replaced even by an empty one, so the new selection shows no title until one is
        // passed.
        if(chargeId.equals(chargeIdStr)){
           if (!StringJWUtil.isEmpty(stationName)){
               refreshTitleStr=stationName; //如果传title 进入 重置   存储refreshTitleStr  重置不需要刷新了
           }
        }else {
            refreshTitleStr=stationName;
        }
        chargeIdStr=chargeId;
        // Walks the clusters the manager currently shows; clusters without a bundle are skipped.
        List<Cluster> currentAllMapCluster =manager.getOverlayMapCluster();
        for (int i = 0; i < currentAllMapCluster.size(); i++) {
            Cluster singleCluster = currentAllMapCluster.get(i);
            Bundle bundle=singleCluster.getBundle();
            if (bundle!=null){
                //把之前选中的点（或之前随意点）清除掉
                if (bundle.getInt("type")==1&&!singleCluster.getClusterIdsStr().equals(chargeIdStr) ){
                    manager.deleteOneClusterToMap(singleCluster.getClusterIdsStr());
                    LogUtils.d(TAG,"-No Selected----"+stationName+"--chargeIdStr:"+chargeIdStr);
                    List<ClusterItem>items=singleCluster.getClusterItems();  //获得点集合
                    // Demotion: the marker is removed, the first item's bundle gets type 0, and
                    // updateCluster rebuilds the icon before the cluster is added back.
                    ClusterItem item=items.get(0);
                    Bundle itempBundle = item.getBundle();
                    itempBundle.putInt("type",0);
                    item.setBundle(itempBundle);
                    items.set(0,item);
                    singleCluster.setmClusterItems(items);
                    singleCluster = updateCluster(singleCluster);
                    manager.addOneClusterToMap(singleCluster);//将更改后的Cluster添加到MAP中
                }else if (singleCluster.getClusterIdsStr().equals(chargeIdStr)){  //把现在连接的点清除掉，再加上去 否则会因为title放不下，重叠在一起
                    LogUtils.d(TAG,"-SelectId----"+refreshTitleStr+"--chargeIdStr:"+chargeIdStr);
                    manager.deleteOneClusterToMap(singleCluster.getClusterIdsStr());
                    // Without a stored title the selected cluster is only removed and added back
                    // unchanged. With a title, the first item gets the title and type 1 before
                    // updateCluster rebuilds the icon.
                    if (!StringJWUtil.isEmpty(refreshTitleStr)){
                        List<ClusterItem>items=singleCluster.getClusterItems();  //获得点集合
                        ClusterItem item=items.get(0);
                        Bundle itemBundle = item.getBundle();
                        itemBundle.putString("title",refreshTitleStr);
                        itemBundle.putInt("type",1);
                        item.setBundle(itemBundle);
                        items.set(0,item);
                        singleCluster.setmClusterItems(items);
                        singleCluster = updateCluster(singleCluster);//更新当前的Cluster
                    }
                    manager.addOneClusterToMap(singleCluster);//将更改后的Cluster添加到MAP中
                }
            }
        }
        LogUtils.d(TAG,"---refreshAllClusterItems--End"+new Date().getTime());

    }

    /**
     * 判断当前cluster是否相等
     * @param newCluster 新的点
     * @param myOldCluster 老的点
     * @return 是否相等
     */
    private boolean isClusterEquel(Cluster newCluster, Cluster myOldCluster){
        // Two clusters count as equal when their id strings match; items, positions and bundles
        // are not compared.
        boolean isClusterEquel = true;
        if (!newCluster.getClusterIdsStr().equals(myOldCluster.getClusterIdsStr())){
            isClusterEquel = false;
        }
        return isClusterEquel;
    }

    /**
     * 将一个item添加到聚合的集合中去
     * @param cluster
     * @return
     */
    private Cluster addSingleClusterToMap(Cluster cluster){
        // Builds MarkerOptions only; nothing is put on the map here. Anchor (0,0) pins the icon's
        // top-left corner to the position. A bundle of type 0 gives z-index 8 and every other case
        // gives 10, so unselected markers draw under selected ones and under clusters without a
        // bundle.
        LatLng markerLan = cluster.getCenterLatLng();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0, 0);
        markerOptions.icon(getBitmapDes(cluster.getClusterCount(),cluster.getBundle())).position(markerLan);
        markerOptions.zIndex(10.0F);
        if(cluster.getBundle()!=null&&cluster.getBundle().getInt("type")==0){
            markerOptions.zIndex(8.0F);
        }
        cluster.setOverlayOptions(markerOptions);
        return cluster;
    }

    /**
     * 更新一个已经添加到聚合的集合中去的item  如果没有就新添加一个item
     * @param cluster
     * @return
     */
    private Cluster updateCluster(Cluster cluster) {
        // Existing options are reused and only their icon is replaced, so position, anchor and
        // z-index stay as first set. Without options, the same defaults as in
        // addSingleClusterToMap are applied.
        MarkerOptions markerOptions = cluster.getMoverlayOptions();
        if (markerOptions != null){
            markerOptions.icon(getBitmapDes(cluster.getClusterCount(),cluster.getBundle()));
            cluster.setOverlayOptions(markerOptions);

        } else {
            LatLng markerLan = cluster.getCenterLatLng();
            markerOptions = new MarkerOptions();
            markerOptions.anchor(0, 0);
            markerOptions.icon(getBitmapDes(cluster.getClusterCount(),cluster.getBundle())).position(markerLan);
            markerOptions.zIndex(10.0F);
            if(cluster.getBundle()!=null&&cluster.getBundle().getInt("type")==0){
                markerOptions.zIndex(8.0F);
            }
            cluster.setOverlayOptions(markerOptions);
        }
        return cluster;
    }



    /**
     * 根据一个新的点获取是否可以依附的聚合内
     * 距离小于范围 聚合内可以重用
     * @param cluster
     * @return 所在的聚类区域
     */
    private Cluster getCurrentCluster(SparseArray<Cluster> cluster, Point point) {
        //  >13.5 默认都已经聚散开了
        if (aMap.getCameraPosition().zoom < 13.5) {
            // Example: with mClusterSize 100 and a cluster center at (200,300), a point at
            // (260,380) is at distance 100 and does not join, while a point at (260,370), at about
            // 92.2, does.
            for (int i = 0; i < cluster.size(); i++) {
                // Keys are read through keyAt, so the walk does not depend on them being
                // consecutive.
                int x = cluster.keyAt(i);
                Cluster cluster1 = cluster.get(x);
                Point clusterCenterPoint = cluster1.getCenterPoint();
                double distance = getDistanceBetweenTwoPoints(point.x, point.y,
                        clusterCenterPoint.x, clusterCenterPoint.y);
                if (distance < mClusterSize) {
                    return cluster1;
                }
            }
        }
        return null;
    }

    /**
     * Same pixel-distance test as getCurrentCluster, but over mClusters: below zoom 13.5 it
     * returns the first cluster within mClusterSize, otherwise null.
     */
    private Cluster getCluster(Point point) {
        //  >13.5 默认都已经聚散开了
        if (aMap.getCameraPosition().zoom < 13.5) {
            for (int i = 0; i < mClusters.size(); i++) {
                Cluster cluster = mClusters.get(i);
                Point clusterCenterPoint = cluster.getCenterPoint();
                double distance = getDistanceBetweenTwoPoints(point.x, point.y,
                        clusterCenterPoint.x, clusterCenterPoint.y);
                if (distance < mClusterSize) {
                    return cluster;
                }
            }
        }
        return null;
    }

    public interface CameraChangeFinishListener {
        /**
         * 相机变换监听
         * @param cameraPosition 相机位置
         * @param type 变换类型：0 变换中，1 滑动，2 放大缩小，3 滑动后未缩放，4 滑动后缩放
         * @param isTouth 是否由手势触发
         */
        void onCameraChangListenerAction(CameraPosition cameraPosition, int type, boolean isTouth);
    }

    public void setCameraChangeFinishListener(
            CameraChangeFinishListener mCameraChangeFinishListener) {
        this.mCameraChangeFinishListener = mCameraChangeFinishListener;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        // Each intermediate camera step is reported as type 0, together with the current gesture
        // flag.
        if (mCameraChangeFinishListener != null) {
            mCameraChangeFinishListener.onCameraChangListenerAction(cameraPosition, 0,isTouch);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A zoom change is detected by exact float comparison with the shared
        // Config.DEFUALT_HISTORY_LEVEL, which is then set to the new level, so any different zoom
        // value counts as a zoom change.
        float  level = cameraPosition.zoom;
        LogUtils.d(TAG, "----------Zoom--------" + level);
        int type=1;
        bounds=aMap.getProjection().getVisibleRegion().latLngBounds;
        if (level != Config.DEFUALT_HISTORY_LEVEL) {
            if (mCameraChangeFinishListener != null) {
                // The "ChargeSlideStatus" preference acts as a one-shot flag. It is read and
                // cleared here, turning a zoom change into type 4 and a plain move into type 3,
                // but only when a listener is set.
                if (PrefsUtil.read(mContext, "ChargeSlideStatus", false)){
                    PrefsUtil.write(mContext, "ChargeSlideStatus", false);
                    mCameraChangeFinishListener.onCameraChangListenerAction(cameraPosition, 4,isTouch);
                    type=4;
                }else {
                    mCameraChangeFinishListener.onCameraChangListenerAction(cameraPosition, 2,isTouch);
                    type=2;
                }
            }
            Config.DEFUALT_HISTORY_LEVEL = level;
        } else {
            if (mCameraChangeFinishListener != null){
                if (PrefsUtil.read(mContext, "ChargeSlideStatus", false)){
                    PrefsUtil.write(mContext, "ChargeSlideStatus", false);
                    mCameraChangeFinishListener.onCameraChangListenerAction(cameraPosition, 3,isTouch);
                    type=3;
                }else {
                    mCameraChangeFinishListener.onCameraChangListenerAction(cameraPosition, 1,isTouch);
                    type=1;
                }
            }
        }
        // Cleared last, after listeners have seen it, so the next move counts as touch-driven only
        // if a new gesture arrives.
        isTouch=false;
        LogUtils.d(TAG,"--current Level:"+level+"---Old Level:"+Config.DEFUALT_HISTORY_LEVEL+"-- Change Type:"+type);
    }

    /**
     * Treats latitude and longitude as plane coordinates, so the result is in degrees, not a
     * ground distance.
     */
    private double distance(LatLng latlng1, LatLng latlng2) {
        double distance = getDistanceBetweenTwoPoints(latlng2.latitude, latlng2.longitude,
                latlng1.latitude, latlng1.longitude);
        Log.d("bounds=== 距离中心点--", distance + "米");
        return distance;
    }

    /**
     * Plain Euclidean distance; for example, (0,0) to (3,4) gives 5.
     */
    private double getDistanceBetweenTwoPoints(double x1, double y1, double x2,
                                               double y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    /**
     * Counter for refreshSelectStation's empty calls; the starting value 2 blocks such calls until
     * a non-empty call arrives.
     */
    int  chargeSelectNum=2;

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.d("aMap---","0999");
        // Returning false when no listener is set lets the map handle the tap itself.
        if (mClusterClickListener == null) return false;
        // onClickMark runs for every tap, before any cluster is matched and whether or not one is
        // found.
        mClusterClickListener.onClickMark(marker);
        Cluster bean = null;
        double bestDistance = 0;
        for (Cluster candidate : mClusters) {
            // A cluster matches when its center is within 0.01 degrees of the marker in both
            // latitude and longitude. The nearest match in mClusters wins.
            if (Math.abs(candidate.getCenterLatLng().longitude - marker.getPosition().longitude) <= 0.01&&Math.abs(candidate.getCenterLatLng().latitude - marker.getPosition().latitude) <= 0.01){
                double d = getDistanceBetweenTwoPoints(candidate.getCenterLatLng().latitude, candidate.getCenterLatLng().longitude,
                        marker.getPosition().latitude, marker.getPosition().longitude);
                if (bean == null || d < bestDistance) {
                    bean = candidate;
                    bestDistance = d;
                }
            }
        }
        // A matched single-item cluster is reported with true and a group with false; returning
        // true marks the tap as handled.
        if (bean != null){
            LogUtils.d(TAG, "-----onMarkerClick--------"+bean.getClusterItems().size());
            if(bean.getClusterItems().size()==1){
                mClusterClickListener.onClick(marker, bean.getClusterItems(),true);
            }else {
                mClusterClickListener.onClick(marker, bean.getClusterItems(),false);
            }
            return true;
        }
        return false;
    }

    /**
     * 根据聚合数量展示不同的背景图片
     * @param clusterNum 聚类个数
     * @param bundle 存储图标
     * @return
     */
    private BitmapDescriptor getBitmapDes(int clusterNum,Bundle bundle) {
        // For one-item clusters the bundle must not be null, because its "type" and "drawable" are
        // read directly. Type 1 picks a selected layout with the title; any other type picks the
        // unselected layout. Any count other than 1, including 0, shows the number on the cluster
        // layout.
        BitmapDescriptor bitmapDescriptor = null;
        View view;
        if (clusterNum == 1) {
            if(bundle.getInt("type")==1){
                // Fifteen drawables get their own selected layout here, and the ivZy image in the
                // unselected branch; all other drawables use the default views.
                if (bundle.getInt("drawable")==R.mipmap.ic_jihu_self
                        ||bundle.getInt("drawable")==R.mipmap.ic_jihu_renzheng
                        ||bundle.getInt("drawable")==R.mipmap.ic_gjdw_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_cdw_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_juwang_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_kepai_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_kuaidian_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_stzd_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_tld_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_twt_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_wcwc_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_xxcd_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_ywny_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_lianyi_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_ykc_youzhi
                        ){
                    //--------- 被选中的原生自己盒子
                    view = LayoutInflater.from(mContext).inflate(R.layout.sdk_layout_map_covers, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_sub);
                    ImageView imageView=(ImageView) view.findViewById(R.id.iv);
                    textView.setText(bundle.getString("title"));
                    // The drawable is set as the image's background, and the bundle's "title"
                    // fills the text beside it.
                    imageView.setBackgroundResource(bundle.getInt("drawable"));
                    bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                    LogUtils.d(TAG, "-----------Select--------Self----------");
                }else {
                    //-----------被选中的盒子  特效盒子
                    view = LayoutInflater.from(mContext).inflate(R.layout.sdk_layout_map_cover, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_sub);
                    ImageView imageView=(ImageView) view.findViewById(R.id.iv);
                    textView.setText(bundle.getString("title"));
                    imageView.setBackgroundResource(bundle.getInt("drawable"));
                    bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                    LogUtils.d(TAG, "-----------Select-------Normal-----------");
                }

            }else {
                //---------未被选中的盒子
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_layout_map_cover_uncheck, null);
                ImageView imageView=(ImageView) view.findViewById(R.id.iv);
                ImageView ivZy=(ImageView) view.findViewById(R.id.ivZy);
                if (bundle.getInt("drawable")==R.mipmap.ic_jihu_self
                        ||bundle.getInt("drawable")==R.mipmap.ic_jihu_renzheng
                        ||bundle.getInt("drawable")==R.mipmap.ic_gjdw_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_cdw_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_juwang_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_kepai_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_kuaidian_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_stzd_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_tld_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_twt_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_wcwc_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_xxcd_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_ywny_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_lianyi_youzhi
                        ||bundle.getInt("drawable")==R.mipmap.ic_ykc_youzhi
                        ){
                    // Listed drawables show in ivZy with the normal image hidden, and other
                    // drawables the reverse, so exactly one image is visible.
                    ivZy.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    ivZy.setImageResource(bundle.getInt("drawable"));
                    LogUtils.d(TAG, "-----------UNSelect------youzhi------------");
                }else {
                    ivZy.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(bundle.getInt("drawable"));
                    LogUtils.d(TAG,"------------UNSelect-------Normal----------");
                }
                bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
            }
        } else {
            //聚类盒子背景
            view = LayoutInflater.from(mContext).inflate(R.layout.map_cluster_covers, null);
            TextView textView = (TextView) view.findViewById(R.id.cluster_title_tv);
            // The cluster's item count is the only text; for example, twelve grouped piles show
            // "12".
            textView.setText(String.valueOf(clusterNum));
            bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        }
        return bitmapDescriptor;
    }
}
