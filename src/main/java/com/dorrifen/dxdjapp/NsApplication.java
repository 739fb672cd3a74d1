/*
 * Sets up process-wide libraries when the app starts and runs the StompService_A websocket
 * service's start, bind, stop and unbind cycle. onCreate stores the instance for getInstance, then
 * sets up LitePal, SLog, XUpdate (with a custom encryptor, parser and HTTP service), the Logger,
 * Utils and AppManager. startWebSocketService first stops the service if it is already running,
 * marks live status through LocationServiceUtils, then starts the service and binds it.
 * serviceConnection fills mWebSocketService when the bind completes and clears it on disconnect.
 * stopsWebSocketService reverses the start using the context saved by the start call, and isBound
 * keeps it from unbinding twice.
 */
package com.dorrifen.dxdjapp;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.dorrifen.dxdjapp.base.SLog;
import com.dorrifen.dxdjapp.service.LocationServiceUtils;
import com.dorrifen.dxdjapp.service.OKHttpUpdateHttpService;
import com.dorrifen.dxdjapp.service.StompService_A;
import com.dorrifen.dxdjapp.update.AppFileEncryptor;
import com.dorrifen.dxdjapp.update.AppUpdateParser;
import com.dorrifen.dxdjapp.util.ToastUtils;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.zhangke.websocket.util.LogUtil;

import java.util.List;

import org.litepal.LitePal;

public class NsApplication extends Application {
    /**
     * Set true right after bindService and cleared when the connection is unbound, so each bind is
     * matched by at most one unbind.
     */
    private boolean isBound = false;
    private final static String DEVICE_TOKEN = "device_token";
    private static final String TAG = NsApplication.class.getSimpleName();
    /**
     * The context last passed to startWebSocketService; stopsWebSocketService stops and unbinds
     * through it, so it must be the context that did the binding.
     */
    private Context context;
    /**
     * Null until onServiceConnected runs, which happens after bindService returns, and null again
     * after onServiceDisconnected, so callers of getWebSocketService must handle null.
     */
    public StompService_A mWebSocketService;
    private static NsApplication instance = null;
    /**
     * Bound to the main looper, so work posted through getmHandler runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private static final long HEART_BEAT_RATE = 1 * 60 * 1000;//每隔60秒进行一次对长连接的心跳检测

    /**
     * Returns the running application, which onCreate stores here; only a call made before
     * onCreate constructs a separate instance.
     */
    public static NsApplication getInstance() {
        if (instance == null) {
            instance = new NsApplication();
        }
        return instance;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other setup steps, so getInstance called during them returns this
        // object instead of constructing a new one.
        instance = this;
        Log.i(TAG, "启动初始化");
        LitePal.initialize(this);
        SLog.setDebug(true);
        SLog.setSave(false);
        // Update checks are manual GET requests over any network; debug follows BuildConfig.DEBUG,
        // which is false in this build.
        XUpdate.get()
                .debug(BuildConfig.DEBUG)
                .isWifiOnly(false)               //不限于wifi下检查版本更新
                .isGet(true)                     //使用get请求检查版本
                .isAutoMode(false)               //非自动模式
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {        //设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        // Every update failure is shown to the user as a toast with the error's
                        // text.
                        ToastUtils.show(error.toString());
                    }
                })
                .setIFileEncryptor(new AppFileEncryptor())                           //自定义文件加密解密器
                .setIUpdateParser(new AppUpdateParser())
                .supportSilentInstall(true)
                .setIUpdateHttpService(new OKHttpUpdateHttpService())           //实现网络请求功能
                .init(this);
        initLogger();
        Utils.init(this);
        AppManager.getInstance().init(this);
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // Whether to show thread info or not
                .methodCount(0)         // How many method line to show
                .methodOffset(0)        // Hides internal method calls up to offset
                .tag("My custom tag")   // Global tag for every log
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }


    public Context getContext() {
        return context;
    }

    public StompService_A getWebSocketService() {
        return mWebSocketService;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void startWebSocketService(Context context) {
        // A service that is already running is stopped and unbound first. setContext comes before
        // the stop because stopsWebSocketService reads the context field.
        if (isServiceWork(context, "com.dorrifen.dxdjapp.service.StompService_A")) {
            setContext(context);
            stopsWebSocketService();
        }
        LocationServiceUtils.setLiveStatus(true);
        Intent intent = new Intent(context, StompService_A.class);
        // From API 26 a background app must use startForegroundService, and the started service
        // then has to call startForeground soon or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        setContext(context);
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later through
        // serviceConnection, so mWebSocketService may still be null when this method returns.
        context.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        isBound = true;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service's onBind to return a
            // StompService_A.JWebSocketClientBinder; any other binder type throws
            // ClassCastException here.
            mWebSocketService = ((StompService_A.JWebSocketClientBinder) service).getService();
            LogUtil.e(TAG, "WebSocket服务与Application成功绑定");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The framework calls this when the service's process is lost unexpectedly, not on a
            // normal unbindService.
            mWebSocketService = null;
            LogUtil.e(TAG, "WebSocket服务与Application成功断开");

        }
    };

    /**
     * Precondition: startWebSocketService has already set the context. The connection is unbound
     * only while it is bound: unbindService throws IllegalArgumentException for a connection that
     * is not registered.
     */
    public void stopsWebSocketService() {
        LocationServiceUtils.setLiveStatus(false);
        Intent intent = new Intent(context, StompService_A.class);
        context.stopService(intent);
        if (isBound) {
            context.unbindService(serviceConnection);
            isBound = false;
        }
    }

    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks at most 40 running services. Example: serviceName
        // "com.dorrifen.dxdjapp.service.StompService_A" matches when a listed ComponentName has
        // that exact fully qualified class name.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            // The first exact match ends the loop; with no match isWork stays false.
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }
}
