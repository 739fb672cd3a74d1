/*
 * Requests recharge records filtered by a type and a status code, and hands the returned list of
 * DriverWallet entries, or the wrapped failure, back to the IRechargeRecordView. The request goes
 * out through the shared Retrofit service, passes through RxUtils.apiChildTransformer, and ends in
 * an ApiSubscriber whose callbacks reach the view through mView, inherited from BasePresenter. The
 * presenter keeps no state, so each call sends a fresh request.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.DriverWallet;
import com.dorrifen.dxdjapp.mvp.view.IRechargeRecord;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeRecordPresenter extends BasePresenter<IRechargeRecord.IRechargeRecordView> implements IRechargeRecord.IRechargeRecordPresenter {

    public RechargeRecordPresenter(IRechargeRecord.IRechargeRecordView view) {
        super(view);
    }

    @Override
    public void commitRechargeRecord(int type, int status) {
        // Both ints are stored as boxed Integer values, which is why the map is typed Object
        // rather than String.
        Map<String ,Object> map =new HashMap<>();
        map.put("type",type);
        map.put("status",status);
        RetrofitManager.getInstance().createService(ApiService.class).commitRechargeRecord(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<List<DriverWallet>>(mView,0) {
                    @Override
                    public void onNext(List<DriverWallet> driverWallets) {
                        mView.getRechargeRecordSuccess(driverWallets);
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getRechargeRecordError(responeThrowable);
                    }
                });
    }
}
