/*
 * Contract for the screen that waits to collect payment: three requests, each with a success and
 * an error callback. queryCustomer answers through queryCustomerOrderStatus, and all answers
 * arrive as JSONObject.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

//等待收款
public interface IWaitForReceipt {
    interface IWaitForReceiptView extends BaseView {
        void commitDriveTimeoutRejectSuccess(JSONObject response);
        void commitDriveTimeoutRejectError(ExceptionHandle.ResponeThrowable throwable);
        void queryCustomerOrderStatusSuccess(JSONObject response);
        void queryCustomerOrderStatusError(ExceptionHandle.ResponeThrowable throwable);
        void commitDriverStatusSuccess(JSONObject response);
        void commitDriverStatusError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface IWaitForReceiptPresenter {
        void commitDriveTimeoutReject(String tradeno);
        void commitDriverStatus(String status);
        void queryCustomer(String tradeno);
    }
}
