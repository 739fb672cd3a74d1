package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverStatisticData;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoLog;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoTime;
import com.yisingle.baselibray.base.BaseView;

import java.util.List;

public interface IMain {


    /**
     * View for the main screen. Each request has a success and error callback pair.
     */
    interface IMainView extends BaseView {
        void queryOrderSuccess(TradeInfo tradeInfo);//查订单详情成功
        void queryOrderError(ExceptionHandle.ResponeThrowable throwable);//查订单详情失败
        void historyOrderSuccess(List<TradeInfoTime> response);//历史订单方法成功
        void historyOrderError(ExceptionHandle.ResponeThrowable throwable);//历史订单方法失败

        void getStartListOrderSuccess(JSONObject response);//接单列表成功
        void getStartListOrderError(ExceptionHandle.ResponeThrowable throwable);//接单列表失败
        /**
         * getUpLog delivers a list of TradeInfoLog, while upLogInfo reports a single status
         * string.
         */
        void getUpLogSuccess(List<TradeInfoLog> response);//轨迹上传成功
        void getUpLogError(ExceptionHandle.ResponeThrowable throwable);//轨迹上传失败
        void upLogInfoSuccess(String upUpLogStatus);
        void upLogInfoError(ExceptionHandle.ResponeThrowable throwable);

        void getCountAndMoneySuccess(DriverStatisticData ds);//当日营收
        void getCountAndMoneyError(ExceptionHandle.ResponeThrowable throwable);//当日营收

        /**
         * Results of commitDriverStatusRunning arrive here.
         */
        void commitDriverStatusRunningSuccess(JSONObject response);//修改司机接单状态(开始行程)
        void commitDriverStatusRunningError(ExceptionHandle.ResponeThrowable throwable);//修改司机接单状态(开始行程)


    }

    interface IMainPresenter {
        void queryOrder(String tradeno);//查订单详情
        /**
         * Takes the driver number and a year and month as strings. IHistoryOrder's historyOrder
         * takes different arguments.
         */
        void historyOrder(String driverxh, String yearMonth);//历史订单
        void upLogInfo(TradeInfoLog tradeInfoLog);
        void getUpLoadOrderNo();
        void commitDriverStatus(String status);//接单列表
        void saveVolume(String volume);//音量
        /**
         * type is an int.
         */
        void findCountMoney(String driverXh, int type);//当日营收
        /**
         * Both the status and the trade number are strings.
         */
        void commitDriverStatusRunning(String status, String tradeno);//开始行程
        /**
         * ZJOrderPresenter's version sends this value under the key "downAndLoad" and ignores the
         * result.
         */
        void insertAndUpdateDriver(String downAndLoad);//保存当前位置
        /**
         * All nine values are strings.
         */
        void UpPermission(String phone, String driver_xh, String permissionName, String permissionCode, String permissionIsOk, String phoneName, String phoneCode, String phoneType, String msg);
    }


}
