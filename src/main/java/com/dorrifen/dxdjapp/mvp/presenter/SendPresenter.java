/*
 * Binds an ISendView to BasePresenter and adds no requests or state of its own.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.mvp.view.ISend;
import com.yisingle.baselibray.base.BasePresenter;

public class SendPresenter  extends BasePresenter<ISend.ISendView> implements ISend.ISendPresenter {

    public SendPresenter(ISend.ISendView view) {
        super(view);
    }
}
