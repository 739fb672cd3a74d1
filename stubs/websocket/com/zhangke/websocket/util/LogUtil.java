// Replacement of the unserved com.zhangke.websocket LogUtil, written from the app's callers.
package com.zhangke.websocket.util;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
