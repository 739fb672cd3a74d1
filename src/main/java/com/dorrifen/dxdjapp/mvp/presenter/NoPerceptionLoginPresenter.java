/*
 * Performs a login that sends the driver's credentials together with app version and device
 * details through ApiService.loginDriver. On success it delivers a Driver to INoLogin.ILoginView.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.mvp.view.INoLogin;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class NoPerceptionLoginPresenter extends BasePresenter<INoLogin.ILoginView> implements INoLogin.ILoginPresenter {

    public NoPerceptionLoginPresenter(INoLogin.ILoginView mView) {
        super(mView);
    }


    @Override
    public void NPlogin(String driverPhone, String driverPassword, String device, String versionName, String versionCode, String phoneBrand, String phoneModel, int buildLevel, String buildVersion) {
        Map<String, Object> map = new HashMap<>();
        map.put("driverPhone", driverPhone);
        map.put("driverPassword", driverPassword);
        map.put("device", device);
        map.put("versionName", versionName);
        map.put("versionCode", versionCode);
        map.put("phoneBrand", phoneBrand);
        map.put("phoneModel", phoneModel);
        map.put("buildLevel", buildLevel);
        map.put("buildVersion", buildVersion);
        RetrofitManager.getInstance().createService(ApiService.class).loginDriver(map)
                .compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<Driver>(null, 0) {
            @Override
            public void onNext(Driver driver) {
                // mView is read when the reply arrives and checked for null first. If it is null,
                // the result is dropped instead of throwing.
                if (mView != null) {
                    mView.NPloginSuccess(driver);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                if (mView != null) {
                    mView.NPloginError(throwable);
                }
            }
        });

    }
}
