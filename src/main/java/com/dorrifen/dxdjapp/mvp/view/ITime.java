/*
 * Contract for the online-time screen, implemented by TimePresenter: one request, answered with a
 * list of DriverUpDownLineHisTotal records or with an error.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverUpDownLineHisTotal;
import com.yisingle.baselibray.base.BaseView;

import java.util.List;

//在线时长
public interface ITime {
    interface ITimeView extends BaseView {
        void getDriverUpLineTimeByUserMOk(List<DriverUpDownLineHisTotal> infos);
        void getDriverUpLineTimeByUserMError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface ITimePresenter {
        void getDriverUpLineTimeByUserM();
    }
}
