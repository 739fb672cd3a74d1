/*
 * Presenter for the screen that waits on an order. Each of its three methods builds a parameter
 * map and sends it through a service that RetrofitManager creates. The reply goes through
 * RxUtils.apiChildTransformer, and the JSONObject or the error is handed to the matching callback
 * on mView. The methods share no state other than that view, need no particular call order, and
 * each call starts a new request.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IWaitForReceipt;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class WaitForReceiptPresenter extends BasePresenter<IWaitForReceipt.IWaitForReceiptView> implements IWaitForReceipt.IWaitForReceiptPresenter {

    /**
     * The view is handed to BasePresenter, and every callback below reports to it as mView.
     */
    public WaitForReceiptPresenter(IWaitForReceipt.IWaitForReceiptView view) {
        super(view);
    }


    @Override
    public void commitDriveTimeoutReject(String tradeno) {

            Map<String, Object> map = new HashMap<>();
            map.put("tradeno", tradeno);
            // The reason and type are fixed, so every call sends this timeout text and type 1.
            // Only tradeno changes from call to call.
            map.put("rejectReason","超时未接单");
            map.put("type",1);
            // The timeout rejection goes out through commitDriveCancelOrder, so the server
            // receives it as a cancel-order request.
            RetrofitManager.getInstance()
                    .createService(ApiService.class)
                    .commitDriveCancelOrder(map)
                    .compose(RxUtils.<JSONObject>apiChildTransformer())
                    .subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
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
    public void commitDriverStatus(String status){

        Map<String, Object> map = new HashMap<>();
        // The status is sent exactly as given, with no check on its value in this method.
        map.put("status", status);
        RetrofitManager.getInstance()
                .createService(ApiService.class)
                .commitDriverStatus(map)
                .compose(RxUtils.<JSONObject>apiChildTransformer())
                .subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.commitDriverStatusSuccess(jsonObject);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.commitDriverStatusError(responeThrowable);
                    }
                });

    }


    @Override
    public void queryCustomer(String tradeno){

        // The success and error callbacks are named queryCustomerOrderStatus, not queryCustomer,
        // so implementers must match those names.
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", tradeno);
        RetrofitManager.getInstance()
                .createService(ApiService.class)
                .queryCustomer(map)
                .compose(RxUtils.<JSONObject>apiChildTransformer())
                .subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.queryCustomerOrderStatusSuccess(jsonObject);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.queryCustomerOrderStatusError(responeThrowable);
                    }
                });

    }



}
