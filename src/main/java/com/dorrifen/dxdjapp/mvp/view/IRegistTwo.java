package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoLog;
import com.yisingle.baselibray.base.BaseView;

public interface IRegistTwo {
    interface IRegistTwoView extends BaseView {
        /**
         * Success delivers a plain int.
         */
        void getRegistTwoSuccess(int response);//成功
        void getRegistTwoError(ExceptionHandle.ResponeThrowable throwable);//失败
        void upLogInfoSuccess(String upUpLogStatus);
        void upLogInfoError(ExceptionHandle.ResponeThrowable throwable);
        
    }
    interface IRegistTwoPresenter {
        /**
         * Eight String parameters come before the int step, so swapped arguments still compile.
         * Keep to the declared order.
         */
        void commitRegistTwo(String xh, String regType, String name, String nation, String idno, String carNo, String idno_pic, String name_pic, int step);
        void upLogInfo(TradeInfoLog trs);
        /**
         * Same nine-String signature as in the other presenter interfaces.
         */
        void UpPermission(String trade_no, String total_price, String delta, String drivercon, String started, String ended, String status, String from_type, String level_id);

    }
}
