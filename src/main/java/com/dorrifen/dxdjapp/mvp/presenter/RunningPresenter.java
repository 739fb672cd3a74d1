/*
 * Serves the running-order screen with six independent server calls. They send a dest string, post
 * a tradeno with lat and lng to runningUpdateDriverStatusAndGenerateOrderAmount, commit a status
 * for a tradeno, query isCancel for a tradeno, fetch the end address for a tradeno, and upload a
 * batch of LocationRun points. Every call except the batch upload builds a small keyed map. Each
 * request goes through the shared Retrofit service and RxUtils.apiChildTransformer, and its result
 * or ResponeThrowable goes to a paired success or error method on IRunningView. The presenter
 * keeps no state, and nothing here orders the replies when several calls are in flight.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.bean.LocationRun;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IRunning;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunningPresenter extends BasePresenter<IRunning.IRunningView> implements IRunning.IRunningPresenter {

    public RunningPresenter(IRunning.IRunningView view) {
        super(view);
    }

    @Override
    public void desc(String dest) {
        // The argument is sent under the key dest as the only field in the request.
        Map<String ,String> map=new HashMap<>();
        map.put("dest",dest);
        RetrofitManager.getInstance().createService(ApiService.class).desc(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<String>(mView,0) {
                               @Override
                               public void onNext(String s) {
                                   mView.destSuccess(s);
                               }

                               @Override
                               public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                                    mView.destError(responeThrowable);
                               }
                           }
                );
    }

    @Override
    public void runningUpdateDriverStatusAndGenerateOrderAmount(String tradeno, String lat, String lng) {
        // lat and lng are sent as the Strings the caller gives, alongside the tradeno. They are
        // not parsed or range-checked here.
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", tradeno);
        map.put("lat", lat);
        map.put("lng", lng);
        RetrofitManager.getInstance().createService(ApiService.class).runningUpdateDriverStatusAndGenerateOrderAmount(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<JSONObject>(mView,0) {
                               @Override
                               public void onNext(JSONObject jsonObject) {
                                   mView.runningUpdateDriverStatusSuccess(jsonObject);
                               }

                               @Override
                               public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                                    mView.runningUpdateDriverStatusError(responeThrowable);
                               }
                           }
                );
    }

    @Override
    public void commitDriverStatusRunning(String status, String tradeno) {
        // status is passed as a String, so the caller chooses its textual form. The value is not
        // validated here.
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("tradeno", tradeno);
        RetrofitManager.getInstance().createService(ApiService.class).commitDriverStatus(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<JSONObject>(mView,0) {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.commitDriverStatusRunningSuccess(jsonObject);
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
        // Only tradeno is sent. The view receives the JSONObject as returned and must read the
        // result itself.
        RetrofitManager.getInstance().createService(ApiService.class).isCancel(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<JSONObject>(mView,0) {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.queryIsCancelSuccess(jsonObject);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.queryIsCancelError(responeThrowable);
                    }
                });
    }

    @Override
    public void getEndAddress(String tradeno) {
        Map<String ,String> map =new HashMap<>();
        map.put("tradeno",tradeno);
        RetrofitManager.getInstance().createService(ApiService.class).getEndAddress(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<String>(mView,0) {
                    // onError is declared before onNext here. Declaration order has no effect on
                    // which override ApiSubscriber invokes.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getEndAddressError(responeThrowable);
                    }

                    @Override
                    public void onNext(String s) {
                        mView.getEndAddressSuccess(s);
                    }
                });
    }

    @Override
    public void upLocationServer(List<LocationRun> list) {
        // The list goes straight to upLocation as the request payload, with no wrapping map. This
        // method sends it even when it is empty.
        RetrofitManager.getInstance().createService(ApiService.class).upLocation(list)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<String>(mView,0) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.upLocationServerError(responeThrowable);
                    }

                    @Override
                    public void onNext(String s) {
                        mView.upLocationServerSuccess(s);
                    }
                });
    }
}
