// Stand-in for the AMap navigation SDK (com.amap.api.navi), whose engine is native and cannot run
// here: only the members the app calls, with a route computed from the given points.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigator. A driving route is the chain start, way points (in the given order), end; each
 * leg is the great-circle distance times {@link #ROAD_FACTOR}, and the time follows from the
 * strategy's average speed. Navigation emulates the car moving along that chain at the emulator
 * speed, one step a second, and reports {@link NaviInfo} after each step. All callbacks arrive on
 * the main thread.
 */
public class AMapNavi {
    /** Roads are longer than the straight line between their ends. */
    static final double ROAD_FACTOR = 1.2;
    static final int STRATEGY_AVOID_CONGESTION = 1;
    static final int STRATEGY_AVOID_SPEED = 2;
    static final int STRATEGY_AVOID_COST = 4;
    static final int STRATEGY_AVOID_HIGHWAY = 8;
    static final int STRATEGY_PRIORITISE_HIGHWAY = 16;
    /** Error code of a calculation with a missing or invalid point. */
    public static final int ERROR_INVALID_POINT = 2;
    private static final long STEP_MS = 1000;

    private static AMapNavi instance;
    /** Navi views on screen; they draw the current route and position. */
    static final List<AMapNaviView> views = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final List<ParallelRoadListener> parallelRoadListeners = new ArrayList<>();
    private final NaviSetting naviSetting = new NaviSetting();
    private int emulatorSpeed = 60;
    private int broadcastMode = 2;
    private boolean useInnerVoice;

    /** The calculated route: its points, the index of each way point in it, and the per-point distance. */
    private List<NaviLatLng> routePoints;
    private int[] viaIndexes = new int[0];
    private double[] cumulative;
    private double speedMps;
    /** Metres travelled since the start of the navigation; -1 when not navigating. */
    private double travelled = -1;
    private int navigationType;
    private int nextVia;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    static synchronized AMapNavi peek() {
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopNavi();
            instance.listeners.clear();
            instance.parallelRoadListeners.clear();
            instance.handler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    /** The engine is ready at once, so a new listener hears onInitNaviSuccess right after it is added. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void addParallelRoadListener(ParallelRoadListener listener) {
        if (listener != null && !parallelRoadListeners.contains(listener)) {
            parallelRoadListeners.add(listener);
        }
    }

    public void setUseInnerVoice(boolean useInnerVoice, boolean isCallBackText) {
        this.useInnerVoice = useInnerVoice;
    }

    public void setEmulatorNaviSpeed(int speed) {
        if (speed > 0) {
            this.emulatorSpeed = speed;
        }
    }

    public NaviSetting getNaviSetting() {
        return naviSetting;
    }

    /** 1 = concise, 2 = detailed, 3 = quiet. */
    public boolean setBroadcastMode(int mode) {
        if (mode < 1 || mode > 3) {
            return false;
        }
        broadcastMode = mode;
        return true;
    }

    /** Folds the five preferences into one strategy value; avoiding and preferring highways at once is refused (-1). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidSpeed, boolean avoidCost, boolean avoidHighway, boolean prioritiseHighway) {
        if (avoidHighway && prioritiseHighway) {
            return -1;
        }
        int strategy = 0;
        if (avoidCongestion) {
            strategy |= STRATEGY_AVOID_CONGESTION;
        }
        if (avoidSpeed) {
            strategy |= STRATEGY_AVOID_SPEED;
        }
        if (avoidCost) {
            strategy |= STRATEGY_AVOID_COST;
        }
        if (avoidHighway) {
            strategy |= STRATEGY_AVOID_HIGHWAY;
        }
        if (prioritiseHighway) {
            strategy |= STRATEGY_PRIORITISE_HIGHWAY;
        }
        return strategy;
    }

    /** Average speed (km/h) of a route under a strategy. */
    static int averageSpeed(int strategy) {
        if (strategy >= 0 && (strategy & STRATEGY_PRIORITISE_HIGHWAY) != 0) {
            return 80;
        }
        if (strategy >= 0 && (strategy & (STRATEGY_AVOID_HIGHWAY | STRATEGY_AVOID_SPEED)) != 0) {
            return 45;
        }
        return 60;
    }

    /**
     * Computes the route from the first start point through the way points to the first end point
     * and reports it through onCalculateRouteSuccess, or onCalculateRouteFailure when a point is
     * missing or outside the valid range. Returns whether the calculation was accepted.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        stopNavi();
        final List<NaviLatLng> points = new ArrayList<>();
        if (from != null && !from.isEmpty()) {
            points.add(from.get(0));
        }
        List<Integer> vias = new ArrayList<>();
        if (wayPoints != null) {
            for (NaviLatLng p : wayPoints) {
                vias.add(points.size());
                points.add(p);
            }
        }
        if (to != null && !to.isEmpty()) {
            points.add(to.get(0));
        }
        boolean valid = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        for (NaviLatLng p : points) {
            valid &= isValid(p);
        }
        if (!valid) {
            routePoints = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener l : new ArrayList<>(listeners)) {
                        l.onCalculateRouteFailure(ERROR_INVALID_POINT);
                        l.onCalculateRouteFailure(new AMapCalcRouteResult(ERROR_INVALID_POINT));
                    }
                }
            });
            return false;
        }
        routePoints = points;
        viaIndexes = new int[vias.size()];
        for (int i = 0; i < viaIndexes.length; i++) {
            viaIndexes[i] = vias.get(i);
        }
        cumulative = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            cumulative[i] = cumulative[i - 1] + distance(points.get(i - 1), points.get(i)) * ROAD_FACTOR;
        }
        speedMps = averageSpeed(strategy) / 3.6;
        notifyViews();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onCalculateRouteSuccess(new int[]{12});
                    l.onCalculateRouteSuccess(new AMapCalcRouteResult(0));
                }
            }
        });
        return true;
    }

    private static boolean isValid(NaviLatLng p) {
        return p != null && !(p.getLatitude() == 0 && p.getLongitude() == 0)
                && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180;
    }

    /** Great-circle distance in metres. */
    static double distance(NaviLatLng a, NaviLatLng b) {
        double r = 6371000;
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Length of the calculated route in metres, 0 without one. */
    int getRouteLength() {
        return routePoints == null ? 0 : (int) Math.round(cumulative[cumulative.length - 1]);
    }

    List<NaviLatLng> getRoutePoints() {
        return routePoints;
    }

    /**
     * Starts navigating the calculated route (1 = GPS, 2 = emulator; both emulate the drive here,
     * as no position source follows the route). Returns false without a route.
     */
    public boolean startNavi(int type) {
        if (routePoints == null) {
            return false;
        }
        handler.removeCallbacks(step);
        navigationType = type;
        travelled = 0;
        nextVia = 0;
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onStartNavi(type);
        }
        report();
        handler.postDelayed(step, STEP_MS);
        return true;
    }

    public void stopNavi() {
        handler.removeCallbacks(step);
        travelled = -1;
    }

    boolean isNavigating() {
        return travelled >= 0;
    }

    private void advance() {
        if (travelled < 0 || routePoints == null) {
            return;
        }
        double total = cumulative[cumulative.length - 1];
        travelled = Math.min(total, travelled + emulatorSpeed / 3.6 * STEP_MS / 1000.0);
        while (nextVia < viaIndexes.length && cumulative[viaIndexes[nextVia]] <= travelled) {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onArrivedWayPoint(nextVia);
            }
            nextVia++;
        }
        report();
        if (travelled >= total) {
            travelled = -1;
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onArriveDestination();
                if (navigationType == 2) {
                    l.onEndEmulatorNavi();
                }
            }
            return;
        }
        handler.postDelayed(step, STEP_MS);
    }

    /** Sends the current position and the remaining distance and time to the listeners and views. */
    private void report() {
        double total = cumulative[cumulative.length - 1];
        int retain = (int) Math.round(total - travelled);
        AMapNaviToViaInfo[] toVia = null;
        if (nextVia < viaIndexes.length) {
            toVia = new AMapNaviToViaInfo[viaIndexes.length - nextVia];
            for (int i = nextVia; i < viaIndexes.length; i++) {
                int d = (int) Math.round(cumulative[viaIndexes[i]] - travelled);
                toVia[i - nextVia] = new AMapNaviToViaInfo(d, (int) Math.round(d / speedMps));
            }
        }
        NaviInfo info = new NaviInfo(retain, (int) Math.round(retain / speedMps), toVia);
        AMapNaviLocation location = new AMapNaviLocation(positionAt(travelled));
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onLocationChange(location);
            l.onNaviInfoUpdate(info);
        }
        notifyViews();
    }

    /** The point of the route after the given metres. */
    NaviLatLng positionAt(double metres) {
        if (routePoints == null) {
            return null;
        }
        if (metres <= 0) {
            return routePoints.get(0);
        }
        for (int i = 1; i < routePoints.size(); i++) {
            if (cumulative[i] >= metres) {
                double leg = cumulative[i] - cumulative[i - 1];
                double f = leg == 0 ? 1 : (metres - cumulative[i - 1]) / leg;
                NaviLatLng a = routePoints.get(i - 1);
                NaviLatLng b = routePoints.get(i);
                return new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
            }
        }
        return routePoints.get(routePoints.size() - 1);
    }

    /** The current position, or the start before navigation begins. */
    NaviLatLng currentPosition() {
        return positionAt(Math.max(0, travelled));
    }

    private void notifyViews() {
        for (AMapNaviView v : new ArrayList<>(views)) {
            v.invalidate();
        }
    }
}
