/*
 * Contract for the personal account screen. findPersonCent sends a driver number and an int type,
 * and the view gets the result through getPersonCentSuccess or the error.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.yisingle.baselibray.base.BaseView;

public interface IPersonCent {
    interface IPersonCentView extends BaseView {
        void getPersonCentSuccess(Driver response);//加载显示个人账户信息成功
        void getPersonCentError(ExceptionHandle.ResponeThrowable throwable);//加载显示个人账户信息失败
    }

    interface IPersonCentPresenter {
        /**
         * Success delivers a single Driver.
         */
        void findPersonCent(String driverXh, int type);
    }
}
