// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
// Forward geocoding is never asked for; the type exists for the listener's second callback.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
