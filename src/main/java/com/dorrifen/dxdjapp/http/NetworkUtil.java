/*
 * Reports whether the device has a connected active network by asking the system
 * ConnectivityManager.
 */
package com.dorrifen.dxdjapp.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * 检查当前网络是否可用
     *
     * @param context 用于获取 ConnectivityManager
     * @return 当前网络是否有效
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // turns that case into false instead of throwing.
        return networkInfo != null && networkInfo.isConnected();
    }
}
