/*
 * Sends password values to two server calls for the ISendPassWordView. commitSendPassWord sends a
 * single encoded password under pwdOne, and changePassWord sends a phone number with an encoded
 * new password. Both report the Integer reply or the ResponeThrowable to the view. Each password
 * passes through MD5PasswordEncoder.encode before it is put in the map, so the raw text never
 * enters a request map built here.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.ISendPassWord;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.dorrifen.dxdjapp.util.MD5PasswordEncoder;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SendPassWordPresenter extends BasePresenter<ISendPassWord.ISendPassWordView> implements ISendPassWord.ISendPassWordPresenter {

    public SendPassWordPresenter(ISendPassWord.ISendPassWordView view) {
        super(view);
    }

    @Override
    public void commitSendPassWord(String pwdOne) {
        Map<String,String> map=new HashMap<>();
        // Encoding happens here, so callers must pass the password as typed. Passing an already
        // encoded value would encode it twice.
        map.put("pwdOne", MD5PasswordEncoder.encode(pwdOne));
        RetrofitManager.getInstance().createService(ApiService.class).sendPassWord(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<Integer>(mView,0) {
                    @Override
                    public void onNext(Integer result) {
                        mView.getSendPassWordSuccess(result);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getSendPassWordError(responeThrowable);
                    }
                });
    }

    @Override
    public void changePassWord(String phone, String newPwd) {
        HashMap<String,String> param =new HashMap<>();
        // The phone is sent under the key driverPhone, not phone, and goes out as given.
        param.put("driverPhone",phone);
        param.put("newPwd",MD5PasswordEncoder.encode(newPwd));
        RetrofitManager.getInstance().createService(ApiService.class).changePassWord(param)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<Integer>(mView,0) {
                    @Override
                    public void onNext(Integer result) {
                        // The Integer is forwarded unchanged; this class does not interpret it.
                        mView.getChangePassWordSuccess(result);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getChangePassWordError(responeThrowable);
                    }
                });
    }
}
