// Replacement of the unserved XUpdate library (com.xuexiang.xupdate), written from the app's callers.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IFileEncryptor;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/** Global settings of the update check; newBuild(context) runs one check. */
public class XUpdate {
    private static final XUpdate instance = new XUpdate();
    Application application;
    /**
     * Of these flags this stub reads only get and autoMode; debug, wifiOnly and silentInstall are
     * stored and ignored, whereas XUpdate logs in debug mode, checks only on Wi-Fi and can install
     * silently.
     */
    boolean debug, wifiOnly, get = true, autoMode, silentInstall;
    OnUpdateFailureListener failureListener;
    IFileEncryptor fileEncryptor;
    IUpdateParser updateParser;
    IUpdateHttpService httpService;

    public static XUpdate get() {
        return instance;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public XUpdate isGet(boolean get) {
        this.get = get;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    public XUpdate supportSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    public XUpdate setIFileEncryptor(IFileEncryptor encryptor) {
        this.fileEncryptor = encryptor;
        return this;
    }

    public XUpdate setIUpdateParser(IUpdateParser parser) {
        this.updateParser = parser;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        this.httpService = service;
        return this;
    }

    public void init(Application application) {
        this.application = application;
    }
}
