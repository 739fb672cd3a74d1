/*
 * Empty contract for the screen that waits for the passenger to pay; only BaseView's methods
 * apply.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.yisingle.baselibray.base.BaseView;

//等待乘客支付
public interface IWaitCustomerPay {
    interface IWaitCustomerPayView extends BaseView {
    }

    interface IWaitCustomerPayPresenter {
    }
}
