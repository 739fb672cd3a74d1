/*
 * Guard service that keeps a partial wake lock and stays bound to LocationRunService through a
 * shared ServiceConnection. When that binding drops, it starts and rebinds the service again,
 * unless it has been told to stop or the peer reports it is no longer live. Its own binder lets
 * the peer set the stop flag and ask whether the guard is live. A timer task checks every 5
 * seconds whether a stored date is still recent. After three misses in a row, it shows a
 * system-level alert from the main thread and notifies the peer through checkIndexErr.
 */
package com.dorrifen.dxdjapp.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.view.WindowManager;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.ProcessConnection;
import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.base.SLog;
import com.dorrifen.dxdjapp.dialog.AlertDialog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LocationLiveService extends Service {
    //定义ProcessConnection对象
    ProcessConnection processConnection = null;
    /**
     * Replaced by a new instance on each onBind; every instance writes and reads the same outer
     * stop field.
     */
    private MyBinder myBinder;
    /**
     * Only 0 blocks the restart in onServiceDisconnected, while any value other than -1 makes
     * getLive report false.
     */
    private int stop = -1;//-1启动守护，0关闭守护
    //定义ServiceConnection对象
    private ServiceConnection connection = new ServiceConnection() {
        //当Service绑定成功后，回调该方法
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The disconnect handler and the timer task both call through this proxy, so they
            // expect a connection to have been made first.
            processConnection = ProcessConnection.Stub.asInterface(service);
        }

        //绑定的Service断开后，重新启动并绑定Service的进程
        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // Restarts only when the peer says it is live and stop is not 0. For example, stop
                // -1 with getLive true leads to startService and a rebind with this same
                // connection, so this handler fires again on the next drop.
                if (processConnection.getLive() && stop != 0) {
                    SLog.double_live("\u5b88\u62a4\u8fdb\u7a0b\u62c9\u8d77\u5b9a\u4f4d\u670d\u52a1\u8fdb\u7a0b1");
                    // Starting the service, not only binding it, keeps it running regardless of
                    // whether the binding survives.
                    startService(new Intent(LocationLiveService.this, LocationRunService.class));
                    bindService(new Intent(LocationLiveService.this,
                            LocationRunService.class), connection, Context.BIND_IMPORTANT);
                } else {
                    SLog.double_live("\u5b88\u62a4\u8fdb\u7a0b\u4e0d\u62c9\u8d77\u5b9a\u4f4d\u670d\u52a1\u8fdb\u7a0b1");
                }
            } catch (RemoteException e) {
                // If the remote call fails, as it can once the peer process is gone, the liveness
                // answer comes from LocationServiceUtils.getLiveStatus() under the same stop rule.
                boolean flag = LocationServiceUtils.getLiveStatus();
                if (flag && stop != 0) {
                    SLog.double_live("\u5b88\u62a4\u8fdb\u7a0b\u62c9\u8d77\u5b9a\u4f4d\u670d\u52a1\u8fdb\u7a0b2");
                    startService(new Intent(LocationLiveService.this, LocationRunService.class));
                    bindService(new Intent(LocationLiveService.this,
                            LocationRunService.class), connection, Context.BIND_IMPORTANT);
                } else {
                    SLog.double_live("\u5b88\u62a4\u8fdb\u7a0b\u4e0d\u62c9\u8d77\u5b9a\u4f4d\u670d\u52a1\u8fdb\u7a0b2");
                }
            }
        }
    };
    /**
     * Used as the wake lock tag.
     */
    String TAG = "LUM ";
    PowerManager.WakeLock wakeLock = null;
    private Handler mHandler;

    private Timer timer;
    /**
     * Counts consecutive 5-second checks that found the stored date stale; it is reset by a
     * passing check or after the alert path runs.
     */
    private int checkindex = 0;
    /**
     * True while an alert is on screen, so further failures do not stack more dialogs.
     */
    private boolean dlfg = false;
    /**
     * Set once the user picks the negative button, and suppresses any later alert for this service
     * instance.
     */
    private boolean OK_dlfg = false;

    @Override
    public IBinder onBind(Intent intent) {
        SLog.double_live("LiveService onBind...");
        return myBinder = new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SLog.double_live("\u5b88\u62a4\u670d\u52a1\u542f\u52a8\u5e76\u7ed1\u5b9a\u5b9a\u4f4d\u670d\u52a1");
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off. A repeated start
        // releases the one it holds before taking a new one.
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
                PowerManager.ON_AFTER_RELEASE, TAG);
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        // Main-looper handler so SyncDialog can build and show its dialog on the UI thread when
        // called from the Timer thread.
        mHandler = new Handler(Looper.getMainLooper());
        // Binds through the same connection object that the disconnect handler reuses; each start
        // command binds again.
        bindService(new Intent(getApplicationContext(),
                LocationRunService.class), connection, Context.BIND_IMPORTANT);
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    //用于对外提供守护进程开关的类
    private class MyBinder extends ProcessConnection.Stub {
        //defined whether stop service or not
        @Override
        public boolean setStopStatus(int value) throws RemoteException {
            // Accepts any int and always reports success; see the stop field for how values are
            // read.
            stop = value;
            return true;
        }

        //get service name
        @Override
        public String getServiceName() throws RemoteException {
            return LocationLiveService.class.getName();
        }

        @Override
        public String getActivityName() throws RemoteException {
            return null;
        }

        @Override
        public String getTradeStatus() throws RemoteException {
            return null;
        }

        @Override
        public boolean params(String longitude, String latitude, String bearing, String speed) throws RemoteException {
            return false;
        }

        @Override
        public String getTradeno() throws RemoteException {
            return null;
        }

        @Override
        public String getLogTradeno() throws RemoteException {
            return null;
        }

        @Override
        public String getLogStatus() throws RemoteException {
            return null;
        }

        @Override
        public boolean stopService() throws RemoteException {
            return true;
        }

        //获取当前进程存活状态
        @Override
        public boolean getLive() throws RemoteException {
            // Live only while stop is exactly -1; for example, after setStopStatus(0) or
            // setStopStatus(1) this returns false.
            if (stop != -1) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public String checkIndexErr() throws RemoteException {
            return null;
        }
    }

    /**
     * Cancelling any previous timer first means only one check loop runs at a time. The new task
     * runs on the Timer's own thread, first after 5 s and then every 5 s.
     */
    private void startTask() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SLog.double_live("\u5b58\u50a8:" + LocationServiceUtils.DATE_FORMAT.format(LocationServiceUtils.getDateByMap()));
                SLog.double_live("\u5f53\u524d:" + LocationServiceUtils.DATE_FORMAT.format(new Date()));
                SLog.double_live("\u8ba1\u7b97:" + LocationServiceUtils.getThisDateBetweenLossByMM(15 * 1000L));
                // A true result from getThisDateBetweenLossByMM with 15 000 ms resets the miss
                // count. The log lines above record the stored date, the current date and this
                // same result.
                if (LocationServiceUtils.getThisDateBetweenLossByMM(15 * 1000L)) {
                    checkindex = 0;
                } else {
                    checkindex++;
                    // 连续三次检查失败后提示并通知定位服务
                    if (checkindex >= 3) {
                        // Example: the third stale check in a row, about 15 s of misses, reaches
                        // here. The count then restarts at 0, so another attempt needs three more
                        // misses.
                        SyncDialog();
                        try {
                            // A RemoteException is swallowed so run() does not throw, which would
                            // end the Timer and stop all later checks.
                            processConnection.checkIndexErr();
                        } catch (RemoteException e) {
                        }
                        checkindex = 0;
                    }
                }
            }
        }, 5 * 1000L, 5 * 1000L);     //5秒执行一次
    }

    /**
     * 定位失败提示
     */
    private void SyncDialog() {
        // Skips the alert while one is showing or after the user has chosen the negative button.
        if (!OK_dlfg && !dlfg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dlfg = true;

                    // Built on the application context because a Service has no activity window,
                    // which is why the window type is set below before show().
                    AlertDialog alertDialog = new AlertDialog.Builder(LocationLiveService.this.getApplicationContext())
                            .setTopImage(R.drawable.icon_tanchuang_tanhao)
                            .setTitle("\u5b9a\u4f4d\u5931\u8d25\u8b66\u544a")
                            .setMessage("\u68c0\u6d4b\u60a8\u5f53\u524d\u5b9a\u4f4d\u5931\u8d25\u591a\u6b21\r\n\u5982\u679c\u4e0d\u8fdb\u884c\u5904\u7406\u5c06\u4f1a\u5f71\u54cd\u60a8\u8ba2\u5355\u7684\u7ed3\u7b97\r\n\u8bf7\u70b9\u51fb\u68c0\u67e5\u5b9a\u4f4d\u6743\u9650\u5e76\u624b\u52a8\u91cd\u542f\r\n\u5426\u5219\u8ba2\u5355\u7ed3\u7b97\u4f1a\u5f02\u5e38")
                            .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only clears the on-screen flag and logs, so the alert can
                                    // return after three more failed checks.
                                    dlfg = false;
                                    SLog.action_e("LocationLive", "1",
                                            "\u5b9a\u4f4d\u5931\u8d25\u9009\u62e9\u624b\u52a8\u68c0\u67e5,\u65f6\u95f4:" + DB_MyManager.getDateStr());
                                }
                            })
                            .setNegativeButton("\u6211\u4e0d\u5728\u4e4e", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dlfg = false;
                                    // Stays true for this instance, so SyncDialog shows nothing
                                    // more until the service is created again.
                                    OK_dlfg = true;
                                    SLog.action_e("LocationLive", "1",
                                            "\u5b9a\u4f4d\u5931\u8d25\u9009\u62e9\u6211\u4e0d\u5728\u4e4e,\u65f6\u95f4:" + DB_MyManager.getDateStr());
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    // With back and outside touches disabled, only a button handler can clear
                    // dlfg.
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    // From API 26, apps drawing over other apps must use TYPE_APPLICATION_OVERLAY,
                    // and older versions use TYPE_SYSTEM_ALERT. Both depend on the
                    // draw-over-other-apps permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        alertDialog.getWindow().setType(
                                //悬浮窗类型
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        alertDialog.getWindow().setType(
                                //系统提示类型
                                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }

                    alertDialog.show();
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // An explicit unbind does not trigger onServiceDisconnected, so tearing down here does not
        // fire the restart logic.
        unbindService(connection);
        if (null != timer) {
            timer.cancel();
        }
        // Releases the lock taken in onStartCommand so the CPU may sleep again; clearing the field
        // prevents a second release.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        SLog.double_live("\u5b88\u62a4\u8fdb\u7a0b\u9500\u6bc1");
    }
}
