/*
 * Fetches the driver's online-time records and reports them to the view. It takes the same path as
 * the notice request: the shared Retrofit client, RxUtils unwrapping the 200 envelope on io and
 * delivering on the main thread, and ApiSubscriber routing the outcome to the overrides below.
 * Those overrides call the view's Ok or Error method.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.DriverUpDownLineHisTotal;
import com.dorrifen.dxdjapp.mvp.view.ITime;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线时长: the driver is known to the server by the login token, so the body is empty.
 */
public class TimePresenter extends BasePresenter<ITime.ITimeView> implements ITime.ITimePresenter {

    public TimePresenter(ITime.ITimeView view) {
        super(view);
    }

    @Override
    public void getDriverUpLineTimeByUserM() {
        // Sent empty; any field added here goes into the getDriverUpLineTimeByUserM request.
        Map<String, String> map = new HashMap<>();
        RetrofitManager.getInstance().createService(ApiService.class).getDriverUpLineTimeByUserM(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<List<DriverUpDownLineHisTotal>>(mView, 0) {
                    @Override
                    public void onNext(List<DriverUpDownLineHisTotal> infos) {
                        // The list is passed on as received, neither sorted nor converted: each
                        // record holds a day or month as text and a minute count as a string. It
                        // may be null on a 200 answer that has no response.
                        mView.getDriverUpLineTimeByUserMOk(infos);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getDriverUpLineTimeByUserMError(responeThrowable);
                    }
                });
    }
}
