/*
 * Contract for phone verification. Three requests each have a success and an error callback: the
 * registration check returns a DriverAudit, the password-edit check returns a token string, and
 * sending the SMS code returns a message.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverAudit;
import com.yisingle.baselibray.base.BaseView;

//验证手机号
public interface IVerifyPhone {
    interface IVerifyPhoneView extends BaseView {
        void getVerifyRegistPhoneSuccess(DriverAudit driverAudit);
        void getVerifyRegistPhoneError(ExceptionHandle.ResponeThrowable throwable);
        void getVerifyDriverPhoneEditPassWordSuccess(String token);
        void getVerifyDriverPhoneEditPassWordError(ExceptionHandle.ResponeThrowable throwable);
        void sendSMSSuccess(String msg);
        void sendSMSError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface IVerifyPhonePresenter {
        void verifyRegistPhone(String phone, String code);
        void verifyDriverPhoneEditPassWord(String phone, String code);
        /**
         * Answers through sendSMSSuccess or sendSMSError.
         */
        void verificationCode(String phone);
    }
}
