/*
 * Turns main-screen requests into ApiService calls that are all built the same way. Parameters go
 * into a fresh HashMap, RetrofitManager.getInstance() supplies the service, and the stream is
 * composed with RxUtils.apiChildTransformer() and subscribed with an ApiSubscriber. Most methods
 * pass the decoded body to a matching success method on mView and the ResponeThrowable to a
 * matching error method. UpPermission, insertAndUpdateDriver and saveVolume instead pass null as
 * the view and leave both callbacks empty, so the caller gets no callback from them. The methods
 * share no state beyond mView and can be called in any order.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.DriverStatisticData;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoLog;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoTime;
import com.dorrifen.dxdjapp.mvp.view.IMain;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter<IMain.IMainView> implements IMain.IMainPresenter {


    /**
     * BasePresenter stores the view given here, and every callback below reads it back as mView
     * without a null check, so it must be non-null when those callbacks run.
     */
    public MainPresenter(IMain.IMainView mView) {
        super(mView);
    }


    @Override
    public void findCountMoney(String driverXh, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("driverXh", driverXh);
        RetrofitManager.getInstance().createService(ApiService.class).getDriverCountAndMoney(map).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<DriverStatisticData>(mView, type) {
            @Override
            public void onNext(DriverStatisticData data) {
                mView.getCountAndMoneySuccess(data);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                mView.getCountAndMoneyError(throwable);
            }
        });
    }

    @Override
    public void queryOrder(String tradeno) {
        Map<String, String> map = new HashMap<>();
        map.put("tradeno", tradeno);
        RetrofitManager.getInstance().createService(ApiService.class).getDriverHistoryOrderDetails(map).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<TradeInfo>(mView, 0) {
                    @Override
                    public void onNext(TradeInfo tradeInfo) {
                        mView.queryOrderSuccess(tradeInfo);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        mView.queryOrderError(throwable);
                    }
                });
    }

    @Override
    public void commitDriverStatus(String status) {

        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        RetrofitManager.getInstance().createService(ApiService.class).commitDriverStatus(map).compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
            @Override
            public void onNext(JSONObject result) {
                mView.getStartListOrderSuccess(result);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                mView.getStartListOrderError(responeThrowable);
            }
        });
    }

    @Override
    public void commitDriverStatusRunning(String status, String tradeno) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("tradeno", tradeno);
        RetrofitManager.getInstance().createService(ApiService.class).commitDriverStatus(map).compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
            @Override
            public void onNext(JSONObject result) {
                mView.commitDriverStatusRunningSuccess(result);

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                mView.commitDriverStatusRunningError(responeThrowable);
            }
        });
    }

    @Override
    public void historyOrder(String driverxh, String yearMonth) {
        Map<String, String> map = new HashMap<>();
        map.put("driverxh", driverxh);
        map.put("year_month", yearMonth);
        RetrofitManager.getInstance().createService(ApiService.class).getDriverHistoryOrder(map).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<List<TradeInfoTime>>(mView, 0) {
            @Override
            public void onNext(List<TradeInfoTime> orders) {
                mView.historyOrderSuccess(orders);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                mView.historyOrderError(throwable);
            }
        });
    }

    @Override
    public void getUpLoadOrderNo() {
        HashMap<String, String> map = new HashMap<>();
        RetrofitManager.getInstance().createService(ApiService.class).getUpLoadOrderNo(map).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<List<TradeInfoLog>>(mView, 0) {
                    @Override
                    public void onNext(List<TradeInfoLog> logs) {
                        mView.getUpLogSuccess(logs);

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getUpLogError(responeThrowable);
                    }
                });
    }

    @Override
    public void upLogInfo(TradeInfoLog log) {
        Map<String, String> map = new HashMap<>();
        // fastjson serializes the whole TradeInfoLog into one JSON string under the single key
        // info, rather than sending it field by field.
        map.put("info", JSONObject.toJSONString(log));
        RetrofitManager.getInstance().createService(ApiService.class).upLogInfo(map).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<String>(mView, 0) {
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
    public void insertAndUpdateDriver(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("downAndLoad", status);
        RetrofitManager.getInstance().createService(ApiService.class).insertAndUpdateDriver(map).compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<String>(null, 0) {
            @Override
            public void onNext(String result) {

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });

    }

    @Override
    public void saveVolume(String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("msg", msg);
        RetrofitManager.getInstance().createService(ApiService.class).upVolunmeInfo(map).compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<String>(null, 0) {
            @Override
            public void onNext(String result) {

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });

    }
}
