package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.yisingle.baselibray.base.BaseView;

public interface ILogin {
    interface ILoginView extends BaseView {
        void loginSuccess(Driver user);//成功
        void loginError(ExceptionHandle.ResponeThrowable throwable);//失败
    }

    interface ILoginPresenter {
        /**
         * Every parameter except type is a String, so swapped arguments still compile. Keep to the
         * declared order.
         */
        void login(String userName, String password, String deviceId, String vPhone, String jpushId, String onlineStatus, String startPoint, int type, String address);
        /**
         * Same nine-String signature as UpPermission in the other presenter interfaces.
         */
        void UpPermission(String trade_no, String total_price, String delta, String drivercon, String started, String ended, String status, String from_type, String level_id);
    }
}
