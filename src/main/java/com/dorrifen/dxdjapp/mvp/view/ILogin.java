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
         * Every parameter except buildLevel is a String, so swapped arguments still compile. Keep to
         * the declared order.
         */
        void login(String driverPhone, String driverPassword, String device, String versionName, String versionCode, String phoneBrand, String phoneModel, int buildLevel, String buildVersion);
        /**
         * Same nine-String signature as UpPermission in the other presenter interfaces.
         */
        void UpPermission(String phone, String driver_xh, String permissionName, String permissionCode, String permissionIsOk, String phoneName, String phoneCode, String phoneType, String msg);
    }
}
