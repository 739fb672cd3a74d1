/*
 * Contract for setting and changing the password. commitSendPassWord and changePassWord each
 * answer with an Integer result on success or a ResponeThrowable on failure, through their own
 * pair of view methods.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

//设置密码
public interface ISendPassWord {
    interface ISendPassWordView extends BaseView {
        void getSendPassWordSuccess(Integer result);
        void getSendPassWordError(ExceptionHandle.ResponeThrowable throwable);
        void getChangePassWordSuccess(Integer result);
        void getChangePassWordError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface ISendPassWordPresenter {
        void commitSendPassWord(String pwdOne);
        /**
         * Unlike commitSendPassWord, this takes the phone number explicitly along with the new
         * password.
         */
        void changePassWord(String phone, String newPwd);
    }
}
