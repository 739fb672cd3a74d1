// Plain stand-in for AMap's navigation page (com.amap.api.navi), a renderer that cannot run here: it records the request and shows nothing.
package com.amap.api.navi;

import android.content.Context;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviParams lastParams;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /** Records the request; no page opens. */
    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        this.lastParams = params;
    }

    /** The parameters of the last navigation request, or null when none was made. */
    public AmapNaviParams getLastParams() {
        return lastParams;
    }
}
