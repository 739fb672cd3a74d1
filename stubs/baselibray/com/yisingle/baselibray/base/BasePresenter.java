// Replacement of the unserved base library com.yisingle.baselibray, written from the app's callers.
package com.yisingle.baselibray.base;

public class BasePresenter<V> {
    protected V mView;

    public BasePresenter(V mView) {
        this.mView = mView;
    }

    public void onDestory() {
        mView = null;
    }
}
