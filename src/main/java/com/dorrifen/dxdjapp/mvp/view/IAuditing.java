/*
 * Contract for the auditing screen. commitAuditing takes no arguments, and its outcome returns as
 * a DriverAudit or an error.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverAudit;
import com.yisingle.baselibray.base.BaseView;

//审核中
public interface IAuditing {
    interface IAuditingView extends BaseView {
        void getAuditingSuccess(DriverAudit da);//成功
        void getAuditingError(ExceptionHandle.ResponeThrowable throwable);//失败
    }
    interface IAuditingPresenter {
        void commitAuditing();//获取审核中驾驶员信息
    }
}
