/*
 * Hands its view to BasePresenter and adds no server calls of its own.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.mvp.view.IWaitCustomerPay;
import com.yisingle.baselibray.base.BasePresenter;

public class WaitCustomerPayPresenter extends BasePresenter<IWaitCustomerPay.IWaitCustomerPayView> implements IWaitCustomerPay.IWaitCustomerPayPresenter {
    public WaitCustomerPayPresenter(IWaitCustomerPay.IWaitCustomerPayView view) {
        super(view);
    }
}
