/*
 * Keeps the app in the foreground by posting an ongoing notification on each start. Tapping the
 * notification opens the activity class that AppManager currently reports. Binding is not
 * supported, and onDestroy removes the notification.
 */
package com.dorrifen.dxdjapp.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.dorrifen.dxdjapp.AppManager;
import com.dorrifen.dxdjapp.R;

public class MusicPlayerService extends Service {
    private static final String TAG = "MusicPlayerService";
    String CHANNEL_ONE_ID = "CHANNEL_ONE_ID";
    String CHANNEL_ONE_NAME = "CHANNEL_ONE_ID";
    NotificationChannel notificationChannel = null;
    private boolean isStop = false;

    private ActivityManager activityManager;
    private String packageName;


    public MusicPlayerService() {
    }

    @Override
    public void onCreate() {

        super.onCreate();

        Log.d(TAG, "onCreate()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start posts the notification again, and reusing id 1 replaces the earlier one.
        showNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind()");
        // Throwing here means the service can only be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

    //展示Notification
    public void showNotification() {
        Notification.Builder builder = new Notification.Builder(getApplicationContext());

        Intent nfIntent = new Intent(Intent.ACTION_MAIN);
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        nfIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The target is the class of whatever activity AppManager reports as current when the
        // notification is built.
        nfIntent.setClass(this, AppManager.getCurrentActicity().getClass());

        // setFlags replaces the flags added above, so only NEW_TASK and RESET_TASK_IF_NEEDED stay
        // on the intent.
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it on each
        // start.
        builder.setContentIntent(PendingIntent.getActivity(
                getApplicationContext(), 0, nfIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)) // 设置PendingIntent
                .setLargeIcon(BitmapFactory.decodeResource(
                        this.getResources(), R.mipmap.ic_login)) // 设置下拉图标
                .setContentTitle("闪电信息服务平台") // 设置下拉标题
                .setSmallIcon(R.mipmap.ic_login) // 设置状态栏内的小图标
                .setContentText("闪电信息服务平台正在运行中") // 设置上下文内容
                .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
        /*以下是对Android 8.0的适配*/
        //普通notification适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later a channel is required. Creating an existing channel again
            // with the same values does nothing.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);//是否显示角标
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) getSystemService(
                    NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL_ONE_ID);
        }
        Notification notification = builder.build(); // 获取构建好的Notification
        // Assigning defaults replaces the builder's defaults with the default sound only.
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音

        startForeground(1, notification);

    }
}
