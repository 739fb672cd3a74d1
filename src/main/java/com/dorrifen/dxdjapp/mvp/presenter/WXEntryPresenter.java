/*
 * Sends a bindVX request carrying an openid, a driver id and a nickname, and reports the server's
 * JSON reply or failure to the view's BindVXSuccess or BindVXError. The presenter keeps no state,
 * so each call is independent.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.IWXEntry;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class WXEntryPresenter extends BasePresenter<IWXEntry.IWXEntryView> implements IWXEntry.IWXEntryPresenter {

    public WXEntryPresenter(IWXEntry.IWXEntryView view) {
        super(view);
    }

    @Override
    public void BindVX(String driverId, String openid, String nickname) {
        // The map holds only strings. Insertion order has no effect because a HashMap does not
        // keep it.
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        // The driverId parameter is sent under the key driver_xh, the same key the permission
        // uploads in other presenters use.
        map.put("driver_xh", driverId);
        map.put("nickname", nickname);
        RetrofitManager.getInstance().createService(ApiService.class).bindVX(map)
                .compose(RxUtils.<JSONObject>apiChildTransformer())
                .subscribe(new ApiSubscriber<JSONObject>(mView, 0) {
                    @Override
                    public void onNext(JSONObject result) {
                        // The JSONObject reply goes to the view as is. Reading its fields is the
                        // view's job.
                        mView.BindVXSuccess(result);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        mView.BindVXError(responeThrowable);
                    }
                });
    }
}
