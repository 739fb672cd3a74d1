/*
 * Handles the first registration step with two calls. commitRegistOne sends an address, a city and
 * a company id to registeredOneDriver, and getCompanyName sends a city to
 * registeredGetCompanyName. Each call builds a string map, sends it through the shared Retrofit
 * service and RxUtils.apiChildTransformer, and relays the parsed reply or the ResponeThrowable to
 * the IRegistOneView. getCompanyName returns a raw fastjson JSONObject, so the view must read its
 * layout.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IRegistOne;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RegistOnePresenter extends BasePresenter<IRegistOne.IRegistOneView> implements IRegistOne.IRegistOnePresenter {

    public RegistOnePresenter(IRegistOne.IRegistOneView view) {
        super(view);
    }

    @Override
    public void commitRegistOne(String driverAddress, String driverCity, String companyId) {
        // The keys driverAddress, driverCity and companyId match the parameter names one to one.
        // companyId is sent as a String, not a number.
        Map<String,String> map =new HashMap<>();
        map.put("driverAddress",driverAddress);
        map.put("driverCity",driverCity);
        map.put("companyId",companyId);
        RetrofitManager.getInstance().createService(ApiService.class).registeredOneDriver(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<Integer>(mView,0) {
                    @Override
                    public void onNext(Integer result) {
                        // The Integer reply is passed through unchanged. This presenter never
                        // checks its value, so the view must decide what each code means.
                        mView.getRegistOneSuccess(result);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getRegistOneError(responeThrowable);
                    }
                });
    }

    @Override
    public void getCompanyName(String city) {
        Map<String,String> map=new HashMap<>();
        map.put("city",city);
        RetrofitManager.getInstance().createService(ApiService.class).registeredGetCompanyName(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<JSONObject>(mView,0) {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.getCompanyNameSuccess(jsonObject);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.gettCompanyNameError(responeThrowable);
                    }
                });
    }


}
