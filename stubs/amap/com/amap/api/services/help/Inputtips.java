// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
// Input tips: the places of the replacement's place list whose name or address holds the keyword,
// those in the query's city only when a city is given.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Geo;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        String city = query.getCity();
        for (Geo.Place place : Geo.PLACES) {
            if (keyword.length() == 0) break;
            if (city != null && city.length() > 0 && !place.city.startsWith(city) && !city.startsWith(place.city)) continue;
            String address = place.district + place.street;
            if (place.name.contains(keyword) || address.contains(keyword) || place.city.contains(keyword)) {
                tips.add(new Tip(place.name, address, place.point));
            }
        }
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
