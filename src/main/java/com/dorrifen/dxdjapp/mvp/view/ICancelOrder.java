/*
 * Contract for a driver cancelling an order. The presenter sends the trade number, a reason and an
 * int type, and the view receives the JSONObject reply or the error.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

public interface ICancelOrder {
    //司机取消订单
    interface ICancelOrderView extends BaseView {
        void getDriverCanlelOrderSuccess(JSONObject response);
        void getDriverCanlelOrderError(ExceptionHandle.ResponeThrowable throwable);
    }
    interface ICancelOrderPresenter {
        void commitDriverCanlelOrder(String tradeno, String rejectReason,int type);
    }
}
