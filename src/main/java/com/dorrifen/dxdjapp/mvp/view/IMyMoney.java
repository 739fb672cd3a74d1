/*
 * Contract for the earnings screens. It has two requests: one without arguments, and one that
 * takes a month string. Each request has its own success and error callback.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

import java.util.ArrayList;
import java.util.Map;

public interface IMyMoney {
    interface IMyMoneyView extends BaseView {
        /**
         * Both success callbacks return an ArrayList of maps as well as receiving the JSONObject,
         * so implementers must supply a list, not void.
         */
        ArrayList<Map<String,Object>> getMyMoneySuccess(JSONObject response);//已结算金额方法成功
        void getMyMoneyError(ExceptionHandle.ResponeThrowable throwable);//已结算金额方法失败
        ArrayList<Map<String,Object>> getQueryDriverRevenueByMonthSuccess(JSONObject response);
        void getQueryDriverRevenueByMonthError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface IMyMoneyPresenter {
        void commitMyMoney();
        void queryDriverRevenueByMonth(String currentMonth);//查询司机月份账单
    }
}
