/*
 * Presenter for one finished trade. It fetches the trade's details for display and sends trade log
 * records to the server in two ways. The details call maps a TradeInfo or an error onto the view's
 * callbacks. Both log calls serialize a TradeInfoLog to a JSON string with fastjson under a single
 * "info" key, so the server receives one text field, not separate fields. The two log calls differ
 * in endpoint, in view callbacks, and in whether ApiSubscriber is given the view.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoLog;
import com.dorrifen.dxdjapp.mvp.view.IHistoryOrderDetials;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class HistoryOrderDetailsPresenter extends BasePresenter<IHistoryOrderDetials.IHistoryOrderDetialsView> implements IHistoryOrderDetials.IHistoryOrderDetialsPresenter {


    public HistoryOrderDetailsPresenter(IHistoryOrderDetials.IHistoryOrderDetialsView mView) {
        super(mView);
    }

    @Override
    public void historyOrderDetails(String tradeno, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("tradeno", tradeno);
        // The trade number is the only parameter; type goes to ApiSubscriber.
        RetrofitManager.getInstance().createService(ApiService.class).getDriverHistoryOrderDetails(map)
                .compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<TradeInfo>(mView, type) {
            @Override
            public void onNext(TradeInfo tradeInfo) {
                mView.historyOrderDetialsSuccess(tradeInfo);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                mView.historyOrderDetialsError(throwable);
            }
        });
    }

    @Override
    public void HisWhereUpLog(TradeInfoLog infoLog) {
        Map<String, String> map = new HashMap<>();
        // The whole log object becomes one JSON string, so any field of TradeInfoLog that fastjson
        // serializes is sent under "info".
        map.put("info", JSONObject.toJSONString(infoLog));
        RetrofitManager.getInstance().createService(ApiService.class).insLogInfo(map)
                .compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<String>(mView, 0) {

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
    public void HisWhereIsUp(TradeInfoLog infoLog) {
        Map<String, String> map = new HashMap<>();
        map.put("info", JSONObject.toJSONString(infoLog));
        RetrofitManager.getInstance().createService(ApiService.class).HisWhereIsUp(map)
                .compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<String>(null, 0) {
            @Override
            public void onNext(String s) {
                mView.HisWhereIsUpSuccess(s);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                mView.HisWhereIsUpError(responeThrowable);
            }
        });
    }
}
