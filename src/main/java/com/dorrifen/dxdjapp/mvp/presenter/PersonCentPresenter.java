/*
 * Loads a driver's personal-centre data as a Driver object and hands it, or the failure, to
 * IPersonCent.IPersonCentView.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.mvp.view.IPersonCent;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class PersonCentPresenter extends BasePresenter<IPersonCent.IPersonCentView> implements IPersonCent.IPersonCentPresenter {

    public PersonCentPresenter(IPersonCent.IPersonCentView mView) {
        super(mView);

    }

    @Override
    public void findPersonCent(String driverXh, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("driverXh", driverXh);
        RetrofitManager.getInstance().createService(ApiService.class).getpersonCent(map).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<Driver>(mView, type) {
                    @Override
                    public void onNext(Driver driver) {
                        mView.getPersonCentSuccess(driver);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getPersonCentError(responeThrowable);
                    }
                });
    }
}
