/*
 * Presenter that posts driver data from an order screen. commitDriverStatus sends a status and
 * passes the JSONObject reply or the error to the view. insertAndUpdateDriver sends a value and
 * discards both the result and any error. Both requests take the same path: a RetrofitManager
 * service, then the RxUtils transformer, then an ApiSubscriber.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IZJOrder;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ZJOrderPresenter extends BasePresenter<IZJOrder.IZJOrderView> implements IZJOrder.IZJOrderPresenter {



    public ZJOrderPresenter(IZJOrder.IZJOrderView iZJOrderView) {
        super(iZJOrderView);
    }



    @Override
    public void commitDriverStatus(String status){

        // This builds the same request and calls the same view callbacks as
        // WaitForReceiptPresenter.commitDriverStatus.
        Map<String, Object> map = new HashMap<>();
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
    public void insertAndUpdateDriver(String status){

        Map<String, String> map = new HashMap<>();
        // Unlike the Object-valued maps elsewhere, this map is String to String, and the status
        // parameter is sent under the key downAndLoad.
        map.put("downAndLoad", status);
        RetrofitManager.getInstance()
                .createService(ApiService.class)
                .insertAndUpdateDriver(map)
                .compose(RxUtils.<String>apiChildTransformer())
                .subscribe(new ApiSubscriber<String>(null, 0) {
                    @Override
                    public void onNext(String str) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });



    }

}
