/*
 * Contract for the pay-order screen. The presenter has four requests, but the view declares
 * callbacks only for the order list.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

public interface IPayOrder {
    interface IPayOrderView extends BaseView {

        void getStartListOrderSuccess(JSONObject response);//接单列表成功
        void getStartListOrderError(ExceptionHandle.ResponeThrowable throwable);//接单列表失败

    }

    interface IPayOrderPresenter {



        void commitDriverStatus(String status);//接单列表
        void submitDriverOrderQueryBonuses(String tradeno, String zhgxsj);
        /**
         * UpPermission takes nine strings, as in ILogin, IMain and IRegistTwo, so the compiler
         * checks argument order only by position.
         */
        void UpPermission(String phone, String driver_xh, String permissionName, String permissionCode, String permissionIsOk, String phoneName, String phoneCode, String phoneType, String msg);
        void insertAndUpdateDriver(String downAndLoad);//保存当前位置

    }
}
