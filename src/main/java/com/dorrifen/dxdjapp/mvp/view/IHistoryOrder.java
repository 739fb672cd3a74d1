package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoTime;
import com.yisingle.baselibray.base.BaseView;

import java.util.List;

//历史订单
public interface IHistoryOrder {
    /**
     * Success delivers the history as a list of TradeInfoTime.
     */
    interface IHistoryOrderView extends BaseView {
        void historyOrderSuccess(List<TradeInfoTime> ti);//历史订单方法成功
        void historyOrderError(ExceptionHandle.ResponeThrowable throwable);//历史订单方法失败
    }

    interface IHistoryOrderPresenter {
        /**
         * driverxh and yearMonth are strings passed as given. type is an int.
         */
        void historyOrder(String driverxh, String yearMonth, int type);
    }
}
