// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
// Reverse geocoding: the address of the nearest place in the replacement's place list.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Geo;

public class GeocodeSearch {
    /** Coordinates are GCJ-02 (the map's own). */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (query == null || query.getPoint() == null) {
                    listener.onRegeocodeSearched(null, AMapException.CODE_AMAP_NO_RESULT);
                    return;
                }
                Geo.Place place = Geo.nearest(query.getPoint());
                listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(place)),
                        AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
