// Replacement of the unserved base library com.yisingle.baselibray, written from the app's callers.
package com.yisingle.baselibray.base;

public interface BaseView {
    void showLoading(int type);

    void dismissLoading(int type);

    void onError(int type);
}
