// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
// What a drive or ride path holds: its length in metres and duration in seconds.
package com.amap.api.services.route;

import com.amap.api.services.core.Geo;
import com.amap.api.services.core.LatLonPoint;

public class Path {
    private final float distance;
    private final long duration;

    Path(LatLonPoint from, LatLonPoint to, double metresPerSecond) {
        this.distance = (float) Geo.distance(from, to);
        this.duration = Math.round(distance / metresPerSecond);
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
