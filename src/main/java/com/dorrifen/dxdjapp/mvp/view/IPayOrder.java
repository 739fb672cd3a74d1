package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

public interface IPayOrder {
    /**
     * Only the list callbacks are declared here. The other requests have no result callback in
     * this view.
     */
    interface IPayOrderView extends BaseView {

        void getStartListOrderSuccess(JSONObject response);//接单列表成功
        void getStartListOrderError(ExceptionHandle.ResponeThrowable throwable);//接单列表失败

    }

    interface IPayOrderPresenter {



        void commitDriverStatus(String status);//接单列表
        void submitDriverOrderQueryBonuses(String trade_no, String from_type);
        /**
         * All nine UpPermission values are strings.
         */
        void UpPermission(String trade_no, String total_price, String delta, String drivercon, String started, String ended, String status, String from_type, String level_id);
        /**
         * Takes the value as a String. ZJOrderPresenter sends it under the key "downAndLoad".
         */
        void insertAndUpdateDriver(String downAndLoad);//保存当前位置

    }
}
