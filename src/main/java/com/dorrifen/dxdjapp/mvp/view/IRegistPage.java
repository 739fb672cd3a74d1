/*
 * Contract for the registration page. commitRegistPage takes no arguments, and the view receives a
 * DriverAudit or the error, matching IIndex.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverAudit;
import com.yisingle.baselibray.base.BaseView;

public interface IRegistPage {
    interface IRegistPageView extends BaseView {
        void getRegistPageSuccess(DriverAudit userAudit);//成功
        void getRegistPageError(ExceptionHandle.ResponeThrowable throwable);//失败
    }
    interface IRegistPagePresenter {
        void commitRegistPage();
    }
}
