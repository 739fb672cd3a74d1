/*
 * Contract for recharge records. commitRechargeRecord sends two ints, and the view receives
 * DriverWallet entries or the error.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverWallet;
import com.yisingle.baselibray.base.BaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IRechargeRecord {
    interface IRechargeRecordView extends BaseView {
        /**
         * This callback returns an ArrayList of maps rather than void, so the implementing view
         * must supply one.
         */
        ArrayList<Map<String,Object>> getRechargeRecordSuccess(List<DriverWallet> driverWallets);//充值记录方法成功
        void getRechargeRecordError(ExceptionHandle.ResponeThrowable throwable);//已充值记录方法失败
    }

    interface IRechargeRecordPresenter {
        /**
         * Both arguments are ints.
         */
        void commitRechargeRecord(int type,int status);
    }
}
