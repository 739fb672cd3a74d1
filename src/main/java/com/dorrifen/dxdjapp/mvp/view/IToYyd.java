/*
 * Contract for the drive to the booked pickup point. The presenter's five requests map to four
 * success and error pairs on the view. queryCustomer answers through queryCustomerOrderStatus, and
 * UpPermission has no callback at all. JSON answers arrive as fastjson JSONObject.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

//去预约地
public interface IToYyd {
    interface IMakeOrderView extends BaseView {
        void getDriverCanlelOrderSuccess(JSONObject response);
        void getDriverCanlelOrderError(ExceptionHandle.ResponeThrowable throwable);
        void queryCustomerOrderStatusSuccess(JSONObject response);
        void queryCustomerOrderStatusError(ExceptionHandle.ResponeThrowable throwable);
        void commitDriverStatusRunningSuccess(JSONObject response);
        void commitDriverStatusRunningError(ExceptionHandle.ResponeThrowable throwable);
        void queryIsCancelSuccess(JSONObject response);
        void queryIsCancelError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface IMakeOrderPresenter {
        /**
         * type is passed through alongside the reason; its values are not checked here.
         */
        void commitDriverCanlelOrder(String tradeno, String reason, int type);
        void queryCustomer(String tradeno, String lat, String lng);
        void commitDriverStatusRunning(String status, String tradeno);
        void queryIsCancel(String tradeno);
        /**
         * Reports one permission's state together with device details, all as strings; the view is
         * never told the outcome.
         */
        void UpPermission(String phone, String driver_xh, String permissionName, String permissionCode, String permissionIsOk, String phoneName, String phoneCode, String phoneType, String msg);
    }
}
