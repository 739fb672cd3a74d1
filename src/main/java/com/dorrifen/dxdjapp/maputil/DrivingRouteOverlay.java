/*
 * Turns an AMap DrivePath into objects on a map. addToMap places green start, red end and plain
 * through-point markers, then for each step converts its polyline to map coordinates, draws it,
 * and optionally marks the step's first point. Both setters only affect later addToMap calls, so
 * they must be called before it. zoomToSpan fits the camera to the start, the end and every step
 * point, and works whether or not addToMap has run; nothing here removes what was added.
 */
package com.dorrifen.dxdjapp.maputil;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving path on the map: start and end markers, one line per step (each step in its own
 * colour when colourful lines are on), and a marker at the start of each step when node icons are
 * visible.
 */
public class DrivingRouteOverlay {
    /**
     * Colours for step lines; the first one is the only colour used when colourful lines are off.
     */
    private static final int[] STEP_COLORS = {Color.parseColor("#1E88E5"), Color.parseColor("#43A047"),
            Color.parseColor("#FB8C00"), Color.parseColor("#8E24AA")};

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint startPoint;
    private final LatLonPoint endPoint;
    private final List<LatLonPoint> throughPoints;
    /**
     * Read only by addToMap, as is colorfulLine.
     */
    private boolean nodeIconVisible = true;
    private boolean colorfulLine = false;

    /**
     * context is not stored. throughPointList may be null, which means no via-point markers.
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPointList) {
        this.aMap = aMap;
        this.drivePath = path;
        this.startPoint = start;
        this.endPoint = end;
        this.throughPoints = throughPointList;
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        this.colorfulLine = colorful;
    }

    public void addToMap() {
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(startPoint))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(endPoint))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(point)));
            }
        }
        // The steps' polylines are read again by zoomToSpan, so both methods see the same points.
        List<DriveStep> steps = drivePath.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            List<LatLng> points = new ArrayList<>();
            for (LatLonPoint point : steps.get(i).getPolyline()) {
                points.add(AMapUtil.convertToLatLng(point));
            }
            // With colourful lines on, step i takes colour i mod 4, so steps 0 to 5 get colours 0,
            // 1, 2, 3, 0, 1.
            int color = colorfulLine ? STEP_COLORS[i % STEP_COLORS.length] : STEP_COLORS[0];
            aMap.addPolyline(new PolylineOptions().addAll(points).width(18).color(color));
            // A step with an empty polyline still gets a line with no points, but no node marker,
            // because it has no first point.
            if (nodeIconVisible && !points.isEmpty()) {
                aMap.addMarker(new MarkerOptions().position(points.get(0))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            }
        }
    }

    /** Moves the camera so the whole path fits on the map. */
    public void zoomToSpan() {
        // Through points are not added to the bounds, only the start, the end and the step points.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(AMapUtil.convertToLatLng(startPoint));
        builder.include(AMapUtil.convertToLatLng(endPoint));
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(AMapUtil.convertToLatLng(point));
            }
        }
        // 100 is the padding, in pixels, kept between the bounds and the map edge.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
