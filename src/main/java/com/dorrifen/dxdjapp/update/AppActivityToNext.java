/*
 * Callback with one method for an available update and one for none.
 */
package com.dorrifen.dxdjapp.update;

/**
 * Result of BaseActivity.UpdateAppByVersion.
 */
public interface AppActivityToNext {
    void onIsUpdate();

    void onNoUpDate();
}
