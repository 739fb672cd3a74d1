/*
 * Contract for binding a WeChat account: BindVX sends the driver id, openid and nickname, and the
 * answer comes back as a JSONObject or a ResponeThrowable.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

//绑定微信
public interface IWXEntry {
    interface IWXEntryView extends BaseView {
        void BindVXSuccess(JSONObject jsonObject);
        void BindVXError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface IWXEntryPresenter {
        void BindVX(String driverId, String openid, String nickname);
    }
}
