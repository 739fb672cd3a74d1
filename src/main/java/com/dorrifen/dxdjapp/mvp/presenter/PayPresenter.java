/*
 * Requests a payment result for a driver and an amount, and passes the server's JSONObject or the
 * error to IPay.IPayView.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IPay;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class PayPresenter extends BasePresenter<IPay.IPayView> implements IPay.IPayPresenter {


    public PayPresenter(IPay.IPayView mView) {
        super(mView);
    }

    @Override
    public void pay(String driverXh, String totalFee, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("driverXh", driverXh);
        map.put("totalFee", totalFee);
        RetrofitManager.getInstance().createService(ApiService.class).getAndroidPayResult(map).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<JSONObject>(mView, type) {
                    @Override
                    public void onNext(JSONObject data) {

                        mView.PaySuccess(data);

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.PayError(responeThrowable);
                    }
                });
    }
}
