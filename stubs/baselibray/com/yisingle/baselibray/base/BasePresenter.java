// Replacement of the unserved base library com.yisingle.baselibray, written from the app's callers.
package com.yisingle.baselibray.base;

public class BasePresenter<V> {
    protected V mView;

    public BasePresenter(V mView) {
        this.mView = mView;
    }

    /** Called when the screen is destroyed. mView is kept: an answer still in flight reaches the finished screen harmlessly. */
    public void onDestory() {
    }
}
