// Plain stand-in for AMap's navigation page (com.amap.api.navi), a renderer that cannot run here: it records the request and shows nothing.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER, RIDE
}
