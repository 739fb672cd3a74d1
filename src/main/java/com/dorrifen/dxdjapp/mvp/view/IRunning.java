/*
 * Contract for the in-trip screen. The presenter has six requests and the view has twelve
 * callbacks, a success and an error for each request, paired by name: desc with dest, the status
 * and amount update with runningUpdateDriverStatus, and the others by their own names. Location
 * upload, destination and end-address answers arrive as raw strings, while the status and cancel
 * answers arrive as fastjson JSONObject.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.bean.LocationRun;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

import java.util.List;

//行驶中
public interface IRunning {
    interface IRunningView extends BaseView {
        void upLocationServerSuccess(String response);
        void upLocationServerError(ExceptionHandle.ResponeThrowable throwable);
        void destSuccess(String response);
        void destError(ExceptionHandle.ResponeThrowable throwable);
        void runningUpdateDriverStatusSuccess(JSONObject response);
        void runningUpdateDriverStatusError(ExceptionHandle.ResponeThrowable throwable);
        void commitDriverStatusRunningSuccess(JSONObject response);
        void commitDriverStatusRunningError(ExceptionHandle.ResponeThrowable throwable);
        void queryIsCancelSuccess(JSONObject response);
        void queryIsCancelError(ExceptionHandle.ResponeThrowable throwable);
        void getEndAddressSuccess(String response);
        void getEndAddressError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface IRunningPresenter {
        void desc(String dest);
        /**
         * Latitude and longitude travel as strings, not numbers.
         */
        void runningUpdateDriverStatusAndGenerateOrderAmount(String tradeno, String lat, String lng);
        void commitDriverStatusRunning(String status, String tradeno);
        void queryIsCancel(String tradeno);
        void getEndAddress(String tradeno);
        void upLocationServer(List<LocationRun> list);
    }
}
