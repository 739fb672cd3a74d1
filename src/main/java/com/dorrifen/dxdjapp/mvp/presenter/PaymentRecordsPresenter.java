/*
 * Fetches a driver's wallet entries and gives the list to IPaymentRecords.IPaymentRecordsView, or
 * gives it the ResponeThrowable on failure.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.DriverWallet;
import com.dorrifen.dxdjapp.mvp.view.IPaymentRecords;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentRecordsPresenter extends BasePresenter<IPaymentRecords.IPaymentRecordsView> implements IPaymentRecords.IPaymentRecordsPresenter {


    public PaymentRecordsPresenter(IPaymentRecords.IPaymentRecordsView mView) {
        super(mView);
    }

    @Override
    public void getDriverWalletByDriverXh(String driverxh, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("driver_xh", driverxh);
        RetrofitManager.getInstance().createService(ApiService.class).getDriverWalletByDriverXh(map).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<List<DriverWallet>>(mView,type) {
                    @Override
                    public void onNext(List<DriverWallet> driverWallets) {
                    mView.getDriverWalletByDriverXhSuccess(driverWallets);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        mView.getDriverWalletByDriverXhError(throwable);
                    }
                });
    }


}
