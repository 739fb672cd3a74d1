package com.dorrifen.dxdjapp.maputil;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Conversions between the search and map point types, and route lengths and times as the driver
 * reads them.
 */
public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Seconds as text: under a minute "N秒", under an hour "N分钟", otherwise "H小时M分钟".
     */
    public static String getFriendlyTime(int second) {
        if (second < 60) {
            return second + "秒";
        }
        if (second < 3600) {
            return second / 60 + "分钟";
        }
        return second / 3600 + "小时" + (second % 3600) / 60 + "分钟";
    }

    /**
     * Metres as text: under a kilometre "N米", otherwise kilometres with one decimal, e.g. 1234 gives
     * "1.2公里".
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter < 1000) {
            return lenMeter + "米";
        }
        return String.format(java.util.Locale.US, "%.1f公里", lenMeter / 1000f);
    }
}
