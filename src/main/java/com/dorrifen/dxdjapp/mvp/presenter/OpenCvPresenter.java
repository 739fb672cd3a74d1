/*
 * Submits a customer's licence plate together with a discount code. The server's JSONObject reply,
 * or the ResponeThrowable, is passed to IOpenCv.IOpenCvView.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IOpenCv;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class OpenCvPresenter extends BasePresenter<IOpenCv.IOpenCvView> implements IOpenCv.IOpenCvPresenter {

    public OpenCvPresenter(IOpenCv.IOpenCvView mView) {
        super(mView);
    }

    @Override
    public void submitCustomerLicensePlate(String discount_code, String plate_number) {

        Map<String, String> map = new HashMap<>();
        map.put("discount_code", discount_code);
        map.put("plate_number", plate_number);
        RetrofitManager.getInstance().createService(ApiService.class).submitCustomerLicensePlate(map).compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
            @Override
            public void onNext(JSONObject s) {
                mView.submitCustomerLicensePlateSuccess(s);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                mView.submitCustomerLicensePlateError(responeThrowable);

            }
        });
    }

}
