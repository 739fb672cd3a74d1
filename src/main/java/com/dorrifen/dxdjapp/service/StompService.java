/*
 * Keeps a STOMP-over-WebSocket connection to a server alive inside a started Android service. Each
 * start tears down any running connection and calls connectStomp, which subscribes to the client's
 * lifecycle. Once the socket opens, it starts a 5-second location upload and a subscription that
 * saves incoming order, status and text messages to SPUtils preferences and posts them as
 * TradeInfo events on EventBus. A 2-second check task rebuilds the client whenever mNeedConnect
 * shows a close or error and the network is available. The client, the CompositeDisposable, both
 * timer pairs and mNeedConnect are shared by these paths, and disconnectStomp resets them.
 */
package com.dorrifen.dxdjapp.service;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.AppManager;
import com.dorrifen.dxdjapp.NsApplication;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorrifen.dxdjapp.global.Constant;
import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;

/**
 * Describe:消息处理服务
 */
public class StompService extends Service {
    private static final String TAG = "StompService";
    /**
     * Set by getInstance or by onCreate; the system-created service replaces any instance built
     * earlier through getInstance.
     */
    private static volatile StompService instance = null;
    Context context;
    String CHANNEL_ONE_ID = "CHANNEL_ONE_ID";
    String CHANNEL_ONE_NAME = "CHANNEL_ONE_ID";
    NotificationChannel notificationChannel = null;
    private boolean isStart = true;
    /**
     * Replaced by a newly built client on each rebuild in the check task, so callers must not keep
     * their own reference to it.
     */
    private StompClient mStompClient;
    /**
     * Created afresh by each connectStomp call. Holds the lifecycle, topic and send subscriptions
     * so that one dispose ends them all. It is null until the first connectStomp.
     */
    private CompositeDisposable compositeDisposable;
    private ActivityManager activityManager;
    private String packageName;

    // 创建定时器
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask = null;
    // 是否需要重新连接
    private Boolean mNeedConnect = true;

    // 创建定时器 检查
    private Timer regularlyCheck = new Timer();
    private TimerTask regularlyCheckTask = null;
    private MyTask mTask = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service can only be started, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public static StompService getInstance() {
        // Double-checked locking on the volatile field, so at most one instance is created from
        // this method. Once the service runs, onCreate has put itself here.
        if (instance == null) {
            synchronized (StompService.class) {
                if (instance == null) {
                    instance = new StompService();
                }
            }
        }
        return instance;
    }

    public StompService() {
        // The URL is fixed when the instance is built, using the driverXh preference read at that
        // moment; a later change takes effect only when the check task builds a new client. No
        // connection is opened here.
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, Constant.host("wss://dispatch.example") + "/ws/websocket?user=app" + SPUtils.getInstance().getString("driverXh"));
    }

    private PowerManager.WakeLock wakeLock = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running with the screen off. The timeout passed
        // below releases it automatically after 1000 ms.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, StompService.class.getName());
        //申请设备电源锁
        wakeLock.acquire(1 * 1000);

        Log.d(TAG, "开启stomp服务");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("测试代码", "测试代码--" + TAG + "onStartCommand");

        SoundPoolHelper.init(AppManager.appContext());
        // A repeated start ends the running timers, subscriptions and socket first, so
        // connectStomp below builds them once more instead of adding a second set.
        disconnectStomp();
        connectStomp();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and so rebuilds the connection.
        return START_STICKY;


    }

    /**
     * stomp 的连接就初始化放在这個位置
     */
    public void connectStomp() {
        // A new container is needed because a disposed CompositeDisposable disposes anything added
        // to it afterwards.
        compositeDisposable = new CompositeDisposable();
        if (mNeedConnect) {
            ArrayList<StompHeader> headers = new ArrayList<>();
            // Heartbeats are requested every 1000 ms in both directions.
            mStompClient.withClientHeartbeat(1000).withServerHeartbeat(1000);
            Disposable disposable = mStompClient.lifecycle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lifecycleEvent -> {
                        switch (lifecycleEvent.getType()) {
                            // The location timer and the order subscription start only after the
                            // socket has opened, not when connect is called.
                            case OPENED:
                                Log.d(TAG, "Stomp已连接");

                                ToastUtils.show("连接成功");
                                mNeedConnect = true;
                                startTimer();
                                chatResponse();
                                break;
                            case CLOSED:

                                ToastUtils.show("网络异常，已断开连接,正在重新连接");
                                Log.d(TAG, "Stomp已断开连接");
                                // Only this flag changes here; the actual reconnect is left to the
                                // check task, which sees false on its next tick.
                                mNeedConnect = false;


                                break;
                            case ERROR:
                                mNeedConnect = false;
                                Log.e(TAG, "Stomp连接失败", lifecycleEvent.getException());
                                break;
                            // Only a toast is shown and the flag is unchanged, so no rebuild
                            // follows unless a CLOSED or ERROR event arrives too.
                            case FAILED_SERVER_HEARTBEAT:
                                toast("Stomp failed server heartbeat");
                                break;
                        }
                    });
            compositeDisposable.add(disposable);
            // Messages on this destination, which is also the one sends go to, are only logged.
            Disposable topicDisposable = mStompClient.topic("/app/android")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicMessage -> Log.d(TAG, "订阅成功 " + topicMessage.getPayload()), throwable -> {
                        Log.e(TAG, "订阅失败", throwable);
                    });

            compositeDisposable.add(topicDisposable);
            //  记得要goDisconnect
            mStompClient.connect(headers);

        } else {
            // Reuses the existing client. The order subscription and location timer start at once
            // instead of waiting for OPENED.
            mStompClient.reconnect();
            chatResponse();
            startTimer();

        }
        // Runs on both branches, so every connectStomp also starts the 2-second check.
        startJiancha();
    }


    protected CompletableTransformer applySchedulers() {

        // Used for Completable sends: the send runs on the io scheduler, results are handled on
        // the main thread, and unsubscription happens on a new thread.
        return upstream -> upstream.unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    private void chatResponse() {

        Disposable dispTopic = mStompClient.topic("/user/topic/ws")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    // A malformed payload throws inside this consumer. RxJava then disposes the
                    // subscription and calls the error handler, so no further order messages
                    // arrive until the next chatResponse.
                    JSONObject message = new JSONObject(topicMessage.getPayload());
                    Log.i(TAG, "接收到消息: " + message.toString());
                    // Field handling is queued on the application's handler. A JSONException
                    // inside is caught at the end, so a missing field loses only this one message.
                    NsApplication.getInstance().getmHandler().post(() -> {
                        try {
                            if (message.has("msg")) {
                                if (!message.isNull("msg")) {
                                    TradeInfo tradeInfoEvent = new TradeInfo();
                                    tradeInfoEvent.setMsg(message.getString("msg"));
                                    EventBus.getDefault().post(tradeInfoEvent);

                                }
                            }


                            // isNull is also true for an absent key, so any message without a
                            // usable type falls into the status branch. For example, {"msg":"hi"}
                            // posts a msg event, then fails at getInt("trade_from") with a caught
                            // JSONException.
                            if (!message.isNull("type")) {
                                if (message.has("type")) {
                                    String type = message.getString("type");
                                    TradeInfo tradeInfoEvent = new TradeInfo();
                                    tradeInfoEvent.setType(type);
                                    EventBus.getDefault().post(tradeInfoEvent);
                                }
                            } else {
                                TradeInfo tradeInfoEvent = new TradeInfo();
                                // Status 8 posts an event carrying only that status.
                                if (message.has("status") && (message.getInt("status") == 8)) {
                                    tradeInfoEvent.setStatus(8);
                                    EventBus.getDefault().post(tradeInfoEvent);
                                } else if (message.has("status") && (message.getInt("status") == 9)) {
                                    // Status 9 posts its status with an empty type.
                                    tradeInfoEvent.setStatus(9);
                                    tradeInfoEvent.setType("");
                                    EventBus.getDefault().post(tradeInfoEvent);
                                } else {
                                    // Any other status, or no status at all, is treated as a new
                                    // order; trade_from is required.
                                    int trade_from = message.getInt("trade_from");
                                    if (trade_from == 3) {
                                        // For trade_from 3, the customer is cleared and is_bxyhqid
                                        // is reset to 0.
                                        SPUtils.getInstance().put("is_bxyhqid", 0);
                                        SPUtils.getInstance().put("trade_from", trade_from);
                                        SPUtils.getInstance().put("customer_xh", "");
                                    } else {
                                        // Every source other than 3 must carry trade_user, which
                                        // is stored as customer_xh.
                                        String trade_user = message.getString("trade_user");
                                        SPUtils.getInstance().put("customer_xh", trade_user);
                                        if (trade_from == 1) {
                                            // Only trade_from 1 touches is_bxyhqid: it becomes 1
                                            // with a non-empty bxyhqid and 0 otherwise. For a
                                            // value such as 2, the previous flag stays.
                                            if (message.has("bxyhqid") && !"".equals(message.getString("bxyhqid"))) {
                                                String bxyhqid = message.getString("bxyhqid");
                                                tradeInfoEvent.setBxyhqid(bxyhqid);
                                                SPUtils.getInstance().put("bxyhqid", bxyhqid);
                                                SPUtils.getInstance().put("is_bxyhqid", 1);
                                            } else {
                                                SPUtils.getInstance().put("is_bxyhqid", 0);
                                            }
                                        }
                                        SPUtils.getInstance().put("trade_from", trade_from);
                                    }

                                    // These reads throw when a key is missing. Values already
                                    // written above, such as customer_xh, trade_from and tradeno,
                                    // then remain, but no event is posted.
                                    String tradeno = message.getString("tradeno");
                                    SPUtils.getInstance().put("tradeno", tradeno);
                                    String trade_yyd = message.getString("trade_yyd"); // 呼叫目的地
                                    String trade_tel = message.getString("trade_tel");// 客户电话
                                    String trade_yyd_lat = message.getString("trade_yyd_lat");// 纬度
                                    String trade_yyd_lng = message.getString("trade_yyd_lng");// 经度
                                    String trade_yysj = message.getString("trade_yysj");// 预约时间

                                    // The nested tradeInfoTime object is required; only its
                                    // trade_pdsj is used.
                                    JSONObject tradeInfoTime = message.getJSONObject("tradeInfoTime");
                                    Log.d(TAG, tradeInfoTime.toString());
                                    String trade_pdsj = tradeInfoTime.getString("trade_pdsj");




                                    // These preferences are written only after every field above
                                    // was read successfully.
                                    SPUtils.getInstance().put("trade_tel", trade_tel);
                                    SPUtils.getInstance().put("trade_yyd_lat", trade_yyd_lat);
                                    SPUtils.getInstance().put("trade_yyd_lng", trade_yyd_lng);
                                    SPUtils.getInstance().put("trade_yyd", trade_yyd);
                                    SPUtils.getInstance().put("trade_pdsj", trade_pdsj);
                                    SPUtils.getInstance().put("trade_yysj", trade_yysj);
                                    // 推送过来的数据数据传到首页
                                    tradeInfoEvent.setTradeno(tradeno);
                                    // The event carries trade_from 1 whatever the message held;
                                    // the received value is kept only in preferences.
                                    tradeInfoEvent.setTrade_from(1);
                                    // If the message had no status, this getInt throws after all
                                    // preferences were saved, and no event is posted.
                                    tradeInfoEvent.setStatus(message.getInt("status"));
                                    tradeInfoEvent.setCustomer_phone(trade_tel);
                                    tradeInfoEvent.setTrade_yyd(trade_yyd);
                                    // Read back from preferences: empty for trade_from 3,
                                    // otherwise the received trade_user.
                                    tradeInfoEvent.setCustomer_xh(SPUtils.getInstance().getString("customer_xh"));
                                    EventBus.getDefault().post(tradeInfoEvent);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }, throwable -> {
                    Log.e(TAG, "接收订阅发生错误", throwable);
                });

        compositeDisposable.add(dispTopic);
    }


    /**
     * Existing timer and task objects are reused. The task first runs at once, then every 5000 ms
     * on the Timer's own background thread.
     */
    private void startTimer() {
        // 1.创建定时器
        if (mTimer == null) {
            mTimer = new Timer();
        }

        // 2.创建定时器任务
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.i(TAG, "发送定位服务");

                    try {
                        JSONObject locationMsg = new JSONObject();
                        locationMsg.put("driver", SPUtils.getInstance().getString("driverXh"));
                        locationMsg.put("longitude", SPUtils.getInstance().getString("longitude"));
                        locationMsg.put("latitude", SPUtils.getInstance().getString("latitude"));
                        locationMsg.put("bearing", SPUtils.getInstance().getString("bearing"));
                        locationMsg.put("speed", SPUtils.getInstance().getString("speed"));

                        locationMsg.put("type", "location");
                        // Nothing is sent while any of the four stored values is empty; the next
                        // tick tries again.
                        if (("").equals(SPUtils.getInstance().getString("latitude")) || ("").equals(SPUtils.getInstance().getString("longitude")) || ("").equals(SPUtils.getInstance().getString("speed")) || ("").equals(SPUtils.getInstance().getString("bearing"))) {
                            Log.e(TAG, "STOMP定位失败，正在尝试重新获取");

                        } else {
                            Disposable disposable = mStompClient.send("/app/android", locationMsg.toString())
                                    .compose(applySchedulers())
                                    .subscribe(() -> Log.d(TAG, "STOMP发送定位成功" + locationMsg), throwable -> {
                                        Log.e(TAG, "STOMP发送定位失败", throwable);
                                        toast(throwable.getMessage());
                                    });

                            // If disconnectStomp has already disposed the container, add disposes
                            // this send at once.
                            compositeDisposable.add(disposable);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

            };
        }


        // 3.定时器添加任务和配置定时器
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 0, 5000);// 每5000ms执行一次

    }

    /**
     * Disposes every subscription in the current container. A null container raises a
     * NullPointerException here, which the catch only logs.
     */
    public void unSubcribe() {
        try {
            compositeDisposable.dispose();
        } catch (Exception e) {
            Log.e(TAG, "取消订阅", e);
        }

    }


    /**
     * 停止计时器.
     */
    private void stopTimer() {
        // Both timer pairs are cancelled and nulled. A cancelled Timer or TimerTask cannot be
        // scheduled again, so startTimer and startJiancha must find null fields and build new
        // ones.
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

    private void toast(String text) {
        Log.i(TAG, text);
        // Uses the application context, so the toast does not depend on any Activity being alive.
        Toast.makeText(AppManager.appContext(), text, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
        // Stops the timers, subscriptions and socket, so no location sends or reconnect attempts
        // continue after the service ends.
        disconnectStomp();
    }

    /**
     * 断开连接
     */
    public void disconnectStomp() {

        // Timers are stopped first so no new sends or rebuilds are queued, then subscriptions are
        // disposed, and only then is the socket closed.
        isStart = false;
        stopTimer();
        Log.i(TAG, "dispose取消订阅");
        // The container is still null when disconnectStomp runs before the first connectStomp, as
        // on the first onStartCommand.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            Log.i(TAG, "dispose取消订阅");
        }
        if (mStompClient != null) {
            mStompClient.disconnect();
        }

    }

    /**
     * 发送消息
     */
    public void sendStompOrderStatus(JSONObject jsonObject) {
        // Sends to the same destination as the location upload. The container must already exist,
        // which means connectStomp has run; failures are logged and shown as a toast.
        Disposable disposable = mStompClient.send("/app/android", jsonObject.toString())
                .compose(applySchedulers())
                .subscribe(() -> {
                    Log.d(TAG, "发送消息成功" + JSON.toJSONString(jsonObject));
                }, throwable -> {
                    Log.e(TAG, "发送消息失败", throwable);
                    toast(throwable.getMessage());
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Like startTimer, this reuses existing timer objects and builds new ones only after stopTimer
     * has nulled them.
     */
    private void startJiancha() {
        if (regularlyCheck == null) {
            regularlyCheck = new Timer();
        }
        if (regularlyCheckTask == null) {
            SLog.e("开启定时认为日志检测--------------------------------");
            regularlyCheckTask = new TimerTask() {
                @Override
                public void run() {
                    Log.i(TAG, "开启定时器");
                    Log.d(TAG, "开始启动stomp服务");
                    // The check and the rebuild run on the main thread, where the lifecycle
                    // callbacks and the sends use the same client, container and flag. A tick
                    // posted before this task was cancelled does nothing.
                    NsApplication.getInstance().getmHandler().post(() -> {
                        // 断线且网络可用时，重建客户端并重新连接
                        if (regularlyCheckTask == this && !mNeedConnect && NetworkUtil.isNetworkAvailable(AppManager.appContext())) {
                            // disconnectStomp disposes the old subscriptions and disconnects the
                            // old client. Its stopTimer also cancels this task's Timer and nulls
                            // both timer fields. A cancelled java.util.Timer or TimerTask cannot be
                            // scheduled again, so the connectStomp call below must find them null
                            // and build new ones.
                            disconnectStomp();
                            mStompClient = null;
                            mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, Constant.host("wss://dispatch.example") + "/ws/websocket?user=app" + SPUtils.getInstance().getString("driverXh"));
                            // The new client has never connected, so the flag is set true to make
                            // connectStomp take the fresh-connect branch instead of reconnect.
                            mNeedConnect = true;
                            connectStomp();
                            Log.e(TAG, "stomp正在尝试重连");

                        }
                    });
                }

            };
        }

        // 定时器添加任务和配置定时器
        if (regularlyCheck != null && regularlyCheckTask != null)
            regularlyCheck.schedule(regularlyCheckTask, 0, 2000);// 每2000ms执行一次

    }

}
