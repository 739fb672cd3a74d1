/*
 * Contract for a registration step that also uploads a log entry and permission data.
 * commitRegistTwo answers with a primitive int, and the upLogInfo callbacks carry a status string.
 * This view declares no callback for UpPermission.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoLog;
import com.yisingle.baselibray.base.BaseView;

public interface IRegistTwo {
    interface IRegistTwoView extends BaseView {
        void getRegistTwoSuccess(int response);//成功
        void getRegistTwoError(ExceptionHandle.ResponeThrowable throwable);//失败
        void upLogInfoSuccess(String upUpLogStatus);
        void upLogInfoError(ExceptionHandle.ResponeThrowable throwable);
        
    }
    interface IRegistTwoPresenter {
        /**
         * Eight String parameters come before the int type, so swapped arguments still compile.
         * Keep to the declared order.
         */
        void commitRegistTwo(String driver_xm, String driver_jg, String contact_person, String contact_phone, String contact_gx, String driver_sfzhm, String sfzzm_url, String sfzfm_url, int type);
        void upLogInfo(TradeInfoLog trs);
        /**
         * Its nine strings are matched only by position, so keep the declared order used by the
         * other contracts.
         */
        void UpPermission(String phone, String driver_xh, String permissionName, String permissionCode, String permissionIsOk, String phoneName, String phoneCode, String phoneType, String msg);

    }
}
