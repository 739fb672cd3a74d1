package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

import java.util.HashMap;

//费用确认
public interface IFeesCharged {

    //费用确认  修改司机状态  计算司机营收-信息费金额
    interface IFeesChargedView extends BaseView {
        void getTradeInfoFeeSuccess(JSONObject response);
        void getTradeInfoFeeError(ExceptionHandle.ResponeThrowable throwable);
        void getTradeInfoFeeUserCallSuccess(JSONObject response);
        void getTradeInfoFeeUserCallError(ExceptionHandle.ResponeThrowable throwable);
        /**
         * Success gives a String-to-String map, unlike the JSONObject results of the other calls
         * here.
         */
        void updateDriverStatusAndGenerateDriverAmountSuccess(HashMap<String, String> stringStringHashMap);

        void updateDriverStatusAndGenerateDriverAmountError(ExceptionHandle.ResponeThrowable throwable);
    }
    /**
     * userCall is an Integer rather than an int in updateDriverStatusAndGenerateDriverAmount, so
     * null can be passed.
     */
    interface IFeesChargedPresenter {
        //        费用确认
        void getTradeInfoFee(String tradeno, int type);
        //        用户信息费
        void getTradeInfoFeeUserCall(String tradeno, int type);
        //修改司机状态  计算司机营收-信息费入库
        void updateDriverStatusAndGenerateDriverAmount(String tradeno, int status, int paytype, Integer userCall);
        /**
         * Every UpPermission value is a String.
         */
        void UpPermission(String phone, String driver_xh, String permissionName, String permissionCode, String permissionIsOk, String phoneName, String phoneCode, String phoneType, String msg);

    }
}
