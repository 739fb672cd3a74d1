/*
 * Fetches the driver's notices and reports them to the view. The request goes out through
 * RetrofitManager's shared client, RxUtils unwraps the envelope on an io thread and delivers on
 * the main thread, and ApiSubscriber routes the outcome to the onNext or onError override below.
 * Those overrides call NoticeDataOk or NoticeDataError on the view.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.bean.DriverNoticeInfo;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.view.INotice;
import com.dorrifen.dxdjapp.rx.ApiSubscriber;
import com.dorrifen.dxdjapp.rx.RxUtils;
import com.yisingle.baselibray.base.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息通知: the driver is known to the server by the login token, so the body is empty.
 */
public class NoticePresenter extends BasePresenter<INotice.INoticeView> implements INotice.INoticePresenter {

    public NoticePresenter(INotice.INoticeView view) {
        super(view);
    }

    @Override
    public void getNoticeData() {
        // Sent empty; any field added to this map goes into the getNoticeData request.
        Map<String, String> map = new HashMap<>();
        RetrofitManager.getInstance().createService(ApiService.class).getNoticeData(map)
                .compose(RxUtils.apiChildTransformer())
                .subscribe(new ApiSubscriber<List<DriverNoticeInfo>>(mView, 0) {
                    @Override
                    public void onNext(List<DriverNoticeInfo> infos) {
                        // infos can be null when the server answers 200 with no response, because
                        // the transformer passes response on unchecked.
                        mView.NoticeDataOk(infos);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // Non-200 envelopes and transport failures both reach the view through
                        // this one callback.
                        mView.NoticeDataError(responeThrowable);
                    }
                });
    }
}
