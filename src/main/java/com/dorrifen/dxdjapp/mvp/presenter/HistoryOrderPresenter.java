/*
 * Presenter that loads a driver's finished trades for one month. It sends the driver number and
 * the month to the server, runs the reply through the shared API transformer, and passes the
 * resulting list of TradeInfoTime entries to the view. Any handled failure goes to the view's
 * error callback instead.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.base.SLog;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoTime;
import com.dorrifen.dxdjapp.mvp.view.IHistoryOrder;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryOrderPresenter extends BasePresenter<IHistoryOrder.IHistoryOrderView> implements IHistoryOrder.IHistoryOrderPresenter {

    public HistoryOrderPresenter(IHistoryOrder.IHistoryOrderView mView) {
        super(mView);
    }

    @Override
    public void historyOrder(String driverxh, String yearMonth, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("driverxh", driverxh);
        // The month is sent under the snake_case key year_month as given; its format is not
        // checked here.
        map.put("year_month", yearMonth);
        RetrofitManager.getInstance().createService(ApiService.class).getDriverHistoryOrder(map)
                .compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<List<TradeInfoTime>>(mView, type) {
            @Override
            public void onNext(List<TradeInfoTime> tradeInfoTimes) {
                // The full list is logged through SLog.e, using its string form, before the view
                // receives it.
                SLog.e("订单信息 " + tradeInfoTimes);
                mView.historyOrderSuccess(tradeInfoTimes);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                mView.historyOrderError(throwable);
            }
        });
    }
}
