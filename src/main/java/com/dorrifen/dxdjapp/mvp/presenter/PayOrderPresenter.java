/*
 * Makes four server calls for IPayOrder.IPayOrderView, each built from a HashMap, a
 * RetrofitManager service, RxUtils.apiChildTransformer() and an ApiSubscriber. Only
 * commitDriverStatus forwards its reply to the view. UpPermission and insertAndUpdateDriver
 * subscribe with a null view, and submitDriverOrderQueryBonuses passes mView, but the callbacks in
 * all three are empty. UpPermission, commitDriverStatus and insertAndUpdateDriver send the same
 * keys as MainPresenter's methods of the same names.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IPayOrder;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class PayOrderPresenter extends BasePresenter<IPayOrder.IPayOrderView> implements IPayOrder.IPayOrderPresenter {


    public PayOrderPresenter(IPayOrder.IPayOrderView mView) {
        super(mView);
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

        RetrofitManager.getInstance().createService(ApiService.class).upPermission(map).compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<String>(null, 0) {
            @Override
            public void onNext(String o) {

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });
    }

    @Override
    public void submitDriverOrderQueryBonuses(String tradeno, String zhgxsj) {
        Map<String, String> map = new HashMap<>();
        map.put("tradeno", tradeno);
        map.put("zhgxsj", zhgxsj);
        map.put("cityname", SPUtils.getInstance().getString("city_name"));
        RetrofitManager.getInstance().createService(ApiService.class).submitDriverOrderQueryBonuses(map).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    // Both callbacks are empty, so this method delivers no result of its own to
                    // the view.
                    @Override
                    public void onNext(JSONObject jsonObject) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    @Override
    public void commitDriverStatus(String status) {

        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        RetrofitManager.getInstance().createService(ApiService.class).commitDriverStatus(map).compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
            @Override
            public void onNext(JSONObject jsonObject) {
                mView.getStartListOrderSuccess(jsonObject);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                mView.getStartListOrderError(responeThrowable);
            }
        });
    }

    @Override
    public void insertAndUpdateDriver(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("downAndLoad", status);
        RetrofitManager.getInstance().createService(ApiService.class).insertAndUpdateDriver(map).compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<String>(null, 0) {
            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });
    }
}
