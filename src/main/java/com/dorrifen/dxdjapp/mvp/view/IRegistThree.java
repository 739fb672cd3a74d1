/*
 * Contract for a registration step. commitRegistThree sends five strings and an int type, and the
 * view receives a primitive int result or the error.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

//添加服务车辆
public interface IRegistThree {
    interface IRegistThreeView extends BaseView {
        void getRegistThreeSuccess(int response);//成功
        void getRegistThreeError(ExceptionHandle.ResponeThrowable throwable);//失败
    }
    interface IRegistThreePresenter {
        void commitRegistThree(String driver_jsz_type, String driver_cljszrq, String driver_jszbh, String jszzm_url, String jszfm_url, int type);
    }
}
