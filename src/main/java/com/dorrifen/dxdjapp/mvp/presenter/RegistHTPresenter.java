/*
 * Drives two calls for the IRegisthtView: fetching a registeredHT record for a company name, and
 * sending the setOkHt request with no parameters. Each call builds its request map, sends it
 * through the shared Retrofit service and RxUtils.apiChildTransformer, and forwards the parsed
 * result or the ResponeThrowable to a matching view callback. The two calls share no state, and
 * nothing here enforces an order between them, so the calling view must sequence them itself.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.registeredHT;
import com.dorrifen.dxdjapp.mvp.view.IRegistht;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RegistHTPresenter extends BasePresenter<IRegistht.IRegisthtView> implements IRegistht.IRegisthtPresenter {

    public RegistHTPresenter(IRegistht.IRegisthtView view) {
        super(view);
    }

    @Override
    public void getHTbyCompany(String company) {

        // Only the company key is sent. A null company is stored as a null value, since HashMap
        // accepts nulls.
        Map<String,String> param =new HashMap<>();
        param.put("company",company);

        RetrofitManager.getInstance().createService(ApiService.class).registeredHT(param).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<registeredHT>(mView,0) {
                   @Override
                   public void onNext(registeredHT s) {
                       mView.getHTbyCompanySuccess(s);
                   }
                   @Override
                   public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getHTbyCompanyErr(responeThrowable);
                   }
               });
    }

    @Override
    public void setHTOK() {
        // The map stays empty, so the request carries no parameters from this method.
        HashMap<String,String> param =new HashMap<>();
        RetrofitManager.getInstance().createService(ApiService.class).setOkHt(param).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<String>(mView,0) {
                    @Override
                    public void onNext(String s) {
                        // The String body is ignored, so setOKSuccess only signals that the call
                        // completed without error.
                        mView.setOKSuccess();
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.setOKErr(responeThrowable);
                    }
                });
    }
}
