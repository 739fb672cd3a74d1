/*
 * Keeps a STOMP-over-WebSocket link to the dispatch server open inside a foreground service and
 * passes its order messages to the app through EventBus and SPUtils. onStartCommand cancels any
 * previous timers and client, builds a client for the stored driverXh and calls connectStomp. When
 * the socket opens, the lifecycle handler starts a 5-second location sender and the /user/topic/ws
 * subscription. Error, close and missed-heartbeat events clear mNeedConnect, and a 2-second check
 * timer rebuilds the client when that flag is false and the network is up. The location values
 * sent come from SPUtils keys written through the binder's params call, while a separate 1-second
 * handler loop plays a looping media resource whenever the app is in the background.
 */
package com.dorrifen.dxdjapp.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.AppManager;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.ProcessConnection;
import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.base.SLog;
import com.dorrifen.dxdjapp.http.NetworkUtil;
import com.dorrifen.dxdjapp.http.ToastUtils;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.util.SoundPoolHelper;
import com.dorrifen.dxdjapp.websocket.timetask.MyTask;

import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorrifen.dxdjapp.global.Constant;
import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;

public class StompService_A extends Service implements MediaPlayer.OnCompletionListener {
    private static final String TAG = StompService_A.class.getSimpleName();

    // 通知ID 灰色保活
    private static final int GRAY_SERVICE_ID = 0x002;
    private static final int NOTIFICATION_FLAG = 0x0011;

    Context context;

    /**
     * Used as the notification channel id on API 26 and later; CHANNEL_ONE_NAME holds the same
     * text and becomes the channel's visible name.
     */
    String CHANNEL_ONE_ID = "CHANNEL_ONE_ID";
    String CHANNEL_ONE_NAME = "CHANNEL_ONE_ID";
    private boolean isStart = true;

    /**
     * Location sender timer. It is created here, but timeshotdown in onStartCommand cancels and
     * nulls it, so the timer actually used is built by startTimer. Every cancel is paired with a
     * null because a cancelled Timer rejects new tasks.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask = null;
    /**
     * Replaced in onStartCommand and by the check task, and nulled by disconnectStomp; the send
     * paths dereference it, so they work only between a start command and destruction.
     */
    private StompClient mStompClient;

    /**
     * Holds the lifecycle, topic and send subscriptions of the current client. Once it is
     * disposed, RxJava disposes anything added to it at once, so sends after unSubcribe or
     * disconnectStomp do nothing until connectStomp creates a new one.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * True makes connectStomp build fresh lifecycle and topic subscriptions and connect. ERROR,
     * CLOSED and FAILED_SERVER_HEARTBEAT set it false, which the check task reads as the signal to
     * rebuild the client.
     */
    private Boolean mNeedConnect = true;

    /**
     * Connection check timer, driven by startJiancha every 2 seconds; it is cancelled and nulled
     * together with its task in the same places as the location timer.
     */
    private Timer regularlyCheck = new Timer();
    private TimerTask regularlyCheckTask = null;

    private MyTask mTask = null;
    private PowerManager.WakeLock wakeLock = null;
    private MediaPlayer mMediaPlayer;
    private ActivityManager activityManager;
    private String packageName;

    /**
     * Returned from every bind; its params call is the entry point that stores location fixes for
     * the sender.
     */
    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();

    /**
     * Foreground state seen on the previous check. The background toast and the player start
     * happen once per foreground-to-background transition instead of on every tick.
     */
    private Boolean isApp = true;

    public StompService_A() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * AIDL stub for bound clients. getService is only useful to callers in the same process. The
     * other calls read SPUtils or DB_MyManager, and those with no stored data behind them return a
     * fixed false or null.
     */
    public class JWebSocketClientBinder extends ProcessConnection.Stub {
        public StompService_A getService() {
            return StompService_A.this;
        }

        @Override
        public boolean params(String longitude, String latitude, String bearing, String speed) throws RemoteException {
            return setLocations(longitude, latitude, bearing, speed);
        }

        @Override
        public boolean setStopStatus(int status) throws RemoteException {
            return false;
        }

        @Override
        public boolean stopService() throws RemoteException {
            return false;
        }

        @Override
        public String checkIndexErr() throws RemoteException {
            return null;
        }

        @Override
        public String getTradeno() throws RemoteException {
            // Reads the order number that chatResponse stores when a new order arrives.
            return SPUtils.getInstance().getString("tradeno");
        }


        @Override
        public String getLogTradeno() throws RemoteException {
            return DB_MyManager.getTradeNoBySpUtils();
        }

        @Override
        public String getTradeStatus() throws RemoteException {
            return null;
        }

        @Override
        public String getActivityName() throws RemoteException {
            return DB_MyManager.getActivityName();
        }

        @Override
        public String getLogStatus() throws RemoteException {
            return DB_MyManager.getTradeStatus();
        }

        @Override
        public String getServiceName() throws RemoteException {
            return null;
        }

        @Override
        public boolean getLive() throws RemoteException {
            return false;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        Log.d(TAG, "开启stomp服务");

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("#######", "onCompletion");
    }

    /**
     * Proxy to the location service, set by connection when the bind completes and cleared on
     * disconnect; onDestroy uses it to stop that service.
     */
    private ProcessConnection locationAidl = null;

    /**
     * 保存定位信息
     *
     * @param longitude
     * @param latitude
     * @param bearing
     * @param speed
     * @return
     */
    private boolean setLocations(String longitude, String latitude, String bearing, String speed) {
        // Always returns true. The four values are written one by one, so the sender running on
        // the Timer thread can read a mix of old and new values.
        SPUtils.getInstance().put("longitude", longitude);
        SPUtils.getInstance().put("latitude", latitude);
        // String.valueOf turns a null bearing or speed into the text null, which passes the
        // sender's empty-value check; a null longitude or latitude is handed to SPUtils as it is.
        SPUtils.getInstance().put("bearing", String.valueOf(bearing));
        SPUtils.getInstance().put("speed", String.valueOf(speed));
        return true;
    }

    /**
     * socket 开始
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SLog.e("服务启动:" + TAG + "onStartCommand");
        // Cancels and nulls both timers so that startTimer and startJiancha, reached through
        // connectStomp, build fresh ones instead of scheduling on cancelled timers.
        timeshotdown();
        // Releases the player from an earlier start before creating a new one, so repeated starts
        // keep only one player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.jingyin);
        // Looping keeps the resource playing for as long as the background loop leaves it started.
        mMediaPlayer.setLooping(true);
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.setOnCompletionListener(this);
        }

        // Starts the 1-second foreground check after 100 ms. The check reads activityManager and
        // packageName, which are assigned on the next lines. Both this method and the handler run
        // on the main thread, so those assignments finish before the first check runs.
        mHandler.postDelayed(foregroundCheckTask, 100);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        packageName = getPackageName();

        // A repeated start command ends the previous client's subscriptions and socket before
        // the new client replaces it.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (mStompClient != null) {
            mStompClient.disconnect();
        }
        mStompClient = null;
        // The endpoint is the stored host followed by /ws/websocket?user=app and then driverXh, so
        // a driverXh of 42 gives user=app42.
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP,
                Constant.host("wss://driver-service.example") +
                        "/ws/websocket?" +
                        "user=" +
                        "app" +
                        SPUtils.getInstance().getString("driverXh"));

        SoundPoolHelper.init(AppManager.appContext());
        // connectStomp only prepares the subscriptions and opens the socket. The location timer
        // and the order subscription start later, when the OPENED event arrives on the main
        // thread.
        connectStomp();
        showNotification();
        // The location service is both started and bound. Starting keeps it running after unbind,
        // and binding supplies locationAidl, which onDestroy needs to stop it.
        startService(new Intent(this, LocationRunService.class));
        bindService(new Intent(this, LocationRunService.class), connection, BIND_IMPORTANT);
        // START_STICKY has the system recreate the service after a kill and call this method
        // again, possibly with a null intent; this method never reads the intent.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");

        super.onDestroy();
        // Leaves the foreground and stops all timers, the foreground loop and the STOMP client.
        // stopTimer only stops the player, so it is released here.
        disconnectStomp();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
       // The location service is stopped only when getLiveStatus reports false. The AIDL calls are
       // tried first, and stopService follows even when no proxy is connected or a call fails.
       if (!LocationServiceUtils.getLiveStatus()) {
           if (locationAidl != null) {
                try {
                    locationAidl.setStopStatus(0);
                    locationAidl.stopService();
                } catch (RemoteException ignored) {
                }
            }
           stopService(new Intent(this, LocationRunService.class));
       }
        // Pairs with the bindService call in onStartCommand.
        unbindService(connection);
        SLog.double_live("socket服务销毁");
    }


    /**
     * 兼容8.0以上的前台服务
     */
    @SuppressLint("WrongConstant")
    public void showNotification() {
        // Below API 18, an empty Notification is enough to enter the foreground.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // startService only queues the start. GrayInnerService therefore enters and leaves the
            // foreground with the shared GRAY_SERVICE_ID after this method's startForeground has
            // returned.
            Intent innerIntent = new Intent(this, GrayInnerService.class);
            startService(innerIntent);
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            // Creating a channel whose id already exists does not add a second one, so repeated
            // start commands reuse the same channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // With a null manager, no notification is posted and startForeground is not called on
            // this path.
            if (manager != null) {
                manager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).build();
                startForeground(GRAY_SERVICE_ID, notification);
            }
        }


    }

    /**
     * stomp连接
     */
    @SuppressLint({"CheckResult", "LongLogTag"})
    public void connectStomp() {
        // A new CompositeDisposable replaces the field on every call. Both callers dispose the
        // previous one before they replace the client.
        compositeDisposable = new CompositeDisposable();
        // Only this path subscribes to lifecycle events. The else path reuses the existing client,
        // calls reconnect and adds no lifecycle subscription.
        if (mNeedConnect) {
            List<StompHeader> headers = new ArrayList<>();
            // Client and server heartbeats are both 1000 ms; a server heartbeat that fails to
            // arrive produces the FAILED_SERVER_HEARTBEAT event below.
            mStompClient.withClientHeartbeat(1000).withServerHeartbeat(1000);
            Disposable lifecycleDisposable = mStompClient.lifecycle().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(lifecycleEvent -> {
                        switch (lifecycleEvent.getType()) {
                            case OPENED:
                                // On open, the stored values choose the event. Status 0 with
                                // workstatus 0 posts status 0, status 1 with workstatus 0 posts
                                // status 2, and anything else shows a toast. The check task writes
                                // workstatus 0 right after it reconnects, so a stored status of 1
                                // then leads to status 2.
                                if (SPUtils.getInstance().getInt("status") == 0 &&
                                        SPUtils.getInstance().getString("workstatus").equals("0")) {
                                    TradeInfo tradeInfoEvent = new TradeInfo();
                                    tradeInfoEvent.setStatus(0);
                                    EventBus.getDefault().post(tradeInfoEvent);
                                } else if (SPUtils.getInstance().getInt("status") == 1 &&
                                        SPUtils.getInstance().getString("workstatus").equals("0")) {
                                    TradeInfo tradeInfoEvent = new TradeInfo();
                                    tradeInfoEvent.setStatus(2);
                                    EventBus.getDefault().post(tradeInfoEvent);
                                } else {
                                    SLog.send_e(DB_MyManager.getTradeNoBySpUtils(), "LogTradeRun", "service",
                                            "Stomp连接成功", "1", "", "");
                                    ToastUtils.show("连接成功");
                                }
                                // These steps run after every OPENED branch: the flag returns to
                                // true, the location timer starts and the order topic is
                                // subscribed.
                                SLog.send_e(DB_MyManager.getTradeNoBySpUtils(), "LogTradeRun", "service",
                                        "Stomp连接成功", "1", "", "");
                                Log.d(TAG, "Stomp已连接");
                                mNeedConnect = true;
                                startTimer();
                                chatResponse();
                                break;
                            case ERROR:
                                // All three failure events only clear mNeedConnect. Recovery is
                                // left to the check task, which waits for the network before it
                                // rebuilds the client.
                                mNeedConnect = false;
                                SLog.send_e(DB_MyManager.getTradeNoBySpUtils(), "LogTradeRun", "service",
                                        "Stomp连接失败", "1", "", "");
                                Log.e(TAG, "Stomp连接失败", lifecycleEvent.getException());
                                break;
                            case CLOSED:
                                SLog.send_e(DB_MyManager.getTradeNoBySpUtils(), "LogTradeRun", "service",
                                        "Stomp已断开连接", "1", "网络异常，已断开连接,正在重新连接", "");
                                ToastUtils.show("网络异常，已断开连接,正在重新连接");
                                Log.d(TAG, "Stomp已断开连接");
                                mNeedConnect = false;
                                break;
                            case FAILED_SERVER_HEARTBEAT:
                                mNeedConnect = false;
                                SLog.send_e(DB_MyManager.getTradeNoBySpUtils(), "LogTradeRun", "service",
                                        "FAILED_SERVER_HEARTBEAT", "1", "FAILED_SERVER_HEARTBEAT", "");
                                break;
                        }
                    });

            compositeDisposable.add(lifecycleDisposable);

            // 接收服务端消息
            Disposable dispTopic = mStompClient.topic("/app/android").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(topicMessage ->
                            Log.d(TAG, "订阅成功 " + topicMessage.getPayload()), throwable -> Log.e(TAG, "订阅失败", throwable));
            // The /app/android subscription only logs payloads; order messages arrive through the
            // /user/topic/ws subscription made in chatResponse.
            compositeDisposable.add(dispTopic);
            // connect is asynchronous: its outcome arrives later as an OPENED, ERROR or CLOSED
            // lifecycle event.
            mStompClient.connect(headers);
        } else {
            // On this path, the order subscription and the sender start at once instead of waiting
            // for an OPENED event.
            mStompClient.reconnect();
            chatResponse();
            startTimer();
        }
        // The check timer starts on both paths, so a failure after this call is noticed within
        // about 2 seconds.
        startJiancha();
    }

    /**
     * 定义线程类型
     *
     * @return
     */
    protected CompletableTransformer applySchedulers() {
        // Send completables are subscribed on the io scheduler and report on the main thread;
        // unsubscribing runs on a new thread.
        return upstream -> upstream
                .unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * stomp接收流
     */
    @SuppressLint("CheckResult")
    private void chatResponse() {
        // Each call adds another /user/topic/ws subscription to the container. Every OPENED event
        // calls this method, and a replaced client's subscriptions end when its container is
        // disposed.
        Disposable disposableTrade = mStompClient.topic("/user/topic/ws").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(topicMessage -> {
                    // The payload is parsed on the main thread. A payload that is not a JSON
                    // object throws from this consumer, which RxJava 2 routes to the error handler
                    // below, and this subscription then ends.
                    JSONObject jsonRoot = new JSONObject(topicMessage.getPayload());
                    Log.i(TAG, "接收到消息: " + jsonRoot.toString());
                    SLog.e("接收到消息: " + jsonRoot.toString());
                    // Dispatch runs later on the handler supplied by NsApplication; the parsed
                    // jsonRoot is captured, so the payload is parsed only once.
                    NsApplication.getInstance().getmHandler().post(() -> {
                        try {
                            //消息判断
                            if (jsonRoot.has("msg") && !jsonRoot.isNull("msg")) {
                                TradeInfo tradeInfoEvent = new TradeInfo();
                                tradeInfoEvent.setMsg(jsonRoot.getString("msg"));
                                EventBus.getDefault().post(tradeInfoEvent);
                            }

                            // isNull is also true for a missing key, so the first test alone
                            // decides this branch.
                            if (!jsonRoot.isNull("type") && jsonRoot.has("type")) {
                                String trade_type = jsonRoot.getString("type");
                                TradeInfo tradeInfoEvent = new TradeInfo();
                                tradeInfoEvent.setType(trade_type);
                                EventBus.getDefault().post(tradeInfoEvent);
                            } else {// 无type
                                // Without a type, status 8, 9 and 13 each post a bare status
                                // event, with an empty type for 9 and 13. Any other status, or no
                                // status at all, is handled as a new order.
                                TradeInfo tradeInfoEvent = new TradeInfo();
                                if (jsonRoot.has("status") && jsonRoot.getInt("status") == 8) {
                                    tradeInfoEvent.setStatus(8);
                                    EventBus.getDefault().post(tradeInfoEvent);
                                } else if (jsonRoot.has("status") && jsonRoot.getInt("status") == 9) {
                                    tradeInfoEvent.setStatus(9);
                                    tradeInfoEvent.setType("");
                                    EventBus.getDefault().post(tradeInfoEvent);
                                } else if (jsonRoot.has("status") && jsonRoot.getInt("status") == 13) {
                                    tradeInfoEvent.setStatus(13);
                                    tradeInfoEvent.setType("");
                                    EventBus.getDefault().post(tradeInfoEvent);
                                } else {
                                    // trade_from 3 clears customer_xh and is_bxyhqid. Any other
                                    // value stores trade_user as customer_xh, and only trade_from
                                    // 1 sets is_bxyhqid from a non-empty bxyhqid; for trade_from
                                    // 2, is_bxyhqid keeps its old value.
                                    int tradeFrom = jsonRoot.getInt("trade_from");
                                    if (tradeFrom == 3) {
                                        SPUtils.getInstance().put("is_bxyhqid", 0);
                                        SPUtils.getInstance().put("trade_from", tradeFrom);
                                        SPUtils.getInstance().put("customer_xh", "");
                                    } else {
                                        String customerXh = jsonRoot.getString("trade_user");
                                        SPUtils.getInstance().put("customer_xh", customerXh);
                                        if (tradeFrom == 1) {
                                            if (jsonRoot.has("bxyhqid") && !"".equals(jsonRoot.getString("bxyhqid"))) {
                                                String bxyhqId = jsonRoot.getString("bxyhqid");
                                                tradeInfoEvent.setBxyhqid(bxyhqId);
                                                SPUtils.getInstance().put("bxyhqid", bxyhqId);
                                                SPUtils.getInstance().put("is_bxyhqid", 1);
                                            } else {
                                                SPUtils.getInstance().put("is_bxyhqid", 0);
                                            }
                                        }
                                        SPUtils.getInstance().put("trade_from", tradeFrom);
                                    }
                                    // From here on, a missing key throws JSONException, which the
                                    // catch below absorbs. Fields stored before the missing one
                                    // stay in SPUtils and no event is posted. For example, a
                                    // payload without tradeInfoTime still stores tradeno,
                                    // trade_from and customer_xh but posts nothing.
                                    String tradeno = jsonRoot.getString("tradeno");
                                    SPUtils.getInstance().put("tradeno", tradeno);
                                    String tradeYyd = jsonRoot.getString("trade_yyd");
                                    String tradeTel = jsonRoot.getString("trade_tel");
                                    String tradeYydLat = jsonRoot.getString("trade_yyd_lat");
                                    String tradeYydLng = jsonRoot.getString("trade_yyd_lng");
                                    String tradeYysj = jsonRoot.getString("trade_yysj");
                                    JSONObject tradeInfoTime = jsonRoot.getJSONObject("tradeInfoTime");
                                    Log.d(TAG, tradeInfoTime.toString());
                                    String tradePdsj = tradeInfoTime.getString("trade_pdsj");
                                    SPUtils.getInstance().put("trade_tel", tradeTel);
                                    SPUtils.getInstance().put("trade_yyd_lat", tradeYydLat);
                                    SPUtils.getInstance().put("trade_yyd_lng", tradeYydLng);
                                    SPUtils.getInstance().put("trade_yyd", tradeYyd);
                                    SPUtils.getInstance().put("trade_pdsj", tradePdsj);
                                    SPUtils.getInstance().put("trade_yysj", tradeYysj);

                                    // The event carries tradeno, status, phone, pickup text and
                                    // the customer_xh read back from SPUtils. Its trade_from is
                                    // the constant 1, while SPUtils keeps the payload's value.
                                    tradeInfoEvent.setTradeno(tradeno);
                                    tradeInfoEvent.setTrade_from(1);
                                    tradeInfoEvent.setStatus(jsonRoot.getInt("status"));
                                    tradeInfoEvent.setCustomer_phone(tradeTel);
                                    tradeInfoEvent.setTrade_yyd(tradeYyd);
                                    tradeInfoEvent.setCustomer_xh(SPUtils.getInstance().getString("customer_xh"));
                                    SLog.e("sendTrade " + tradeInfoEvent);
                                    EventBus.getDefault().post(tradeInfoEvent);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }, throwable -> Log.e(TAG, "接收订阅发生错误", throwable));
        compositeDisposable.add(disposableTrade);
    }

    /**
     * 发送定位
     */
    private void startTimer() {
        // The timer and task are created only when null. Scheduling an already scheduled task
        // throws, so each start relies on timeshotdown or stopTimer having nulled both.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @SuppressLint("CheckResult")
                @Override
                public void run() {
                    // Runs on the Timer's own thread, first at once and then every 5 seconds,
                    // reading the SPUtils values written by setLocations.
                    Log.i(TAG, "发送定位服务");
                    try {
                        JSONObject locationMsg = new JSONObject();
                        locationMsg.put("driver", SPUtils.getInstance().getString("driverXh"));
                        locationMsg.put("longitude", SPUtils.getInstance().getString("longitude"));
                        locationMsg.put("latitude", SPUtils.getInstance().getString("latitude"));
                        locationMsg.put("bearing", SPUtils.getInstance().getString("bearing"));
                        locationMsg.put("speed", SPUtils.getInstance().getString("speed"));
                        locationMsg.put("type", "location");
                        // If any of the four stored values is empty, nothing is sent and a failure
                        // record with code 3 is logged instead.
                        if ("".equals(SPUtils.getInstance().getString("latitude")) ||
                                "".equals(SPUtils.getInstance().getString("longitude")) ||
                                "".equals(SPUtils.getInstance().getString("speed")) ||
                                "".equals(SPUtils.getInstance().getString("bearing"))) {
                            Log.e(TAG, "STOMP定位失败，正在尝试重新获取");
                            SLog.e("sendMsg ok " + DB_MyManager.getTradeStatus());
                            SLog.send_e(DB_MyManager.getTradeNoBySpUtils(),
                                    DB_MyManager.getTradeStatus(),
                                    DB_MyManager.getActivityName(),
                                    "STOMP定位失败：" +
                                            "定位失败"
                                            + "角"
                                            + "速度{" + DB_MyManager.getSpeedAndBearingBySpUtils() + "}",
                                    "3", locationMsg.toString(),
                                    DB_MyManager.getLatAndLonBySpUtils());

                        } else {


                            // The container and client are read when the tick runs, so after a
                            // rebuild the next tick uses the new client. A completed send is
                            // logged with code 1 and a failed one with code 2.
                            compositeDisposable.add(mStompClient.send("/app/android", locationMsg.toString())
                                    .compose(applySchedulers())
                                    .subscribe(() -> {
                                        SLog.e("STOMP发送定位成功 " + "sendMsg ok " + DB_MyManager.getTradeStatus());
                                        SLog.send_e(DB_MyManager.getTradeNoBySpUtils(),
                                                DB_MyManager.getTradeStatus(),
                                                DB_MyManager.getActivityName(),
                                                "STOMP定位发送成功：" +
                                                        "成功"
                                                        + "角"
                                                        + "速度{" + DB_MyManager.getSpeedAndBearingBySpUtils() + "}",
                                                "1", locationMsg.toString(),
                                                DB_MyManager.getLatAndLonBySpUtils());
                                    }, throwable -> {
                                        SLog.e("STOMP发送定位失败 " + "sendMsg ok " + DB_MyManager.getTradeStatus());
                                        SLog.send_e(DB_MyManager.getTradeNoBySpUtils(),
                                                DB_MyManager.getTradeStatus(),
                                                DB_MyManager.getActivityName(),
                                                "STOMP定位发送失败：" +
                                                        "发送失败"
                                                        + "角"
                                                        + "速度{" + DB_MyManager.getSpeedAndBearingBySpUtils() + "}",
                                                "2", locationMsg.toString(),
                                                DB_MyManager.getLatAndLonBySpUtils());
                                    }));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        // First run with no delay, then every 5000 ms until timeshotdown or stopTimer cancels the
        // timer.
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 0, 5000);
    }

    /**
     * Disposes the container; the catch covers a call made before the first connectStomp, while
     * the field is still null.
     */
    public void unSubcribe() {
        try {
            compositeDisposable.dispose();
        } catch (Exception e) {
            Log.e(TAG, "取消订阅", e);
        }
    }

    /**
     * Cancels only the two timers and their tasks, leaving the player, wake lock and foreground
     * loop running. The check task's rebuild depends on this, since its own timer is among those
     * cancelled. Nulling the fields lets startTimer and startJiancha create new timers.
     */
    private void timeshotdown() {
        if (regularlyCheck != null) {
            regularlyCheck.cancel();
            regularlyCheck = null;
        }

        if (regularlyCheckTask != null) {
            regularlyCheckTask.cancel();
            regularlyCheckTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Full stop used by disconnectStomp. Besides the timers, it stops the player, releases any
     * wake lock and removes the foreground loop, which stays off until onStartCommand posts it
     * again.
     */
    private void stopTimer() {

        if (regularlyCheck != null) {
            regularlyCheck.cancel();
            regularlyCheck = null;
        }

        if (regularlyCheckTask != null) {
            regularlyCheckTask.cancel();
            regularlyCheckTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }

        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        mHandler.removeCallbacks(foregroundCheckTask);
    }

    /**
     * 弹出纯文本toast
     */
    private void toast() {
        Toast.makeText(AppManager.appContext(), "快捷代驾进入后台运行!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 断开stomp服务
     */
    public void disconnectStomp() {
        // Removes the foreground notification first. A check tick already posted to the handler
        // then does nothing, because stopTimer nulls regularlyCheckTask and the tick compares
        // itself with that field.
        stopForeground(true);
        isStart = false;
        stopTimer();
        Log.i(TAG, "dispose取消订阅");
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            Log.i(TAG, "dispose取消订阅");
        }
        if (mStompClient != null) {
            mStompClient.disconnect();
            mStompClient = null;
        }

        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 发送订单状态消息
     *
     * @param order
     */
    public void sendStompOrderStatus(JSONObject order) {
        // Needs compositeDisposable and mStompClient to be non-null, which holds from
        // onStartCommand until disconnectStomp. After the container has been disposed, the add
        // cancels this send at once.
        compositeDisposable.add(mStompClient.send("/app/android", order.toString())
                .compose(applySchedulers())
                .subscribe(() ->
                        Log.d(TAG, "发送消息成功" + JSON.toJSONString(order)), throwable -> Log.e(TAG, "发送消息失败", throwable)));
    }

    /**
     * Stomp连接服务状态检查开启定时器
     */
    private void startJiancha() {
        // The timer is built only when null; after timeshotdown it is null, so each reconnect gets
        // a fresh timer.
        if (regularlyCheck == null) {
            regularlyCheck = new Timer();
        }

        if (regularlyCheck != null) {
            if (regularlyCheckTask != null) {
                regularlyCheckTask.cancel();
            }
        }

        // A new task is built when the field is null; each tick compares its task with this field,
        // so only the newest task acts.
        if (regularlyCheckTask == null) {
            regularlyCheckTask = new TimerTask() {
                @Override
                public void run() {
                    Log.i(TAG, "开启定时器");
                    Log.d(TAG, "开始启动stomp服务");
                    // The check and the rebuild run on the main thread, where the lifecycle
                    // callbacks and the sends use the same client, container and flag. A tick
                    // posted before this task was cancelled does nothing.
                    mHandler.post(() -> {
                        if (regularlyCheckTask == this && !mNeedConnect && NetworkUtil.isNetworkAvailable(AppManager.appContext())) {
                            // timeshotdown cancels this task's Timer. It nulls the timers, so
                            // connectStomp then builds a new location timer and check timer through
                            // startJiancha; the silent player and the foreground check keep running.
                            timeshotdown();
                            // The old client's subscriptions end first, so its close event no
                            // longer reaches this service, and then its socket is closed.
                            compositeDisposable.dispose();
                            mStompClient.disconnect();
                            mStompClient = null;
                            mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP,
                                    Constant.host("wss://driver-service.example") +
                                            "/ws/websocket?" +
                                            "user=" +
                                            "app" +
                                            SPUtils.getInstance().getString("driverXh"));
                            // Set back to true so that connectStomp takes the fresh-connect path
                            // with a new lifecycle subscription.
                            mNeedConnect = true;
                            connectStomp();
                            // Written after connectStomp, but OPENED is delivered on the main
                            // thread after this runnable returns, so its handler reads workstatus
                            // 0.
                            SPUtils.getInstance().put("workstatus","0");
                            Log.e(TAG, "stomp正在尝试重连");
                        }
                    });
                }
            };
        }
        // First tick at once, then every 2000 ms.
        regularlyCheck.schedule(regularlyCheckTask, 0, 2000);
    }

    /**
     * Posted by onStartCommand, then re-posted every 1000 ms by itself until stopTimer removes it.
     */
    Runnable foregroundCheckTask = new Runnable() {

        @Override

        public void run() {

            // In the foreground the player is paused. The first background tick after a foreground
            // one starts the player and shows the toast. Foreground, background, background gives
            // one toast, and later background ticks only keep isApp false.
            if (isAppOnForeground()) {

                Log.v(TAG, "前台运行");
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

                    mMediaPlayer.pause();

                }

                isApp = true;
            } else {
                if (isApp) {
                    // 后台播放静音
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                    }

                    ToastUtils.show("快捷信息服务平台进入后台运行");//前台进入后台时弹出
                }

                isApp = false;
            }

            mHandler.postDelayed(this, 1000);

        }

    };

    /**
     * Handler() binds to the looper of the thread that creates it, and services are created on the
     * main thread, so the foreground loop and the check runnables run there.
     */
    @SuppressLint("HandlerLeak")
    final Handler mHandler = new Handler();


    /**
     * Foreground means a process whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND; a null list counts as background. Needs activityManager, which
     * onStartCommand sets.
     */
    public boolean isAppOnForeground() {

        //Returns a list of application processes that are running on the device

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            //The name of the process that this object is associated with.

            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                return true;

            }
        }

        return false;
    }

    // 与定位服务进程的连接
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // asInterface wraps the binder in a ProcessConnection; locationAidl is set only when
            // the result is non-null, and the toast shows either way.
            ProcessConnection processConnection = ProcessConnection.Stub.asInterface(service);

            if (processConnection != null) {
                locationAidl = processConnection;
            }

            Toast.makeText(getApplicationContext(), "定位服务启动", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the location service's connection is lost. onDestroy then skips the AIDL
            // stop calls but still calls stopService.
            locationAidl = null;
        }
    };

    /**
     * 在API 18至25时随前台服务启动，以相同ID进入前台后立即移除通知并停止自身
     */
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Enters the foreground with the shared ID, then removes that notification and stops
            // itself within the same call.
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

    }

}
