/*
 * Drives the order-waiting screen's requests: setting the driver's status, an
 * insertAndUpdateDriver call, rejecting an order on timeout, and accepting an order. Two methods
 * send the identical status-only commitDriverStatus request and differ only in which view
 * callbacks receive the outcome, so the view can tell which action replied. The timeout reject
 * reuses the commitDriveCancelOrder request with a fixed reason and type, and
 * insertAndUpdateDriver discards its result. Every request goes through
 * RxUtils.apiChildTransformer.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IWaitForOrder;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class WaitForOrderPresenter extends BasePresenter<IWaitForOrder.IWaitForOrderView> implements IWaitForOrder.IWaitForOrderPresenter {
    public WaitForOrderPresenter(IWaitForOrder.IWaitForOrderView view) {
        super(view);
    }

    @Override
    public void commitDriverStatus(String status) {
        // Only status is sent, with no trade number, unlike the status calls in the other
        // presenters.
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        RetrofitManager.getInstance().createService(ApiService.class).
                commitDriverStatus(map).compose(RxUtils.<JSONObject>apiChildTransformer()).
                subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject s) {
                        // A status reply from this method is reported as getStartListOrderSuccess,
                        // not under a status-named callback.
                        mView.getStartListOrderSuccess(s);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getStartListOrderError(responeThrowable);
                    }
                });
    }

    @Override
    public void insertAndUpdateDriver(String state) {
        Map<String, String> map = new HashMap<>();
        // The state argument is sent under the key downAndLoad.
        map.put("downAndLoad", state);
        // The subscriber has a null view and empty callbacks, so success and failure both go
        // unreported.
        RetrofitManager.getInstance().createService(ApiService.class).
                insertAndUpdateDriver(map).
                compose(RxUtils.<String>apiChildTransformer()).
                subscribe(new ApiSubscriber<String>(null, 0) {
                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    @Override
    public void commitDriverStatusEnd(String status) {
        // This request is the same as in commitDriverStatus. Only the callbacks differ: the reply
        // goes to commitDriverStatusEndSuccess or commitDriverStatusEndError.
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        RetrofitManager.getInstance().createService(ApiService.class).
                commitDriverStatus(map).compose(RxUtils.<JSONObject>apiChildTransformer()).
                subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.commitDriverStatusEndSuccess(jsonObject);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.commitDriverStatusEndError(responeThrowable);
                    }
                });
    }

    @Override
    public void commitDriveTimeoutReject(String tradeno) {
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", tradeno);
        // The rejection reason is a fixed Chinese string, so every timeout reject sends the same
        // text.
        map.put("rejectReason", "超时未接单");
        // The type is fixed at 1 here rather than taken from the caller, as the cancel calls in
        // the other presenters do.
        map.put("type", 1);
        RetrofitManager.getInstance().createService(ApiService.class).
                commitDriveCancelOrder(map).compose(RxUtils.<JSONObject>apiChildTransformer()).
                subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.commitDriveTimeoutRejectSuccess(jsonObject);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.commitDriveTimeoutRejectError(responeThrowable);
                    }
                });
    }

    @Override
    public void acceptOrder(String tradeno) {
        Map<String, Object> map = new HashMap<>();
        // Only the trade number is sent to accept the order. The result goes to acceptOrderSuccess
        // or acceptOrderError.
        map.put("tradeno", tradeno);
        RetrofitManager.getInstance().createService(ApiService.class).
                acceptOrder(map).compose(RxUtils.<JSONObject>apiChildTransformer()).
                subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.acceptOrderSuccess(jsonObject);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.acceptOrderError(responeThrowable);
                    }
                });
    }
}
