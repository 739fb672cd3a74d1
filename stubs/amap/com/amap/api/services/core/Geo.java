// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
// Shared by the replacement's searches: distances, the small place list it ships, and delivery of
// results on the main thread (as the SDK's *Asyn calls do, after the caller has set its listener).
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Geo {
    private Geo() {
    }

    /** One known place: name, province, city, district, township, street, latitude, longitude. */
    public static final class Place {
        public final String name, province, city, district, township, street;
        public final LatLonPoint point;

        Place(String name, String province, String city, String district, String township, String street,
              double lat, double lng) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.township = township;
            this.street = street;
            this.point = new LatLonPoint(lat, lng);
        }

        /** Address as the SDK formats it: province, city, district, township, street, name. */
        public String formatAddress() {
            return province + city + district + township + street + name;
        }
    }

    /** The place list this replacement ships (GCJ-02 coordinates). */
    public static final List<Place> PLACES = Collections.unmodifiableList(new ArrayList<Place>() {{
        add(new Place("汉口火车站", "湖北省", "武汉市", "江汉区", "常青街道", "发展大道", 30.6180, 114.2560));
        add(new Place("武汉天地", "湖北省", "武汉市", "江岸区", "四唯街道", "中山大道1627号", 30.6010, 114.3050));
        add(new Place("江汉路步行街", "湖北省", "武汉市", "江汉区", "民权街道", "江汉路", 30.5830, 114.2880));
        add(new Place("黄鹤楼", "湖北省", "武汉市", "武昌区", "黄鹤楼街道", "蛇山西山坡特1号", 30.5440, 114.3020));
        add(new Place("武昌火车站", "湖北省", "武汉市", "武昌区", "中南路街道", "中山路", 30.5290, 114.3170));
        add(new Place("光谷广场", "湖北省", "武汉市", "洪山区", "关东街道", "珞喻路", 30.5060, 114.3990));
        add(new Place("武汉站", "湖北省", "武汉市", "洪山区", "青山镇", "白云路", 30.6070, 114.4240));
        add(new Place("天河机场", "湖北省", "武汉市", "黄陂区", "天河街道", "机场大道", 30.7830, 114.2120));
        add(new Place("北京站", "北京市", "北京市", "东城区", "建国门街道", "毛家湾胡同甲13号", 39.9030, 116.4270));
        add(new Place("天安门", "北京市", "北京市", "东城区", "东华门街道", "长安街", 39.9087, 116.3975));
        add(new Place("西湖", "浙江省", "杭州市", "西湖区", "北山街道", "龙井路1号", 30.2460, 120.1450));
        add(new Place("杭州东站", "浙江省", "杭州市", "上城区", "彭埠街道", "天城路1号", 30.2910, 120.2130));
    }});

    public static double distance(LatLonPoint a, LatLonPoint b) {
        return a.distanceTo(b);
    }

    public static Place nearest(LatLonPoint p) {
        Place best = null;
        for (Place place : PLACES) {
            if (best == null || p.distanceTo(place.point) < p.distanceTo(best.point)) {
                best = place;
            }
        }
        return best;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
