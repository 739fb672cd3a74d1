// Replacement of the unserved XUpdate library (com.xuexiang.xupdate), written from the app's callers.
package com.xuexiang.xupdate.listener;

/** Told once per check, on the main thread, whether a newer version was found. */
public interface OnUpdateCheckListener {
    void onCheckResult(boolean hasUpdate);
}
