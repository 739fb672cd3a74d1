/*
 * Contract for confirming a WeChat payment result: QueryConfirmPay sends the amount as a string,
 * the trade number and an int type, and gets a JSONObject or a ResponeThrowable back.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

//微信支付结果
public interface IWXPayEntry {
    interface IWXPayEntryView extends BaseView {
        void QueryConfirmPaySuccess(JSONObject jsonObject);
        void QueryConfirmPayError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface IWXPayEntryPresenter {
        void QueryConfirmPay(String totalFee, String out_trade_no, int type);
    }
}
