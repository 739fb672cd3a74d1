/*
 * Runs the driver's screen for waiting at the pickup point. It shows the last four digits of the
 * customer's phone and the pickup name from SPUtils, and counts up an elapsed timer. When the
 * driver slides the switch, it asks the presenter to confirm the wait. A status of 0 sends a
 * "running" STOMP message and moves to RunningActivity; any other status shows a cancellation
 * dialog that returns to WaitForOrderActivity. TradeInfo events received through EventBus can also
 * trigger cancellation or a status resend. The order number and customer details are read from
 * SPUtils keys such as "tradeno" throughout.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.ToastUtils;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.presenter.WaitForCustomersPresenter;
import com.dorrifen.dxdjapp.mvp.view.IWaitForCustomers;
import com.dorrifen.dxdjapp.service.StompService;
import com.dorrifen.dxdjapp.util.DeviceIdUtil;
import com.dorrifen.dxdjapp.util.SoundPoolHelper;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.StringUtil;
import com.dorrifen.dxdjapp.view.ScrollSwithViewButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机-到达预约地-等待客户界面
 */
public class WaitCustomersActivity extends BaseActivity<WaitForCustomersPresenter> implements IWaitForCustomers.IWaitForCustomersView, AMapLocationListener {
    private static final String TAG = "WaitCustomersActivity";
    /**
     * Holds the application context, which is passed to SoundPoolHelper.init.
     */
    private Context context;
    @BindView(R.id.scrollSwithViewButton)
    ScrollSwithViewButton scrollSwithViewButton;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_phoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.tv_start_name)
    TextView tvStartName;
    private TitleLayout mTitleLayout;
    private TextView mTitle, right_title;
    private Toolbar backgroundTitle;
    private ImageButton goback;
    /**
     * Holds whichever dialog was created last; both dialog buttons dismiss through this field
     * rather than through their own dialog argument.
     */
    private AlertDialog mDialog;
    private Chronometer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_customers);
        // Keeps the screen from turning off while the driver waits and the timer runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setStatusBarMode(this, false, R.color.color_wait_title);
        ButterKnife.bind(this);
        context = getApplicationContext();
        SoundPoolHelper.init(context);

        timer = findViewById(R.id.timer);
        // Runs only after the timer view is looked up, because startClick dereferences it.
        startClick();

        mTitleLayout = findViewById(R.id.wait_for_customers_title);
        mTitle = mTitleLayout.findViewById(R.id.title);
        backgroundTitle = mTitleLayout.findViewById(R.id.hd_top);
        backgroundTitle.setBackgroundColor(getResources().getColor(R.color.color_wait_title));
        goback = mTitleLayout.findViewById(R.id.go_back);
        goback.setVisibility(View.INVISIBLE);
        mTitle.setText(R.string.wait_customer);

        // Shows only the tail of the stored "trade_tel"; see phoneTail for the trimming rule.
        tvPhoneNum.setText("手机尾号" + phoneTail());
        tvStartName.setText(SPUtils.getInstance().getString("trade_yyd"));

        // The cancel action in the title bar is set up only for orders whose "trade_from" is 3;
        // for other orders right_title stays null.
        if (SPUtils.getInstance().getInt("trade_from") == 3) {
            right_title = findViewById(R.id.right_title);
            right_title.setText(R.string.cancel_order);
            right_title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i(TAG, "司机撤销订单");
                    // Clicking does not cancel at once; it opens the confirmation dialog, whose
                    // button sends the cancel message.
                    notifications("撤销订单");
                }
            });
        }

        scrollSwithViewButton.setOnSrollSwichListener(new ScrollSwithViewButton.OnSrollSwichListener() {
            @Override
            public void onSlideFinishSuccess() {
                Log.d(TAG, "司机到达预约地，等待客户");
                // The outcome arrives asynchronously in waitCustomerSuccess or waitCustomerError.
                mPresenter.waitCustomer(SPUtils.getInstance().getString("tradeno"));
            }

            @Override
            public void onSlideFinishCancel() {

            }

            @Override
            public void onSrollingMoreThanCritical() {

            }

            @Override
            public void onSrollingLessThanCriticalX() {

            }
        });
    }


    /**
     * Shows the driver-cancel dialog. Confirming sends a STOMP "cancel" message with the stored
     * position. If the web socket service is null, nothing is sent and nothing else happens. The
     * actual cancel commit happens later, when a TradeInfo with type "cancelok" reaches
     * onEventMainThread.
     */
    public void notifications(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("订单已取消")
                .setMessage(msg)
                .setTopImage(R.drawable.icon_tanchuang_tanhao)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                        Log.i(TAG, "司机撤销订单");

                        try {
                            JSONObject params = new JSONObject();
                            params.put("customer_xh", SPUtils.getInstance().getString("customer_xh"));
                            params.put("driver", SPUtils.getInstance().getString("driverXh"));
                            params.put("tradeno", SPUtils.getInstance().getString("tradeno"));
                            params.put("lng", SPUtils.getInstance().getString("longitude"));
                            params.put("lat", SPUtils.getInstance().getString("latitude"));
                            params.put("type", "cancel");
                            if (NsApplication.getInstance().getWebSocketService() != null) {
                                NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(params);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    protected int getContentViewLayoutID() {
        // Returns the same layout id that onCreate also passes to setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_wait_customers;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    public void startClick() {
        // Resetting the base makes the displayed time start from zero when the screen opens.
        timer.setBase(SystemClock.elapsedRealtime());//计时器清零
        // This is computed right after setBase, so the difference is about 0 ms and the value is
        // 0. The format becomes "00:%s" and is never updated afterwards. After 5 min 12 s, the
        // Chronometer's "05:12" therefore shows as "00:05:12".
        int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 60);
        timer.setFormat("0" + String.valueOf(hour) + ":%s");
        timer.start();
    }

    public void stopClick() {
        timer.stop();
    }

    /**
     * Returns the last four characters of the stored phone, e.g. "13812345678" gives "5678".
     * Strings shorter than four characters are returned unchanged.
     */
    private String phoneTail() {
        String s = SPUtils.getInstance().getString("trade_tel");
        if (s.length() >= 4) {
            return s.substring(s.length() - 4, s.length());
        } else return s;
    }

    @Override
    protected boolean isregisterEventBus() {
        return true;
    }

    @Override
    protected WaitForCustomersPresenter createPresenter() {
        return new WaitForCustomersPresenter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the screen is not in the foreground, the recorded trade state is set to stateless
        // and the activity name to "LogBase". onResume restores both.
        DB_MyManager.setTradeStatus("logTradeStateless");
        DB_MyManager.setTradeActivityName("LogBase");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DB_MyManager.setTradeStatus("LogTradeStart");
        DB_MyManager.setTradeActivityName(WaitCustomersActivity.class.getSimpleName());
    }

    @Override
    public void getDriverCanlelOrderSuccess(com.alibaba.fastjson.JSONObject result) {
        ToastUtils.show("撤销订单成功");
        // Disconnects STOMP before leaving this screen for ZJOrderActivity.
        StompService.getInstance().disconnectStomp();
        finish();
        Intent intent = new Intent();
        intent.setClass(WaitCustomersActivity.this, ZJOrderActivity.class);
        startActivity(intent);
    }

    @Override
    public void getDriverCanlelOrderError(ExceptionHandle.ResponeThrowable throwable) {
        Log.d(TAG, "司机撤销订单失败");
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    /**
     * 等待客户成功
     *
     * @param json
     */
    @Override
    public void waitCustomerSuccess(com.alibaba.fastjson.JSONObject json) {
        // A status of 0 means the order still stands, so the trip starts. Any other value is
        // treated as a customer cancellation.
        if (json.getInteger("status") == 0) {
            stopClick();
            try {
                JSONObject params = new JSONObject();
                params.put("customer_xh", SPUtils.getInstance().getString("customer_xh"));
                params.put("driver", SPUtils.getInstance().getString("driverXh"));
                params.put("tradeno", SPUtils.getInstance().getString("tradeno"));
                params.put("type", "running");
                if (NsApplication.getInstance().getWebSocketService() != null) {
                    NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(params);
                }
                // Unregisters before finishing, so later TradeInfo events cannot open dialogs on
                // this closing screen.
                unregister();
                finish();
                Intent intent = new Intent();
                intent.setClass(WaitCustomersActivity.this, RunningActivity.class);
                startActivity(intent);
                Log.d(TAG, "代驾司机开始行驶");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "客户已销单,弹出提示框重新等待派单");
            notification("客户已取消订单,请重新等待系统派单");
        }
    }

    /**
     * 等待客户失败
     *
     * @param throwable
     */
    @Override
    public void waitCustomerError(ExceptionHandle.ResponeThrowable throwable) {
        ToastUtils.show("网络异常，请重试");
    }

    @Override
    public void commitDriverStatusRunningSuccess(com.alibaba.fastjson.JSONObject result) {
        ToastUtils.show("重连成功");
        // After the running status has been resent, this checks whether the order was cancelled in
        // the meantime; the answer arrives in queryIsCancelSuccess.
        mPresenter.queryIsCancel(SPUtils.getInstance().getString("tradeno"));
    }

    @Override
    public void commitDriverStatusRunningError(ExceptionHandle.ResponeThrowable throwable) {
        ToastUtils.show("网络异常，正在重连中");
    }


    @Override
    public void queryIsCancelSuccess(com.alibaba.fastjson.JSONObject result) {
        // Only a non-zero status counts as cancelled; a status of 0 leaves the screen as it is.
        if (result.getInteger("status") != 0) {
            Log.d(TAG, "客户已销单,弹出提示框重新等待派单");
            notification("订单已被取消,请重新等待系统派单");
        }
    }

    @Override
    public void queryIsCancelError(ExceptionHandle.ResponeThrowable throwable) {

    }

    @OnClick(R.id.iv_phone)
    public void toCall() {
        call_phone(SPUtils.getInstance().getString("trade_tel"));
    }

    public void call_phone(String phone) {
        // There are three paths. If the permission is granted, it dials directly. If it was denied
        // and a rationale is due, it opens this app's settings page. Otherwise it requests the
        // permission with request code 1, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(WaitCustomersActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //判断是否需要 向用户解释，为什么要申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(WaitCustomersActivity.this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            } else {
                //请求权限
                ActivityCompat.requestPermissions(WaitCustomersActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }

        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reports every permission result to the presenter along with device details, whatever the
        // request code.
        for (int i = 0; i < grantResults.length; i++) {
            int permission = grantResults[i];
            mPresenter.UpPermission(SPUtils.getInstance().getString("driverPhone"), SPUtils.getInstance().getString("driverXh"), "业务-打电话", permissions[i], String.valueOf(permission), DeviceIdUtil.getPhoneBrand(), DeviceIdUtil.getPhoneModel(), DeviceIdUtil.getBuildVersion(), "");
        }
        // On a single granted result, call_phone is re-entered and now takes the dial branch.
        if (grantResults != null && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户选择允许权限
            call_phone(SPUtils.getInstance().getString("trade_tel"));
        }

    }

    /**
     * 监听 退出activity事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Consumes every back key event, so the driver can leave this screen only through the
        // slide, cancel or dialog flows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Subscribe
    public void onEventMainThread(TradeInfo getbean) {
        // A non-empty type takes precedence; the status is examined only when the type is empty.
        if (StringUtil.isNotEmpty(getbean.getType())) {
            if (getbean.getType().equals("cancelok")) {
                mPresenter.commitDriverCanlelOrder(SPUtils.getInstance().getString("tradeno"), "司机撤销订单", 0);
            }
        } else {
            if (getbean.getStatus() == 9) {
                // Sound 3 started here keeps going until the dialog's button calls playStop(3).
                SoundPoolHelper.playSound(3, -1);
                //客户取消订单，请重新等待系统派单
                notification("客户已取消订单,请重新等待系统派单");
            } else if (getbean.getStatus() == 13) {
                SoundPoolHelper.playSound(3, -1);
                //系统取消订单，请重新等待系统派单
                notification("系统已取消订单,请重新等待系统派单");
            } else if (getbean.getStatus() == 2) {
                // Status 2 resends the running status; its success handler then checks whether the
                // order was cancelled.
                mPresenter.commitDriverStatusRunning("running", SPUtils.getInstance().getString("tradeno"));
            }
        }
    }

    /**
     * Shows the cancellation dialog. Confirming stops sound 3, unregisters from EventBus, closes
     * this screen and opens WaitForOrderActivity.
     */
    public void notification(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("客户取消订单")
                .setMessage(msg)
                .setTopImage(R.drawable.icon_tanchuang_tanhao)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();

                        SoundPoolHelper.playStop(3);
                        unregister();
                        finish();
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), WaitForOrderActivity.class);
                        startActivity(intent);


                    }
                });
        mDialog = builder.create();
        mDialog.show();
    }

    private void unregister() {
        // Checks registration first, so each exit path can call this without tracking whether it
        // already ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
