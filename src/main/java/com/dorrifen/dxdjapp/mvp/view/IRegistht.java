/*
 * Contract for a registration step. getHTbyCompany fetches a registeredHT for a company string,
 * and setHTOK has its own callbacks. setOKSuccess carries no data, and each request has a separate
 * error callback.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.registeredHT;
import com.yisingle.baselibray.base.BaseView;

public interface IRegistht {
    interface IRegisthtView extends BaseView {
        void getHTbyCompanySuccess(registeredHT registeredHT);
        void getHTbyCompanyErr(ExceptionHandle.ResponeThrowable throwable);
        void setOKSuccess();
        void setOKErr(ExceptionHandle.ResponeThrowable throwable);
    }
    interface IRegisthtPresenter {
        /**
         * setHTOK takes no arguments.
         */
        void getHTbyCompany(String company);
        void setHTOK();
    }
}
