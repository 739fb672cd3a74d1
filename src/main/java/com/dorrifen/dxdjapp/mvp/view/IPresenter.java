/*
 * Presenter lifecycle contract: two Bundle hooks plus the Class object of the view type T.
 */
package com.dorrifen.dxdjapp.mvp.view;

import android.os.Bundle;

public interface IPresenter<T> {
    /**
     * 管理View
     */
    void create(Bundle savedInstanceState);

    void created(Bundle savedInstanceState);

    Class<T> getViewClass();


}
