// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Geo;

public class RegeocodeAddress {
    private final Geo.Place place;

    RegeocodeAddress(Geo.Place place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return place.formatAddress();
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getTownship() {
        return place.township;
    }
}
