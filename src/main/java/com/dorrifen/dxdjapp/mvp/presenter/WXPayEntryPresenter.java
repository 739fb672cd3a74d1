/*
 * Asks the server, through queryConfirmPay, to confirm a payment given its total fee and
 * out_trade_no. The JSON reply or the failure is forwarded to the view's QueryConfirmPaySuccess or
 * QueryConfirmPayError. The caller's type value is used only to build the subscriber.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IWXPayEntry;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryPresenter extends BasePresenter<IWXPayEntry.IWXPayEntryView> implements IWXPayEntry.IWXPayEntryPresenter {

    public WXPayEntryPresenter(IWXPayEntry.IWXPayEntryView view) {
        super(view);
    }

    @Override
    public void QueryConfirmPay(String totalFee, String out_trade_no, int type) {
        Map<String, String> map = new HashMap<>();
        // The fee travels as a string exactly as supplied, so any formatting or unit must already
        // match what the server expects.
        map.put("totalFee", totalFee);
        map.put("out_trade_no", out_trade_no);
        RetrofitManager.getInstance().createService(ApiService.class).queryConfirmPay(map)
                .compose(RxUtils.<JSONObject>apiChildTransformer())
                .subscribe(new ApiSubscriber<JSONObject>(mView, type) {
                    @Override
                    public void onNext(JSONObject result) {
                        mView.QueryConfirmPaySuccess(result);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.QueryConfirmPayError(responeThrowable);
                    }
                });
    }
}
