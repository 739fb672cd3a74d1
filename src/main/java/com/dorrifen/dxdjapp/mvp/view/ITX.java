/*
 * Empty contract for the withdrawal screen; only BaseView's methods apply.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.yisingle.baselibray.base.BaseView;

//提现
public interface ITX {
    interface ITXView extends BaseView {
    }

    interface ITXPresenter {
    }
}
