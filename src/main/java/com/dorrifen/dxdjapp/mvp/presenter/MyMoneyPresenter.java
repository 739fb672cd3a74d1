/*
 * Loads the driver's money figures through two ApiService calls. Each call is composed with
 * RxUtils.apiChildTransformer() and subscribed with ApiSubscriber(mView, 0). The raw fastjson
 * JSONObject reply is handed to the view unparsed, so the view reads the fields itself.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IMyMoney;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class MyMoneyPresenter extends BasePresenter<IMyMoney.IMyMoneyView> implements IMyMoney.IMyMoneyPresenter{

    public MyMoneyPresenter(IMyMoney.IMyMoneyView mView) {
        super(mView);
    }

    @Override
    public void commitMyMoney() {
        HashMap<String, String> map = new HashMap<>();
        RetrofitManager.getInstance().createService(ApiService.class).getMyMoney(map).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.getMyMoneySuccess(jsonObject);

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getMyMoneyError(responeThrowable);
                    }
                });
    }

    @Override
    public void queryDriverRevenueByMonth(String year_month) {
        Map<String, String> map = new HashMap<>();
        map.put("year_month", year_month);
        RetrofitManager.getInstance().createService(ApiService.class).queryDriverRevenueByMonth(map).compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.getQueryDriverRevenueByMonthSuccess(jsonObject);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.getQueryDriverRevenueByMonthError(responeThrowable);
                    }
                });
    }
}
