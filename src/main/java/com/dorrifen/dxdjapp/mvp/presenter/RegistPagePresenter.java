/*
 * Sends a single parameterless queryRestistJD request and passes the resulting DriverAudit, or the
 * ResponeThrowable on failure, to the IRegistPageView. The presenter keeps no state, so every
 * commitRegistPage call issues a fresh request.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.DriverAudit;
import com.dorrifen.dxdjapp.mvp.view.IRegistPage;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;

public class RegistPagePresenter extends BasePresenter<IRegistPage.IRegistPageView> implements IRegistPage.IRegistPagePresenter {

    public RegistPagePresenter(IRegistPage.IRegistPageView view) {
        super(view);
    }

    @Override
    public void commitRegistPage() {
        // The map is left empty because the method takes no arguments, so nothing from the caller
        // reaches the request.
        HashMap<String,String> map=new HashMap<>();
        RetrofitManager.getInstance().createService(ApiService.class).queryRestistJD(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<DriverAudit>(mView,0) {
                    @Override
                    public void onNext(DriverAudit data) {
                        // The DriverAudit is handed over as parsed. Its fields are not checked
                        // here.
                        mView.getRegistPageSuccess(data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getRegistPageError(responeThrowable);
                    }
                });
    }
}
