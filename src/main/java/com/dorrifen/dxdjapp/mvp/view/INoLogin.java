/*
 * Contract for automatic login. NPlogin takes ILogin.login's nine parameters in the same order and
 * yields a Driver or an error.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.yisingle.baselibray.base.BaseView;

public interface INoLogin {
    /**
     * These nested names match the ones in ILogin, so qualify them with INoLogin.
     */
    interface ILoginView extends BaseView {
        void NPloginSuccess(Driver user);//免登陆成功
        void NPloginError(ExceptionHandle.ResponeThrowable throwable);//免登陆失败
    }

    interface ILoginPresenter {
        void NPlogin(String driverPhone, String driverPassword, String device, String versionName, String versionCode, String phoneBrand, String phoneModel, int buildLevel, String buildVersion);
    }
}
