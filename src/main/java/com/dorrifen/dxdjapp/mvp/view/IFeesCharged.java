package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

import java.util.HashMap;

//费用确认
public interface IFeesCharged {

    //费用确认  修改司机状态  计算司机营收-信息费金额
    interface IFeesChargedView extends BaseView {
        void getTradeInfoFeeSuccess(JSONObject integer);
        void getTradeInfoFeeError(ExceptionHandle.ResponeThrowable throwable);
        void getTradeInfoFeeUserCallSuccess(JSONObject integer);
        void getTradeInfoFeeUserCallError(ExceptionHandle.ResponeThrowable throwable);
        /**
         * Success gives a String-to-String map, unlike the JSONObject results of the other calls
         * here.
         */
        void updateDriverStatusAndGenerateDriverAmountSuccess(HashMap<String, String> stringStringHashMap);

        void updateDriverStatusAndGenerateDriverAmountError(ExceptionHandle.ResponeThrowable throwable);
    }
    /**
     * status is an Integer rather than an int in updateDriverStatusAndGenerateDriverAmount, so
     * null can be passed.
     */
    interface IFeesChargedPresenter {
        //        费用确认
        void getTradeInfoFee(String trade_no, int level_id);
        //        用户信息费
        void getTradeInfoFeeUserCall(String trade_no, int level_id);
        //修改司机状态  计算司机营收-信息费入库
        void updateDriverStatusAndGenerateDriverAmount(String trade_no, int level_id, int money, Integer status);
        /**
         * Every UpPermission value is a String, level_id included, while the other methods here
         * take level_id as an int.
         */
        void UpPermission(String trade_no, String total_price, String delta, String drivercon, String started, String ended, String status, String from_type, String level_id);

    }
}
