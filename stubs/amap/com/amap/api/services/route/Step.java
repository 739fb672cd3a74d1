// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
// One step of a path: the points of its line.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Step {
    private final List<LatLonPoint> polyline;

    Step(LatLonPoint from, LatLonPoint to) {
        this.polyline = new ArrayList<>(Arrays.asList(from, to));
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
