// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class DriveRouteResult extends RouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(LatLonPoint start, LatLonPoint target, DrivePath path) {
        super(start, target);
        this.paths = Collections.singletonList(path);
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    /** No taxi tariff is known to this replacement: the estimate is 0. */
    public float getTaxiCost() {
        return 0f;
    }
}
