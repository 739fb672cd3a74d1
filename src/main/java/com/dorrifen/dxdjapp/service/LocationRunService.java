/*
 * Runs continuous location tracking as a service. onStartCommand holds a partial wake lock, binds
 * the socket service through connection, starts and binds the guard LocationLiveService through
 * liveConn, and then starts an AMap client that reports every 5 s to mLocationListener. Each good
 * fix is first pushed to the main screen through processConnection and then stored as a
 * LocationRun row plus a LocationHis row. Failed fixes store only a LocationHis row and show a
 * toast on every second error. The guard is started again whenever its binding drops, unless
 * MyBinder.setStopStatus has set stop to 0. Whenever processConnection is null, log context comes
 * from defaults or from local config.
 */
package com.dorrifen.dxdjapp.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorrifen.dxdjapp.activity.ProcessConnection;
import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.base.SLog;
import com.dorrifen.dxdjapp.bean.LocationHis;
import com.dorrifen.dxdjapp.bean.LocationRun;

import java.util.Date;

/**
 * 位置监控服务
 */
public class LocationRunService extends Service {

    /**
     * A new MyBinder is created on each onBind, and the returned binder exposes this service's
     * ProcessConnection calls to bound clients.
     */
    private MyBinder myBinder; //位置服务进程通信
    /**
     * Set only by connection, this is null until the socket service binding connects and again
     * after it drops, so every use checks it first.
     */
    ProcessConnection processConnection = null; //主界面进程通信对象
    ProcessConnection liveConnection = null; //守护进程通信对象
    /**
     * Set after binding in onStartCommand and cleared wherever liveConn is unbound, so onDestroy
     * never unbinds it a second time; unbinding a connection that is not bound throws
     * IllegalArgumentException.
     */
    boolean liveBound = false; //与守护进程的绑定是否仍在

    /**
     * Only setStopStatus changes this value. Any value other than 0, including the initial -1,
     * lets liveConn restart the guard.
     */
    private int stop = -1; //0主动关闭，不拉起守护服务，其他值拉起
    /**
     * Held from onStartCommand until onDestroy.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Also used as the wake lock tag.
     */
    String TAG = "LUM ";

    /**
     * 连接服务
     * 位置服务与socket服务的连接对象，进程启动就绑定
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Calls made through this proxy cross to the other service and can throw
            // RemoteException, which every caller here catches.
            processConnection = ProcessConnection.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            processConnection = null;
            SLog.double_live("与socket断开连接");
        }
    };

    /**
     * 守护进程启动服务
     * 与守护进程的连接对象，断开时按保活状态重新拉起守护服务
     */
    private ServiceConnection liveConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            liveConnection = ProcessConnection.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The keep-alive decision first asks the guard itself through getLive. Calling the
            // binder that has just dropped can throw RemoteException, and the catch then falls
            // back to the liveStatus config flag. Both branches also need stop != 0.
            try {
                //守护进程内部变量表示的是否保活，且不是主动停止
                if (liveConnection.getLive() && stop != 0) {
                    SLog.double_live("定位服务进程拉起守护进程1");
                    // startService comes before bindService so the guard keeps running as a
                    // started service. Binding again with liveConn makes this callback fire on the
                    // next drop as well.
                    startService(new Intent(LocationRunService.this, LocationLiveService.class));
                    bindService(new Intent(LocationRunService.this, LocationLiveService.class), liveConn, BIND_IMPORTANT);
                }else{
                    SLog.double_live("定位服务进程不拉起守护进程1");
                }
            } catch (RemoteException e) {
                if (LocationServiceUtils.getLiveStatus() && stop != 0) { //判断是否保活若是则重启守护服务
                    SLog.double_live("定位服务进程拉起守护进程2");
                    startService(new Intent(LocationRunService.this, LocationLiveService.class));
                    bindService(new Intent(LocationRunService.this, LocationLiveService.class), liveConn, BIND_IMPORTANT);
                }else{
                    SLog.double_live("定位服务进程不拉起守护进程2");
                }
            }
        }
    };

    /**
     * 定位监听
     * 初始化定位
     */
    AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;

    /**
     * Every callback takes one of three paths: null location, nonzero error code, or a good fix.
     * Only a good fix writes a LocationRun row.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null == loc) {
                // A null location is stored as history type "2" and counted as error 5, so it
                // shares that code's toast text.
                saveLocationHis("定位失败，AMapLocation为null", "0.0", "2");
                toastAMapErr(5);
                return;
            }
            if(loc.getErrorCode() != 0){
                // Error fixes are stored as history type "3", with the code in the description.
                saveLocationHis("定位失败：" + loc.getErrorCode(), "0,0", "3");
                toastAMapErr(loc.getErrorCode());
                return;
            }
            float speed = loc.getSpeed();//速度
            float bearing = loc.getBearing();//方向角
            Double longitude = loc.getLongitude();
            Double latitude = loc.getLatitude();
            String longitudestr = String.valueOf(longitude);
            String latitudestr = String.valueOf(latitude);
            // The main screen is told first. The save sits in finally, so it runs whether params
            // succeeded, threw RemoteException or was skipped because processConnection is null.
            try {
                //通知主界面
                if (processConnection != null) {
                    processConnection.params(longitudestr, latitudestr, String.valueOf(bearing), String.valueOf(speed));
                }
            } catch (RemoteException e) {
                //通知失败时仍然保存位置
            } finally {
                try {
                    // saveLocationRunAndHis handles RemoteException itself, so this catch only
                    // logs other failures.
                    saveLocationRunAndHis("定位成功", longitudestr, latitudestr, String.valueOf(bearing), String.valueOf(speed), "1");
                } catch (Exception e) {
                    SLog.double_live("定位存储失败");
                }
            }
        }
    };

    /**
     * Null and error-code failures share one counter. Errors 1 and 2 give a toast on the second.
     * At 1001 the counter resets to 0, so the next error is count 1 and makes no toast.
     */
    private int errorCount = 0;
    private void toastAMapErr(int errorCode) {
        errorCount++;
        if (errorCount % 2 == 0) {//每两次错误提示一次
            toastAMapErrShow(errorCode);
        }
        if(errorCount > 1000){
            errorCount = 0;
        }
    }

    private void toastAMapErrShow(int errorCode) {
        //按高德定位错误码给出提示
        String errDesc = "定位失败,GPS信号差";
        // Codes that are not listed, such as 14 or anything above 19, keep the default GPS-signal
        // text. Several listed codes share the generic text.
        switch (errorCode) {
            case 1:
                errDesc = "定位失败，请重启软件";
                break;
            case 2:
                errDesc = "定位失败，没有基站信息";
                break;
            case 3:
                errDesc = "定位失败,网络异常";
                break;
            case 4:
                errDesc = "定位失败,网络连接不稳定";
                break;
            case 5:
                errDesc = "定位失败";
                break;
            case 6:
                errDesc = "定位失败";
                break;
            case 7:
                errDesc = "定位失败,鉴权失败";
                break;
            case 8:
                errDesc = "定位失败";
                break;
            case 9:
                errDesc = "定位失败，请重启软件";
                break;
            case 10:
                errDesc = "定位失败";
                break;
            case 11:
                errDesc = "定位失败,请安装SIM卡";
                break;
            case 12:
                errDesc = "定位失败,缺少权限";
                break;
            case 13:
                errDesc = "定位失败,缺少权限";
                break;
            case 15:
                errDesc = "定位失败";
                break;
            case 16:
                errDesc = "定位失败";
                break;
            case 17:
                errDesc = "定位失败";
                break;
            case 18:
                errDesc = "定位失败,可能打开了飞行模式";
                break;
            case 19:
                errDesc = "定位失败,请插入SIM卡";
                break;
            default:
                break;
        }
        SyncToast(errDesc);
    }


    /**
     * 总进入入口
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new MyBinder, which replaces the one kept in myBinder.
        return myBinder = new MyBinder();
    }

    /**
     * 获取唤醒锁，绑定socket服务与守护服务并开始定位
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The partial wake lock keeps the CPU running for location callbacks while the screen is
        // off. It is released in onDestroy, and a repeated start releases the held one first.
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);//获取唤醒锁
        if (wakeLock != null) {
            wakeLock.release();
        }
        // The same lock tag is used on every start. Only one lock is held at a time because the
        // previous one is released above.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        if (wakeLock != null) {
            wakeLock.acquire();
        }

        // Binding order is socket service, then the guard started and bound. liveBound is set to
        // true right after the guard bind call. Location starts last.
        bindService(new Intent(getApplicationContext(), StompService_A.class), connection, BIND_IMPORTANT);
        startService(new Intent(getApplicationContext(), LocationLiveService.class));
        bindService(new Intent(getApplicationContext(), LocationLiveService.class), liveConn, BIND_IMPORTANT);
        liveBound = true;
        SLog.double_live("准备开启定位功能");
        getPosition();
        SLog.double_live("开启定位功能");
        // START_STICKY lets the system recreate the service after it is killed. This method then
        // runs again, and it does not read the intent.
        return START_STICKY;
    }

    /**
     * 开始定位
     */
    public void getPosition() {
        // A client still running from an earlier start is stopped and destroyed first.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        // With the cache off, each report is a fresh fix rather than a stored earlier result.
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mLocationOption.setGpsFirst(true);//设置gps优先
        // The network lookup times out after 3000 ms. setInterval below asks for a report every
        // 5000 ms.
        mLocationOption.setHttpTimeOut(3000);//设置网络请求超时时间
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mLocationOption.setInterval(5000L);

        // Continuous mode: the client keeps reporting until stopLocation in onDestroy or in the
        // next start.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setOnceLocationLatest(false);

        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // From here on, reports arrive in mLocationListener until stopLocation is called.
        mLocationClient.startLocation();
    }

    /**
     * Writes one failure record. Log context comes from the main screen when it is connected, and
     * otherwise defaults to "1" and "LogBase". If a remote getter throws, any values already
     * fetched are dropped and the record is saved with the defaults.
     */
    private void saveLocationHis(String errDesc, String latlonstr, String type) {
        try {
            String tradeno = "1";
            String status = "LogBase";
            String activityName = "LogBase";
            if (processConnection != null) {
                tradeno = processConnection.getLogTradeno();
                status = processConnection.getLogStatus();
                activityName = processConnection.getActivityName();
            }

            LocationHis locationHis = new LocationHis(errDesc, status, activityName, tradeno, latlonstr, type);
            locationHis.save();
            SLog.double_live(locationHis.toString());
        } catch (RemoteException e) {
            LocationHis locationHis = new LocationHis(errDesc, "LogBase", "LogBase", "1", latlonstr, type);
            SLog.double_live(locationHis.toString());
            locationHis.save();
        }

    }

    /**
     * flag records whether the main screen supplied the log context. When it did not, the three
     * values are read from config and become empty strings for missing keys. The history text is
     * latitude first, so latitude 30.5 and longitude 114.3 are stored as "30.5,114.3". A
     * RemoteException from the getters skips both saves.
     */
    private void saveLocationRunAndHis(String errDesc, String longitudestr, String latitudestr, String bearing, String speed, String type) {
        String tradeno = "1";
        String status = "LogBase";
        String activityName = "LogBase";
        int flag = -1;
        try {
            if (processConnection != null) {
                flag = 1;
                tradeno = processConnection.getLogTradeno();
                status = processConnection.getLogStatus();
                activityName = processConnection.getActivityName();
            }

            //未连接主界面时从本地配置读取
            if (flag != 1) {
                tradeno = LocationServiceUtils.get("LogTradeNo");
                status = LocationServiceUtils.get("LogTradeStatus");
                activityName = LocationServiceUtils.get("LogActivityName");
            }

            // SaveLocationRun swallows its own exceptions, so the history row below is still
            // written if it fails.
            SaveLocationRun(tradeno, latitudestr, longitudestr, bearing, speed, status);

            LocationHis locationHis = new LocationHis(errDesc, status, activityName, tradeno, latitudestr + "," + longitudestr, type);
            locationHis.save();
            SLog.double_live(locationHis.toString());
        } catch (RemoteException e) {

        }
    }

    /**
     * The trade status is stored as the trade type, and the insert time is stored both as a Date
     * and as the DB_MyManager date string. Any exception, including one from save, is ignored.
     */
    private void SaveLocationRun(String tradeno, String latitudestr, String longitudestr, String bearing, String speed, String tradeStatus) {
        try {
            LocationRun locationRun = new LocationRun();

            locationRun.setTradeno(tradeno);
            locationRun.setBearing(bearing);
            locationRun.setSpeed(speed);
            locationRun.setLatitudestr(latitudestr);
            locationRun.setLongitudestr(longitudestr);
            locationRun.setTradeType(tradeStatus);
            locationRun.setIns_time(new Date());
            locationRun.setIns_time_str(DB_MyManager.getDateStr());

            locationRun.save();
        } catch (Exception e) {

        }
    }

    /**
     * 显示Toast
     */
    private void SyncToast(final String text) {
        // Always shows the long toast duration, using the application context.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * 注销销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，销毁后不可使用
        if (null != mLocationClient) {
            // stopLocation comes before onDestroy, and the field is nulled so that getPosition
            // would build a new client.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // The socket binding is dropped here, and the guard binding too unless stopService in
        // MyBinder has released it already.
        unbindService(connection);
        if (liveBound) {
            unbindService(liveConn);
            liveBound = false;
        }
        SLog.double_live("定位进程销毁");
        // Releases the lock taken in onStartCommand, and nulling it keeps a later release from
        // running twice.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 外部开启，跨进程通信
     */
    private class MyBinder extends ProcessConnection.Stub {

        /**
         * 获取通行类名称
         */
        @Override
        public String getServiceName() throws RemoteException {
            return LocationRunService.class.getName();
        }

        @Override
        public String checkIndexErr() throws RemoteException {
            return null;
        }

        //是否保持LiveService继续运行
        @Override
        public boolean getLive() throws RemoteException {
            // Reports the same liveStatus config flag that liveConn falls back on.
            return LocationServiceUtils.getLiveStatus();
        }


        @Override
        public String getTradeno() throws RemoteException {
            // Relays the call to the main screen, and returns null while that binding is absent.
            if (processConnection == null) {
                return null;
            }
            return processConnection.getTradeno();
        }

        @Override
        public String getTradeStatus() throws RemoteException {
            return null;
        }

        public String getActivityName() throws RemoteException {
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
        public boolean params(String longitude, String latitude, String bearing, String speed) throws RemoteException {
            return false;
        }

        /**
         * The guard is always told 0 and asked to stop, whatever status is. Only this service's
         * stop field takes status.
         */
        @Override
        public boolean setStopStatus(int status) throws RemoteException {
            // stop is stored before the guard is contacted. A status of 0 therefore already stops
            // liveConn from restarting the guard if its binding drops during these calls.
            stop = status;
            SLog.double_live("设置定位服务状态并传给守护服务");
            if (liveConnection != null) {
                liveConnection.setStopStatus(0);
                liveConnection.stopService();
            }
            return true;
        }

        @Override
        public boolean stopService() throws RemoteException {
            SLog.double_live("取消守护服务绑定并且关闭");
            // After unbindService, liveConn gets no further callbacks. Clearing liveBound keeps
            // onDestroy from unbinding again, and the started guard is then stopped.
            unbindService(liveConn);
            liveBound = false;
            liveServiceStop();
            return true;
        }
    }

    public void liveServiceStop(){
        // Stops the guard's started state. Bindings made by this service are removed separately
        // through unbindService.
        stopService(new Intent(this, LocationLiveService.class));
    }
}
