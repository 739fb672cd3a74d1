/*
 * Contract for the order detail screen. The presenter has three requests, the last two each taking
 * one TradeInfoLog. The view has three success and error pairs, which deliver a TradeInfo or
 * strings.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoLog;
import com.yisingle.baselibray.base.BaseView;

//历史订单详情
public interface IHistoryOrderDetials {
    interface IHistoryOrderDetialsView extends BaseView {
        void historyOrderDetialsSuccess(TradeInfo ti);//历史订单详情成功
        void historyOrderDetialsError(ExceptionHandle.ResponeThrowable throwable);  //历史订单详情失败
        /**
         * Success delivers the number of track uploads as a string.
         */
        void HisWhereIsUpSuccess(String resultStr);
        void HisWhereIsUpError(ExceptionHandle.ResponeThrowable throwable);
        /**
         * This callback receives its status as a plain string rather than a parsed object, so any
         * parsing happens in the view.
         */
        void upLogInfoSuccess(String upUpLogStatus);
        void upLogInfoError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface IHistoryOrderDetialsPresenter {
        void historyOrderDetails(String tradeno, int type);//历史订单详情传参
        void HisWhereIsUp(TradeInfoLog til);
        void HisWhereUpLog(TradeInfoLog til);
    }
}
