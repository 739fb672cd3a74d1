// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class DrivePath extends Path {
    private final List<DriveStep> steps;

    DrivePath(DriveStep step, double metresPerSecond) {
        super(step.getPolyline().get(0), step.getPolyline().get(step.getPolyline().size() - 1), metresPerSecond);
        this.steps = Collections.singletonList(step);
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
