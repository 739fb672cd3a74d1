/*
 * Presenter that asks the server for the current driver's audit result and passes the outcome to
 * its bound view. Each call builds a fresh service from the shared Retrofit manager and runs the
 * response through the common API transformer. It then routes a DriverAudit result to the view's
 * success callback and any handled failure to its error callback.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.DriverAudit;
import com.dorrifen.dxdjapp.mvp.view.IAuditing;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;

public class AuditingPresenter extends BasePresenter<IAuditing.IAuditingView> implements IAuditing.IAuditingPresenter {

    public AuditingPresenter(IAuditing.IAuditingView mView) {
        super(mView);
    }

    @Override
    public void commitAuditing() {
        // The request carries an empty map; no parameters are added before sending.
        HashMap<String, String> map = new HashMap<>();
        // ApiSubscriber is given the view and type 0 in addition to the success and error
        // overrides below.
        RetrofitManager.getInstance().createService(ApiService.class)
                .auditResult(map).compose(RxUtils.apiChildTransformer()).subscribe(new ApiSubscriber<DriverAudit>(mView, 0) {
            @Override
            public void onNext(DriverAudit driverAudit) {
                mView.getAuditingSuccess(driverAudit);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                mView.getAuditingError(responeThrowable);
            }
        });
    }
}
