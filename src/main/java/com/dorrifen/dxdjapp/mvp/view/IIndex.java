/*
 * Contract for the index screen. commitRegistPage takes no arguments and returns a DriverAudit or
 * an error, the same shape as IRegistPage.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverAudit;
import com.yisingle.baselibray.base.BaseView;

public interface IIndex {

    interface IIndexView extends BaseView {
        void getRegistPageSuccess(DriverAudit userAudit);//成功
        void getRegistPageError(ExceptionHandle.ResponeThrowable throwable);//失败
    }

    interface IIndexPresenter {
        void commitRegistPage();
    }
}
