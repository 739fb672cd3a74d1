/*
 * Submits the third registration step. Three driver fields and two URL strings go out in one
 * registeredThreeDriver request, and the Integer reply or the ResponeThrowable goes back to the
 * IRegistThreeView. The extra type argument is kept out of the request and given only to the
 * subscriber.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IRegistThree;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RegistThreePresenter extends BasePresenter<IRegistThree.IRegistThreeView> implements IRegistThree.IRegistThreePresenter {

    public RegistThreePresenter(IRegistThree.IRegistThreeView view) {
        super(view);
    }

    @Override
    public void commitRegistThree(String driver_jsz_type, String driver_cljszrq,
                                  String driver_jszbh, String jszzm_url, String jszfm_url,int type) {
        // The two URL parameters and their request keys have different names: jszzm_url is sent as
        // driver_jszzmxp and jszfm_url as driver_jszfmxp. Renaming either side must keep this
        // mapping. The other three fields keep their parameter names as keys.
        Map<String, String> map = new HashMap<>();
        map.put("driver_jsz_type", driver_jsz_type);
        map.put("driver_cljszrq", driver_cljszrq);
        map.put("driver_jszbh", driver_jszbh);
        map.put("driver_jszzmxp", jszzm_url);
        map.put("driver_jszfmxp", jszfm_url);

        RetrofitManager.getInstance().createService(ApiService.class).registeredThreeDriver(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<Integer>(mView,type) {
                    @Override
                    public void onNext(Integer result) {
                        mView.getRegistThreeSuccess(result);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getRegistThreeError(responeThrowable);
                    }
                });
    }
}
