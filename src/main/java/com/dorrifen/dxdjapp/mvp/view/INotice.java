/*
 * Contract between the notice screen and NoticePresenter: getNoticeData answers through
 * NoticeDataOk with the notice list or through NoticeDataError with a code and message.
 */
package com.dorrifen.dxdjapp.mvp.view;

import com.dorrifen.dxdjapp.bean.DriverNoticeInfo;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

import java.util.List;

//消息通知
public interface INotice {
    interface INoticeView extends BaseView {
        void NoticeDataOk(List<DriverNoticeInfo> infos);
        void NoticeDataError(ExceptionHandle.ResponeThrowable throwable);
    }

    interface INoticePresenter {
        void getNoticeData();
    }
}
