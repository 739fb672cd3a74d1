// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RideRouteResult extends RouteResult {
    private final List<RidePath> paths;

    RideRouteResult(LatLonPoint start, LatLonPoint target, RidePath path) {
        super(start, target);
        this.paths = Collections.singletonList(path);
    }

    public List<RidePath> getPaths() {
        return paths;
    }
}
