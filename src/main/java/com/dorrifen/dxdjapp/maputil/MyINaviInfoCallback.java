/*
 * Supplies empty bodies for the AMap navigation callbacks, so a subclass overrides only the events
 * it cares about and gets no-op handling for the rest.
 */
package com.dorrifen.dxdjapp.maputil;

import android.view.View;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

public abstract class MyINaviInfoCallback implements INaviInfoCallback {

    @Override
    public void onInitNaviFailure() {

    }


    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    /**
     * The route ids passed in are ignored here; a subclass that needs the calculated routes must
     * override this.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    /**
     * Both view hooks return null, so no custom navigation view is supplied unless a subclass
     * overrides them.
     */
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }
}
