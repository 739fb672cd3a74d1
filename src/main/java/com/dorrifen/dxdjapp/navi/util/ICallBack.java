/*
 * Declares a callback that is told an operation has finished and receives an int command code.
 */
package com.dorrifen.dxdjapp.navi.util;

public interface ICallBack {
    public void onCompleted(int cmd);
}
