/*
 * Presenter for signing in a driver and for reporting phone permission states. The login call puts
 * the credentials together with app and device details into one map, sends it, and passes the
 * returned Driver or a handled error to the view. The permission call builds its own map and sends
 * it without telling the view the outcome. Each call creates its service from the shared Retrofit
 * manager and applies the common API transformer before subscribing.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.mvp.view.ILogin;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<ILogin.ILoginView> implements ILogin.ILoginPresenter {


    public LoginPresenter(ILogin.ILoginView mView) {
        super(mView);
    }


    @Override
    public void login(String driverPhone, String driverPassword, String device, String versionName, String versionCode, String phoneBrand, String phoneModel, int buildLevel, String buildVersion) {
        Map<String, Object> map = new HashMap<>();
        map.put("driverPhone", driverPhone);
        // The password is put into the map exactly as received. Unlike the password change
        // presenter, no encoding is applied here.
        map.put("driverPassword", driverPassword);
        map.put("device", device);
        map.put("versionName", versionName);
        map.put("versionCode", versionCode);
        map.put("phoneBrand", phoneBrand);
        map.put("phoneModel", phoneModel);
        // buildLevel is an int and is boxed to an Integer in the map, while versionCode and the
        // other values are sent as strings.
        map.put("buildLevel", buildLevel);
        map.put("buildVersion", buildVersion);
        RetrofitManager.getInstance()
                .createService(ApiService.class)
                .loginDriver(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<Driver>(mView, 0) {
                    @Override
                    public void onNext(Driver data) {
                        mView.loginSuccess(data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        mView.loginError(throwable);
                    }
                });
    }

    @Override
    public void UpPermission(String phone, String driver_xh, String permissionName, String permissionCode, String permissionIsOk, String phoneName, String phoneCode, String phoneType, String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("driver_xh", driver_xh);
        map.put("permissionName", permissionName);
        map.put("permissionCode", permissionCode);
        map.put("permissionIsOk", permissionIsOk);
        map.put("msg", msg);
        map.put("phone_name", phoneName);
        // The parameters phoneName, phoneCode and phoneType are sent under snake_case keys, while
        // the other keys are camelCase.
        map.put("phone_code", phoneCode);
        map.put("phone_type", phoneType);
        RetrofitManager.getInstance().createService(ApiService.class).upPermission(map)
                .compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<String>(null, 0) {
            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });
    }
}
