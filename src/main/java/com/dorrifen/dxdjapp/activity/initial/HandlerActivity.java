/*
 * Startup screen that runs an update check and, when a phone number and password are saved, a
 * background login, then moves on to MenuActivity with the logged-in Driver or to IndexActivity.
 * Results arrive through callbacks that only set fields: onNoUpDate and onIsUpdate set
 * updateIndex, while NPloginSuccess and NPloginError set isLogin and loginDriver. A one-second
 * countdown shown on tv posts runnable when it runs out, and tapping tv cancels the countdown and
 * decides at once. Both paths end in openNextActivity, which reads those fields, and a found
 * update stops it from leaving this screen.
 */
package com.dorrifen.dxdjapp.activity.initial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.AppManager;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.activity.login.IndexActivity;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.mvp.presenter.NoPerceptionLoginPresenter;
import com.dorrifen.dxdjapp.mvp.view.INoLogin;
import com.dorrifen.dxdjapp.service.LocationServiceUtils;
import com.dorrifen.dxdjapp.update.AppActivityToNext;
import com.dorrifen.dxdjapp.util.DeviceIdUtil;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页：检查更新，并使用已保存的账号密码静默登录
 */
public class HandlerActivity extends BaseActivity<NoPerceptionLoginPresenter> implements View.OnClickListener, INoLogin.ILoginView, AppActivityToNext {


    private static final String TAG = HandlerActivity.class.getSimpleName();
    private Button boot_btn;
    private Intent intent;
    private TextView tv;
    Timer timer = new Timer();
    private Handler handler; //切换延迟
    private Runnable runnable;
    /**
     * Seconds shown on the skip label; the timer lowers it once a second and acts when it drops
     * below zero.
     */
    private int recLen = 5;
    /**
     * True only when initViews found a non-empty saved phone and password and started the silent
     * login.
     */
    private boolean isNPlogin = false;
    /**
     * Silent-login outcome: -1 while pending, 0 after NPloginError, 1 after NPloginSuccess.
     */
    private int isLogin = -1;
    private Driver loginDriver = null;
    /**
     * Update check outcome: -1 while pending, 1 when there is no update, 2 when an update was
     * found, which holds the user here.
     */
    private int updateIndex = -1;
    private int LastTimeIndex = -1;

    // 静态变量
    private static int open_index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, false, R.color.black);
        setContentView(R.layout.activity_handler);

        //版本更新检测
        UpdateAppByVersion(this);
        DB_MyManager.delTableToBeforeByHisAndAllYear();
        SPUtils.getInstance().put("LogTradeNo", "1");
        LocationServiceUtils.put("LogTradeNo", "1");
        boot_btn = findViewById(R.id.boot_btn);
        boot_btn.setText("R");

        initView();
        // The first tick comes at 1 s and then one every second: recLen reads 4, 3, 2, 1, 0 at 1–5
        // s and -1 at 6 s, which is when the automatic path fires.
        timer.schedule(task, 1000, 1000); // 1s后执行task,经过1s再次执行
         handler = new Handler();
         handler.postDelayed(runnable, 5000);
         // Automatic decision, run by the countdown task once recLen drops below zero and removed
         // from the handler when the skip label is tapped.
         runnable = new Runnable() {
            @Override
            public void run() {
                openNextActivity(false);
            }
        };

    }

    /**
     * Picks the next screen from the fields the callbacks set. With isClick true (skip tapped) it
     * decides at once with no waiting; with false (countdown ended) it may wait for the results
     * when saved credentials exist.
     */
    private void openNextActivity( boolean isClick) {
        // A found update keeps the user here whichever path made the call.
        if (updateIndex == 2) {
            toast("请允许安装此软件，软件正在更新，请稍等...");
            return;
        }
        if (isClick) { // 快速点击
            // Goes to the menu only if credentials were saved and the login has already succeeded;
            // a login still in flight sends the user to the login screen.
            if (isNPlogin && isLogin == 1) {// 进入主界面
                LoginOkOpenActivity();
            } else {  // 进入登录界面
                openAndCloseActivity(IndexActivity.class);
            }
            return;
        } else { //自动判断
            if (!isNPlogin) { // 没有登录保存的信息，重新登录
                openAndCloseActivity(IndexActivity.class);
                return;
            } else { // 登录过了 不需要登录的登录判断
                // isLogin >= 0 means the login has answered, either way; updateIndex > 0 means the
                // update check has answered, and since 2 returned above, it is 1 here.
                if (isLogin >= 0 && updateIndex > 0) { // 请求异常或已经成功了 直接向下走
                    if (isLogin == 1 && loginDriver != null) {
                        LoginOkOpenActivity();
                    } else {
                        openAndCloseActivity(IndexActivity.class);
                    }
                } else { //请求验证登录接口还在请求 有风险
                    // Retries once a second; with open_index starting at 0 this allows at most
                    // three retries (0, 1, 2) before deciding with whatever state exists. A later
                    // instance in the same process may get fewer retries.
                    if (open_index < 3) { // 重复3次（3秒）没有结果，退出去
                        Toast.makeText(this, "正在验证，马上进入系统！", Toast.LENGTH_SHORT).show();
                        handler.postDelayed(() -> {
                            openNextActivity(isClick);
                        }, 1000);
                        open_index++;

                    } else {
                        // Out of retries: a success that arrived late still goes to the menu,
                        // anything else goes to the login screen.
                        if (isLogin == 1 && loginDriver != null) {
                            LoginOkOpenActivity();
                        } else {
                            openAndCloseActivity(IndexActivity.class);
                        }

                    }
                }


            }
        }


    }

    @Override
    protected int getContentViewLayoutID() {
        // requestWindowFeature only takes effect before content is added to the window, so the
        // call is made here rather than after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_handler;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 查看有无账号密码
        String driver = SPUtils.getInstance().getString("driverPhone");
        String pwd = SPUtils.getInstance().getString("driverPassWord");
        // Both values must be non-empty; otherwise isNPlogin stays false and the automatic path
        // goes straight to IndexActivity.
        if (driver != null && driver.length() != 0 && pwd != null && pwd.length() != 0) {
            // 存在账号密码 使用静默登录接口
            isNPlogin = true;
            HttpLoginSend(driver, pwd);
        }

    }

    /**
     * Collects the device id, app version name and code, phone brand and model, API level and OS
     * version, logs them, and passes them with the credentials to the presenter; the answer comes
     * back through NPloginSuccess or NPloginError.
     */
    private void HttpLoginSend(String name, String pwd) {
        // 登录参数
        String device_id = DeviceIdUtil.getDeviceId(AppManager.appContext());
        String AppVersonName = String.valueOf(DeviceIdUtil.getAppVersionName(getBaseContext()));
        Log.i(TAG, "App版本名" + AppVersonName);
        String AppVersonCode = DeviceIdUtil.getVersionCode(getApplicationContext());
        Log.i(TAG, "App版本号为 : " + AppVersonCode);
        String Phone_Brand = DeviceIdUtil.getPhoneBrand();
        Log.i(TAG, "手机品牌为:" + Phone_Brand);
        String Phone_Model = DeviceIdUtil.getPhoneModel();
        Log.i(TAG, "手机型号为 " + Phone_Model);
        int deviceOSApi = DeviceIdUtil.getBuildLevel();
        Log.i(TAG, "androidAPI等级" + deviceOSApi);
        String systemOsVersion = DeviceIdUtil.getBuildVersion();
        Log.i(TAG, "系统安卓版本" + systemOsVersion);

        mPresenter.NPlogin(name, pwd, device_id,
                AppVersonName, AppVersonCode, Phone_Brand,
                Phone_Model, deviceOSApi, systemOsVersion);
    }

    @Override
    protected NoPerceptionLoginPresenter createPresenter() {
        return new NoPerceptionLoginPresenter(this);
    }

    /**
     * Runs on a Timer thread, so its body is moved to the UI thread before it touches tv and
     * handler.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    --recLen;
                    // The label is set before the check, so at -1 it briefly shows the negative
                    // value before being hidden.
                    tv.setText("跳过 " + recLen);
                    if (recLen < 0) {
                        LastTimeIndex = 1;
                        handler.post(runnable);
                        // Cancelling the timer stops further ticks, so runnable is posted only
                        // once.
                        timer.cancel();
                        tv.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    private void initView() {
        tv = findViewById(R.id.tv);
        // 添加点击事件
        tv.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv:
                // Stops the countdown and drops the pending runnable before deciding, so the
                // automatic decision cannot fire after the tapped one.
                if (task != null) {
                    task.cancel();
                }
                if (timer != null) {
                    timer.cancel();
                }
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                openNextActivity(true);
                break;
        }
    }

    @Override
    public void NPloginSuccess(Driver entity) {


        // Stores the token, driver number, phone, password and status from the reply in SPUtils,
        // then records the driver; loginDriver and isLogin are set together, so isLogin == 1 comes
        // with a non-null driver for LoginOkOpenActivity.
        Log.i(TAG, entity.getDriver_phone() + "登录成功");
        SPUtils.getInstance().put("token", entity.getToken());
        SPUtils.getInstance().put("driverXh", entity.getDriver_xh());
        SPUtils.getInstance().put("driverPhone", entity.getDriver_phone());
        SPUtils.getInstance().put("driverPassWord", entity.getDriver_password());
        SPUtils.getInstance().put("driverState", entity.getDriver_status());
        loginDriver = entity;
        isLogin = 1; //登录成功
    }

    public void LoginOkOpenActivity() {
        // Passes loginDriver to MenuActivity as the "Driver" extra and finishes, so Back does not
        // return to this screen.
        Intent intent = new Intent();
        intent.putExtra("Driver", loginDriver);
        intent.setClass(HandlerActivity.this, MenuActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void NPloginError(ExceptionHandle.ResponeThrowable responeThrowable) {
        // Marks the login as answered but failed, so openNextActivity sends the user to
        // IndexActivity.
        isLogin = 0;

    }

    @Override
    public void onNoUpDate() {
        updateIndex = 1;
    }

    @Override
    public void onIsUpdate() {
        // Value 2 makes every later openNextActivity call show a toast and return.
        updateIndex = 2;
        toast("检测有更新，请更新后使用");
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before the countdown ends opens nothing later.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

}
