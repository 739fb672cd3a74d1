package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

//添加服务车辆
public interface IRegistThree {
    interface IRegistThreeView extends BaseView {
        /**
         * Success delivers a plain int.
         */
        void getRegistThreeSuccess(int response);//成功
        void getRegistThreeError(ExceptionHandle.ResponeThrowable throwable);//失败
    }
    interface IRegistThreePresenter {
        /**
         * step is an int and every other field a String. pictrue keeps its spelling.
         */
        void commitRegistThree(String xh, String licensePlate, String operationNature, String driver, String pictrue, int step);
    }
}
