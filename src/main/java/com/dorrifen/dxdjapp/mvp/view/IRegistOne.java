/*
 * Contract for the first registration step. The presenter submits an address, a city and a company
 * id, and can look up companies for a city. Each of the two requests has its own success and error
 * callback.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

public interface IRegistOne {

    interface IRegistOneView extends BaseView {
        void getRegistOneSuccess(Integer response);
        void getRegistOneError(ExceptionHandle.ResponeThrowable throwable);
        void getCompanyNameSuccess(JSONObject response);
        /**
         * gettCompanyNameError is spelt with a doubled t, and implementers must match it.
         */
        void gettCompanyNameError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface IRegistOnePresenter {
        void commitRegistOne(String driverAddress, String driverCity, String companyId);
        void getCompanyName(String city);
    }
}
