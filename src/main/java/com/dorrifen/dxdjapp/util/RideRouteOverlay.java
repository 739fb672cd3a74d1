package com.dorrifen.dxdjapp.util;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;

/**
 * Holds a riding path with its start and end for drawing on the given map. The drive-to-customer
 * screen builds one per route but draws the route itself.
 */
public class RideRouteOverlay {
    private final AMap aMap;
    private final RidePath ridePath;
    private final LatLonPoint startPoint;
    private final LatLonPoint endPoint;

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.ridePath = path;
        this.startPoint = start;
        this.endPoint = end;
    }
}
