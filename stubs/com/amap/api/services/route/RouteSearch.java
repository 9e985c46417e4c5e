// Stand-in for the AMap search SDK's com.amap.api.services.route.RouteSearch (outside code, see
// shared/DESIGN.md). Only the route constants and query types the app names; the app's own route code
// plans through its backend and the navigation stand-in, and no listener for this search exists in
// the app, so a query sent here is kept and answered by nobody.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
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
    }

    private DriveRouteQuery lastDriveQuery;

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        lastDriveQuery = query;
    }
}
