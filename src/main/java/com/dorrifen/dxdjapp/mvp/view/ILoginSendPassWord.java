/*
 * Contract for changing a password. The presenter sends the old and new passwords as strings, and
 * the view receives an Integer result or the error.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

// 司机进入空间密码页面上报

public interface ILoginSendPassWord {
    interface ILoginSendPassWordView extends BaseView {
        void getLoginSendPassWordSuccess(Integer response);
        void getLoginSendPassWordError(ExceptionHandle.ResponeThrowable throwable);
    }
    interface ILoginSendPassWordPresenter {
        void commitLoginSendPassWord(String pwdOld, String pwdNew);
    }
}
