/*
 * Handles the second registration step plus two upload calls. commitRegistTwo sends eight string
 * fields and reports the Integer reply to the IRegistTwoView. UpPermission sends permission and
 * device details with no view attached. upLogInfo turns a TradeInfoLog into one JSON string and
 * reports the server's String reply. Each call builds its own map, goes through the shared
 * Retrofit service and RxUtils.apiChildTransformer, and shares no state with the others.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoLog;
import com.dorrifen.dxdjapp.mvp.view.IRegistTwo;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RegistTwoPresenter extends BasePresenter<IRegistTwo.IRegistTwoView> implements IRegistTwo.IRegistTwoPresenter {

    public RegistTwoPresenter(IRegistTwo.IRegistTwoView view) {
        super(view);

    }

    @Override
    public void commitRegistTwo(String driver_xm, String driver_jg, String contact_person,
                                String contact_phone, String contact_gx, String driver_sfzhm,
                                String sfzzm_url, String sfzfm_url, int type) {
        // The two URL parameters are renamed on the way out: sfzzm_url becomes driver_sfzzmxp and
        // sfzfm_url becomes driver_sfzfmxp. The other six fields keep their parameter names as
        // keys.
        Map<String, String> map = new HashMap<>();
        map.put("driver_xm", driver_xm);
        map.put("driver_jg", driver_jg);
        map.put("contact_person", contact_person);
        map.put("contact_phone", contact_phone);
        map.put("contact_gx", contact_gx);
        map.put("driver_sfzhm", driver_sfzhm);
        map.put("driver_sfzzmxp", sfzzm_url);
        map.put("driver_sfzfmxp", sfzfm_url);

        RetrofitManager.getInstance().createService(ApiService.class).registeredTwoDriver(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<Integer>(mView,type) {
                    @Override
                    public void onNext(Integer result) {
                        mView.getRegistTwoSuccess(result);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getRegistTwoError(responeThrowable);
                    }
                });
    }

    @Override
    public void UpPermission(String phone, String driver_xh, String permissionName, String permissionCode
            , String permissionIsOk, String phoneName, String phoneCode, String phoneType,String msg) {
        // Three keys switch to snake case on the way out: phoneName becomes phone_name, phoneCode
        // becomes phone_code, and phoneType becomes phone_type. The rest keep their parameter
        // names, and every value is a String despite the Object-typed map.
        Map<String,Object> map=new HashMap<>();
        map.put("phone",phone);
        map.put("driver_xh",driver_xh);
        map.put("permissionName",permissionName);
        map.put("permissionCode",permissionCode);
        map.put("permissionIsOk",permissionIsOk);
        map.put("msg",msg);
        map.put("phone_name",phoneName);
        map.put("phone_code",phoneCode);
        map.put("phone_type",phoneType);
        // Fire-and-forget upload; no view is notified
        RetrofitManager.getInstance().createService(ApiService.class).upPermission(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<String>(null,0) {
                    // Both callbacks are empty, so a failed upload leaves no trace in this class
                    // and is not retried.
                    @Override
                    public void onNext(String s) {
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }
                });
    }

    @Override
    public void upLogInfo(TradeInfoLog infoLog) {
        Map<String,String> map=new HashMap<>();
        // fastjson's JSONObject.toJSONString turns the whole TradeInfoLog into one JSON string.
        // The server therefore gets a single info field rather than one key per log property.
        map.put("info", JSONObject.toJSONString(infoLog));
        RetrofitManager.getInstance().createService(ApiService.class).insLogInfo(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<String>(mView,0) {
                    @Override
                    public void onNext(String s) {
                        mView.upLogInfoSuccess(s);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.upLogInfoError(responeThrowable);
                    }
                });
    }
}
