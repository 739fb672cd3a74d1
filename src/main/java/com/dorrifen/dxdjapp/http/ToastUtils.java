package com.dorrifen.dxdjapp.http;

/**
 * Same as util.ToastUtils, which does the work.
 */
public class ToastUtils {
    public static void show(CharSequence msg) {
        com.dorrifen.dxdjapp.util.ToastUtils.show(msg);
    }
}
