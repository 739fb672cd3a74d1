/*
 * Binds an ITXView to BasePresenter and adds no requests or state of its own.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.mvp.view.ITX;
import com.yisingle.baselibray.base.BasePresenter;

public class TXPresenter  extends BasePresenter<ITX.ITXView> implements ITX.ITXPresenter{

    public TXPresenter(ITX.ITXView view) {
        super(view);
    }
}
