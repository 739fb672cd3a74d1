/*
 * Presenter for the fee step of a trade. It has four independent server calls, and the first three
 * follow the same path: build a parameter map, create the service from the shared Retrofit
 * manager, apply the common API transformer, then forward the result or the handled error to a
 * dedicated view callback. Two of them fetch the fee details of a trade from different endpoints,
 * one updates the driver status together with the payment type, and the fourth reports a phone
 * permission state without telling the view anything.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IFeesCharged;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class FeesChargedPresenter extends BasePresenter<IFeesCharged.IFeesChargedView> implements IFeesCharged.IFeesChargedPresenter {

    public FeesChargedPresenter(IFeesCharged.IFeesChargedView mView) {
        super(mView);
    }

    @Override
    public void updateDriverStatusAndGenerateDriverAmount(String tradeno, int status, int paytype, Integer userCall) {
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", tradeno);
        map.put("status", status);
        map.put("paytype", paytype);
        // A null userCall drops the key from the request instead of sending null. For example,
        // ("T1", 2, 1, null) sends only tradeno, status and paytype, while ("T1", 2, 1, 1) adds
        // userCall=1.
        if (userCall != null) {
            map.put("userCall", userCall);
        }
        RetrofitManager.getInstance().createService(ApiService.class).updateDriverStatusAndGenerateDriverAmount(map)
                .compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<HashMap<String, String>>(mView, 0) {
            @Override
            public void onNext(HashMap<String, String> hashMap) {
                mView.updateDriverStatusAndGenerateDriverAmountSuccess(hashMap);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                mView.updateDriverStatusAndGenerateDriverAmountError(responeThrowable);
            }
        });
    }

    @Override
    public void getTradeInfoFee(String tradeno, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", tradeno);
        RetrofitManager.getInstance().createService(ApiService.class).getTradeInfoFee(map)
                .compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<JSONObject>(mView, type) {
            @Override
            public void onNext(JSONObject jsonObject) {
                mView.getTradeInfoFeeSuccess(jsonObject);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                mView.getTradeInfoFeeError(responeThrowable);
            }
        });
    }

    @Override
    public void getTradeInfoFeeUserCall(String tradeno, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", tradeno);
        RetrofitManager.getInstance().createService(ApiService.class).getTradeInfoFeeUserCall(map)
                .compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<JSONObject>(mView, type) {
            @Override
            public void onNext(JSONObject jsonObject) {
                mView.getTradeInfoFeeUserCallSuccess(jsonObject);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                mView.getTradeInfoFeeUserCallError(responeThrowable);
            }
        });
    }

    @Override
    public void UpPermission(String phone, String driver_xh, String permissionName, String permissionCode, String permissionIsOk, String phoneName, String phoneCode, String phoneType, String msg) {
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
        RetrofitManager.getInstance().createService(ApiService.class).upPermission(map)
                .compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<String>(null, 0) {
            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });
    }
}
