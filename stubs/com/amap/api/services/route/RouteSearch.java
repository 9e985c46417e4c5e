// Stand-in for the AMap search SDK's com.amap.api.services.route.RouteSearch (outside code, see
// shared/DESIGN.md). Only the route constants and query types the app names; the app's own route code
// plans through its backend and the navigation stand-in, and no listener for this search exists in
// the app, so a query sent here is kept and answered by nobody.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;
    public static final int DRIVING_SINGLE_SAVE_MONEY = 1;
    public static final int DRIVING_SINGLE_SHORTEST = 2;
    public static final int DRIVING_SINGLE_NO_HIGHWAY = 3;
    public static final int DRIVING_SINGLE_AVOID_CONGESTION = 4;

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public List<List<LatLonPoint>> getAvoidpolygons() {
            return avoidPolygons;
        }

        public String getAvoidRoad() {
            return avoidRoad;
        }
    }

    private DriveRouteQuery lastDriveQuery;

    public RouteSearch(Context context) throws AMapException {
        if (context == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        lastDriveQuery = query;
    }

    public DriveRouteQuery getLastDriveQuery() {
        return lastDriveQuery;
    }
}
