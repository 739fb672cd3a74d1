/*
 * Presenter that sends a driver's cancellation of a trade to the server and reports the result
 * back to its view. The trade number and reason go into a request map. The response goes through
 * the shared API transformer, and then either the raw JSON reply or a handled error is forwarded
 * to the matching view callback.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.ICancelOrder;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class CancelOrderPresenter extends BasePresenter<ICancelOrder.ICancelOrderView> implements ICancelOrder.ICancelOrderPresenter {

    public CancelOrderPresenter(ICancelOrder.ICancelOrderView mView) {
        super(mView);
    }

    @Override
    public void commitDriverCanlelOrder(String tradeno, String reason, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", tradeno);
        map.put("rejectReason", reason);
        // The request's type field is always the constant 0. The method's own type argument is not
        // sent; it only goes to ApiSubscriber below.
        map.put("type", 0);
        RetrofitManager.getInstance().createService(ApiService.class).commitDriveCancelOrder(map)
                .compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<JSONObject>(mView, type) {
            @Override
            public void onNext(JSONObject s) {
                // The reply is passed on as an untyped fastjson JSONObject, so reading its fields
                // is left to the view.
                mView.getDriverCanlelOrderSuccess(s);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                mView.getDriverCanlelOrderError(responeThrowable);
            }
        });

    }

}
