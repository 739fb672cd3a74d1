/*
 * Runs the driver phone-verification requests against the server: asking for an SMS code, checking
 * a code for registration, and checking a code before a password change. Each method puts the
 * phone under driverPhone, and the code under code where one is needed, into a string map. It
 * sends the map through RxUtils.apiChildTransformer and forwards the reply or failure to the
 * matching mView method. The registration check's reply is typed as DriverAudit; the other two
 * replies are plain Strings.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.DriverAudit;
import com.dorrifen.dxdjapp.mvp.view.IVerifyPhone;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class VerifyPhonePresenter extends
        BasePresenter<IVerifyPhone.IVerifyPhoneView>
        implements IVerifyPhone.IVerifyPhonePresenter {

    public VerifyPhonePresenter(IVerifyPhone.IVerifyPhoneView view) {
        super(view);
    }

    /**
     * The phone is sent as driverPhone and the SMS code as code.
     */
    @Override
    public void verifyRegistPhone(String phone, String code) {
        // A String-to-String map is enough here because every value sent is text.
        Map<String, String> map = new HashMap<>();
        map.put("driverPhone", phone);
        map.put("code", code);
        RetrofitManager.getInstance().createService(ApiService.class).verifyRegistPhone(map)
                .compose(RxUtils.<DriverAudit>apiChildTransformer())
                .subscribe(new ApiSubscriber<DriverAudit>(mView, 0) {
                    @Override
                    public void onNext(DriverAudit driverAudit) {
                        // The DriverAudit object from the server goes to the view unchanged, with
                        // no checks in this presenter.
                        mView.getVerifyRegistPhoneSuccess(driverAudit);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // The failure, already wrapped as a ResponeThrowable by the shared error
                        // path, is passed on for the view to show.
                        mView.getVerifyRegistPhoneError(responeThrowable);
                    }
                });

    }

    /**
     * The phone number and the SMS code are sent. The String reply is handed to the view as a token.
     */
    @Override
    public void verifyDriverPhoneEditPassWord(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("driverPhone", phone);
        map.put("code", code);
        RetrofitManager.getInstance().createService(ApiService.class).verifyDriverPhoneEditPassWord(map)
                .compose(RxUtils.<String>apiChildTransformer())
                .subscribe(new ApiSubscriber<String>(mView, 0) {

                    @Override
                    public void onNext(String token) {
                        mView.getVerifyDriverPhoneEditPassWordSuccess(token);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getVerifyDriverPhoneEditPassWordError(responeThrowable);
                    }
                });
    }

    @Override
    public void verificationCode(String phone) {
        // Only the phone number is sent, since this request asks the server to issue a code rather
        // than check one.
        Map<String, String> map = new HashMap<>();
        map.put("driverPhone", phone);
        RetrofitManager.getInstance().createService(ApiService.class).verificationCode(map)
                .compose(RxUtils.<String>apiChildTransformer())
                .subscribe(new ApiSubscriber<String>(mView, 0) {

                    @Override
                    public void onNext(String token) {
                        // The String reply of the SMS request is handed to sendSMSSuccess. The
                        // callback names it token, but nothing here reads it.
                        mView.sendSMSSuccess(token);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.sendSMSError(responeThrowable);
                    }
                });
    }
}
