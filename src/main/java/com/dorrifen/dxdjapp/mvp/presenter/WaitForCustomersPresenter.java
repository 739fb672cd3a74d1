/*
 * Sends a waiting driver's actions on one order to the server and hands each reply to the view:
 * cancelling with a reason, telling the server the driver is waiting, reporting a status, checking
 * whether the order was cancelled, and uploading a permission record. Each method builds a fresh
 * map, sends it through RxUtils.apiChildTransformer, and routes the reply or failure to a matching
 * mView method. The cancel, status, cancel-check and permission requests are built the same way as
 * in ToYydPresenter. No state is kept between calls.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IWaitForCustomers;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class WaitForCustomersPresenter extends BasePresenter<IWaitForCustomers.IWaitForCustomersView> implements IWaitForCustomers.IWaitForCustomersPresenter {
    public WaitForCustomersPresenter(IWaitForCustomers.IWaitForCustomersView view) {
        super(view);
    }

    @Override
    public void commitDriverCanlelOrder(String tradeno, String reason, int type) {
        // Object values let the int type sit beside the string fields in one request map.
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", tradeno);
        map.put("rejectReason", reason);
        // The int type is sent unchanged. Callers choose its value.
        map.put("type", type);
        RetrofitManager.getInstance().createService(ApiService.class).
                commitDriveCancelOrder(map).compose(RxUtils.<JSONObject>apiChildTransformer()).
                subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject s) {
                        mView.getDriverCanlelOrderSuccess(s);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getDriverCanlelOrderError(responeThrowable);
                    }
                });

    }

    @Override
    public void waitCustomer(String tradeno) {
        Map<String, Object> map = new HashMap<>();
        // The waitCustomer request carries only the trade number.
        map.put("tradeno", tradeno);
        RetrofitManager.getInstance().createService(ApiService.class).
                waitCustomer(map).compose(RxUtils.<JSONObject>apiChildTransformer()).
                subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // The server's JSON reply reaches the view unparsed.
                        mView.waitCustomerSuccess(jsonObject);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.waitCustomerError(responeThrowable);
                    }
                });
    }

    @Override
    public void commitDriverStatusRunning(String status, String tradeno) {
        Map<String, Object> map = new HashMap<>();
        // Both status and tradeno are sent. The status-only variant lives in
        // WaitForOrderPresenter.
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
                        // The view gets the raw reply and must read it to learn whether the order
                        // was cancelled.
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
        // phoneName, phoneCode and phoneType are sent under snake_case keys (phone_name,
        // phone_code, phone_type), while the permission keys stay camelCase. A renamed key
        // silently changes the request.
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
        // This subscriber gets null instead of mView and has empty callbacks. The outcome of the
        // upload is never reported to the view.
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
