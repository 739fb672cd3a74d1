/*
 * Sends a driver's actions on one order to the server and hands each reply to the view: cancelling
 * with a reason, looking up the customer from a position, reporting a status, checking whether the
 * order was cancelled, and uploading a permission record. Each method builds a fresh key-value map
 * and gets the ApiService from the RetrofitManager singleton. It passes the call through
 * RxUtils.apiChildTransformer and subscribes an ApiSubscriber that forwards the reply to a
 * matching Success method on mView, or the failure to a matching Error method. The permission
 * upload is the one call whose outcome reaches no view method. No state is kept between calls, so
 * they do not depend on each other's order.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IToYyd;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ToYydPresenter extends BasePresenter<IToYyd.IMakeOrderView> implements IToYyd.IMakeOrderPresenter {
    public ToYydPresenter(IToYyd.IMakeOrderView view) {
        super(view);
    }

    @Override
    public void commitDriverCanlelOrder(String tradeno, String reason, int type) {
        // The map's values are typed as Object so that type can go as an int while the other
        // values are strings.
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", tradeno);
        map.put("rejectReason", reason);
        // The int is sent unchanged. Its meaning is decided by the caller and the server, not
        // here.
        map.put("type", type);
        RetrofitManager.getInstance().createService(ApiService.class).
                commitDriveCancelOrder(map).compose(RxUtils.<JSONObject>apiChildTransformer()).
                subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject s) {
                        // The raw JSONObject is passed on unparsed, so the view must read the
                        // fields it needs.
                        mView.getDriverCanlelOrderSuccess(s);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getDriverCanlelOrderError(responeThrowable);
                    }
                });

    }

    @Override
    public void queryCustomer(String tradeno, String lat, String lng) {
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", tradeno);
        // Latitude and longitude arrive as strings and are sent without parsing or range checks,
        // so malformed values only fail on the server.
        map.put("lat", lat);
        map.put("lng", lng);
        RetrofitManager.getInstance().createService(ApiService.class).
                queryCustomer(map).compose(RxUtils.<JSONObject>apiChildTransformer()).
                subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject s) {
                        mView.queryCustomerOrderStatusSuccess(s);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.queryCustomerOrderStatusError(responeThrowable);
                    }
                });

    }

    @Override
    public void commitDriverStatusRunning(String status, String tradeno) {
        Map<String, Object> map = new HashMap<>();
        // Status and trade number are both sent as given. Another presenter reuses the same
        // commitDriverStatus request with status alone.
        map.put("status", status);
        map.put("tradeno", tradeno);
        RetrofitManager.getInstance().createService(ApiService.class).
                commitDriverStatus(map).compose(RxUtils.<JSONObject>apiChildTransformer()).
                subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject s) {
                        mView.commitDriverStatusRunningSuccess(s);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.commitDriverStatusRunningError(responeThrowable);
                    }
                });
    }

    @Override
    public void queryIsCancel(String tradeno) {
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", tradeno);
        RetrofitManager.getInstance().createService(ApiService.class).
                isCancel(map).compose(RxUtils.<JSONObject>apiChildTransformer()).
                subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject s) {
                        mView.queryIsCancelSuccess(s);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.queryIsCancelError(responeThrowable);
                    }
                });
    }

    @Override
    public void UpPermission(String phone, String driver_xh, String permissionName, String permissionCode, String permissionIsOk, String phoneName, String phoneCode, String phoneType, String msg) {
        // Three parameters are renamed on the wire: phoneName, phoneCode and phoneType go under
        // the snake_case keys phone_name, phone_code and phone_type. The permission fields keep
        // their camelCase names, so any key change must match the server exactly.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("driver_xh", driver_xh);
        map.put("permissionName", permissionName);
        map.put("permissionCode", permissionCode);
        map.put("permissionIsOk", permissionIsOk);
        map.put("msg", msg);
        map.put("phone_name", phoneName);
        map.put("phone_code", phoneCode);
        map.put("phone_type", phoneType);
        // The subscriber is built with null in place of mView, and both callbacks are empty. The
        // reply and any error are dropped, and the view is never told the outcome.
        RetrofitManager.getInstance().createService(ApiService.class)
                .upPermission(map)
                .compose(RxUtils.<String>apiChildTransformer())
                .subscribe(new ApiSubscriber<String>(null, 0) {
                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }


}
