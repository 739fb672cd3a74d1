// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DriveStep extends Step {
    DriveStep(LatLonPoint from, LatLonPoint to) {
        super(from, to);
    }
}
