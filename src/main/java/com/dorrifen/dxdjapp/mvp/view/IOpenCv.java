package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

//后补车牌号
public interface IOpenCv {

    interface IOpenCvView extends BaseView {//驾驶信息
        void submitCustomerLicensePlateSuccess(JSONObject result);
        void submitCustomerLicensePlateError(ExceptionHandle.ResponeThrowable throwable);//失败
        /**
         * commitDriverStatusSuccess takes an Integer here, while the order screens' callbacks of
         * that name take a JSONObject.
         */
        void commitDriverStatusSuccess(Integer result);
        void commitDriverStatusError(ExceptionHandle.ResponeThrowable throwable);//失败
    }

    interface IOpenCvPresenter {//驾驶
        void submitCustomerLicensePlate(String discount_code, String plate_number);
    }
}
