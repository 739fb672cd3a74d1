/*
 * Base RxJava Subscriber that ties a request's lifecycle to an optional BaseView. It shows a
 * loading indicator keyed by type when the subscription starts and dismisses it on completion or
 * error. Every failure is converted into an ExceptionHandle.ResponeThrowable and passed to the
 * subclass's abstract onError.
 */
package com.dorrifen.dxdjapp.rx;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.yisingle.baselibray.base.BaseView;

import rx.Subscriber;

public abstract class ApiSubscriber<T> extends Subscriber<T> {
    private BaseView mBaseView;
    /**
     * Loading is shown by default; only the four-argument constructor can turn it off.
     */
    private boolean isshowLoading = true;
    private boolean showToast;
    private int type = 0;

    /**
     * With no view, onStart, onCompleted and the view calls in onError do nothing, and only the
     * abstract error callback runs.
     */
    public ApiSubscriber() {

    }

    public ApiSubscriber(BaseView mBaseView, int type) {

        this.mBaseView = mBaseView;
        // Toasts default to on exactly when a view is supplied.
        this.showToast = null != mBaseView;
        this.type = type;
    }

    public ApiSubscriber(BaseView mBaseView, boolean showToast, int type) {

        this.mBaseView = mBaseView;
        this.showToast = showToast;
        this.type = type;
    }

    public ApiSubscriber(BaseView mBaseView, boolean showToast, boolean isshowLoading, int type) {

        this.mBaseView = mBaseView;
        this.showToast = showToast;
        this.isshowLoading = isshowLoading;
        this.type = type;
    }

    @Override
    public void onStart() {
        if (isshowLoading) {
            if (null != mBaseView) {
                mBaseView.showLoading(type);
            }
        }
    }

    @Override
    public void onCompleted() {
        if (isshowLoading) {
            if (null != mBaseView) {
                mBaseView.dismissLoading(type);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (isshowLoading) {
            if (null != mBaseView) {
                mBaseView.dismissLoading(type);
                // The view's error hook runs only while loading display is on, so a subscriber
                // built with isshowLoading false never reaches it.
                mBaseView.onError(type);
            }
        }

        // Only Exceptions go through ExceptionHandle; other Throwables, such as Errors, are
        // wrapped with status UNKNOWN (1000).
        if (e instanceof Exception) {
            //访问获得对应的Exception
            onError(ExceptionHandle.handleException(e));
        } else {
            //将Throwable 和 未知错误的status code返回
            onError(new ExceptionHandle.ResponeThrowable(e, ExceptionHandle.UNKNOWN));
        }

    }

    /**
     * 错误回调
     */
    public abstract void onError(ExceptionHandle.ResponeThrowable ex);

}
