/*
 * Contract for payment records. The presenter queries by driver number and an int types value, and
 * the view receives a list of DriverWallet entries or the error.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverWallet;
import com.yisingle.baselibray.base.BaseView;

import java.util.List;

public interface IPaymentRecords {
    interface IPaymentRecordsView extends BaseView {
        void getDriverWalletByDriverXhSuccess(List<DriverWallet> response);//支付记录方法成功
        void getDriverWalletByDriverXhError(ExceptionHandle.ResponeThrowable throwable);//支付记录方法失败
    }

    interface IPaymentRecordsPresenter {
        void getDriverWalletByDriverXh(String driver_xh, int types);
    }
}
