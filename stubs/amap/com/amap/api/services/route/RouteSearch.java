// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
// Route planning: one straight segment from start to end, its haversine length, and a duration
// from a fixed speed per mode (driving 30 km/h, riding 15 km/h). Results arrive on the main thread.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Geo;
import com.amap.api.services.core.LatLonPoint;

public class RouteSearch {
    /**
     * The speed is fixed at 8.33 m/s, so a 5000 m straight segment takes 600 s, where the SDK
     * plans a real road route.
     */
    static final double DRIVE_METRES_PER_SECOND = 30000d / 3600d;
    static final double RIDE_METRES_PER_SECOND = 15000d / 3600d;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        FromAndTo ft = query.getFromAndTo();
        final DriveRouteResult result = new DriveRouteResult(ft.getFrom(), ft.getTo(),
                new DrivePath(new DriveStep(ft.getFrom(), ft.getTo()), DRIVE_METRES_PER_SECOND));
        Geo.post(new Runnable() {
            @Override
            public void run() {
                // Success is the only code this stub ever sends; the SDK reports failures with
                // other codes.
                if (listener != null) listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        FromAndTo ft = query.getFromAndTo();
        final RideRouteResult result = new RideRouteResult(ft.getFrom(), ft.getTo(),
                new RidePath(new RideStep(ft.getFrom(), ft.getTo()), RIDE_METRES_PER_SECOND));
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRideRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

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

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;
        /**
         * The mode is stored but never read: the route is the same whatever mode is asked for,
         * unlike the SDK, where the mode chooses the strategy.
         */
        private final int mode;

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        /** Way points, areas and roads to avoid are not taken into account by the straight route. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, java.util.List<LatLonPoint> passedByPoints,
                               java.util.List<java.util.List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
