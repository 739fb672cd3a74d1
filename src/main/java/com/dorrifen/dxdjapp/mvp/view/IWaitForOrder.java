/*
 * Contract for listening for orders. The view has four success and error pairs: getStartListOrder,
 * acceptOrder, commitDriveTimeoutReject and commitDriverStatusEnd. commitDriverStatus and
 * insertAndUpdateDriver have no callbacks of their own name, and getStartListOrder has no
 * presenter method of its name.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

//听单
public interface IWaitForOrder {
    interface IWaitForOrderView extends BaseView {
        void getStartListOrderSuccess(JSONObject response);
        void getStartListOrderError(ExceptionHandle.ResponeThrowable throwable);
        void acceptOrderSuccess(JSONObject response);
        void acceptOrderError(ExceptionHandle.ResponeThrowable throwable);
        void commitDriveTimeoutRejectSuccess(JSONObject response);
        void commitDriveTimeoutRejectError(ExceptionHandle.ResponeThrowable throwable);
        void commitDriverStatusEndSuccess(JSONObject response);
        void commitDriverStatusEndError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface IWaitForOrderPresenter {
        void commitDriverStatus(String status);
        void insertAndUpdateDriver(String state);
        void commitDriverStatusEnd(String status);
        /**
         * Takes the trade number of the order being rejected after its timeout.
         */
        void commitDriveTimeoutReject(String tradeno);
        void acceptOrder(String tradeno);
    }
}
