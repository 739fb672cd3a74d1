/*
 * Empty contract for the settings screen; only BaseView's methods apply.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.yisingle.baselibray.base.BaseView;

//设置
public interface ISend {
    interface ISendView extends BaseView {
    }

    interface ISendPresenter {
    }
}
