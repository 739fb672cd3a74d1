/*
 * Presenter for changing a driver's password. It encodes the old and new passwords with
 * MD5PasswordEncoder, sends both in one request, and passes the server's integer result or a
 * handled error back to the view.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.ILoginSendPassWord;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.dorrifen.dxdjapp.util.MD5PasswordEncoder;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class LoginSendPassWordPresenter extends BasePresenter<ILoginSendPassWord.ILoginSendPassWordView> implements ILoginSendPassWord.ILoginSendPassWordPresenter {

    public LoginSendPassWordPresenter(ILoginSendPassWord.ILoginSendPassWordView mView) {
        super(mView);
    }


    @Override
    public void commitLoginSendPassWord(String pwdOld, String pwdNew) {
        Map<String, String> map = new HashMap<>();
        // Both passwords are encoded before they go into the map, so only the encoded forms are
        // sent, never the raw text.
        map.put("pwdOld", MD5PasswordEncoder.encode(pwdOld));
        map.put("pwdNew", MD5PasswordEncoder.encode(pwdNew));

        RetrofitManager.getInstance().createService(ApiService.class).loginSendPassWord(map)
                .compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<Integer>(mView, 0) {
            @Override
            public void onNext(Integer result) {
                // The Integer result is forwarded unchanged; what each value means is left to the
                // view.
                mView.getLoginSendPassWordSuccess(result);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                mView.getLoginSendPassWordError(responeThrowable);
            }
        });
    }
}
