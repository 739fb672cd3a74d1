/*
 * Contract for driver-created orders: commitDriverStatus answers through one success and error
 * pair, and insertAndUpdateDriver has no callback of its own.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

//自建订单
public interface IZJOrder {
    interface IZJOrderView extends BaseView {
        void commitDriverStatusSuccess(JSONObject response);
        void commitDriverStatusError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface IZJOrderPresenter {
        void commitDriverStatus(String status);
        void insertAndUpdateDriver(String status);
    }
}
