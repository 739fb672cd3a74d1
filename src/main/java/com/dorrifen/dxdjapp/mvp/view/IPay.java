package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

public interface IPay {
    interface IPayView extends BaseView {
        void PaySuccess(JSONObject response);//支付结算成功
        void PayError(ExceptionHandle.ResponeThrowable throwable);//支付结算失败
    }

    interface IPayPresenter {
        /**
         * totalFee is a string and type an int.
         */
        void pay(String driverXh,String totalFee,int type);
    }
}
