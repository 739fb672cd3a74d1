/*
 * Screen where an on-duty driver waits for dispatched orders. On creation it holds a partial wake
 * lock, keeps the screen on and reports status "work" through WaitForOrderPresenter, whose results
 * come back through the IWaitForOrderView callbacks below. Orders and cancellations arrive as
 * TradeInfo events over EventBus. An offered order starts a 30-second countdown on the handler
 * that ends either in an accept (a button tap) or a timeout reject. The cancel button's text
 * doubles as the mode flag: "取消听单" means idle listening, and any other text means an order is on
 * offer. The screen is left for ToYydActivity after an order is taken, or for MenuActivity after
 * going offline or a timeout reject.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.activity.order.view.CircleView;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.base.ToastDialog;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.dialog.ShowDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.presenter.WaitForOrderPresenter;
import com.dorrifen.dxdjapp.mvp.view.IWaitForOrder;
import com.dorrifen.dxdjapp.service.LocationServiceUtils;
import com.dorrifen.dxdjapp.util.SoundPoolHelper;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class WaitForOrderActivity extends BaseActivity<WaitForOrderPresenter> implements IWaitForOrder.IWaitForOrderView {

    private static final String TAG = WaitingForReceiptActivity.class.getSimpleName();

    @BindView(R.id.hd_top)
    Toolbar hdTop;

    @BindView(R.id.cancel_order)
    Button cancelOrder;

    @BindView(R.id.view)
    CircleView circleView;


    /**
     * Seconds left on the accept countdown. It is reset to 30 for each offered order and
     * decremented by the handler once per tick.
     */
    int time = 30;
    private TitleLayout mTitleLayout;
    private TextView mTitle;
    private ImageButton goback;
    /**
     * Holds the customer-cancel dialog so that its own button listener can dismiss it.
     */
    private AlertDialog mDialog;
    private Button mbtn;

    View view;

    @BindView(R.id.wait_system_order)
    TextView waitSystemOrder;

    @BindView(R.id.djd)
    RelativeLayout djd;
    private boolean status = false;
    private int trade_from;
    private Context context;
    /**
     * Acquired in onCreate with no timeout and released only in onDestroy, so the CPU keeps
     * running for as long as this screen exists.
     */
    PowerManager.WakeLock wakeLock = null;

    @Override
    protected boolean isregisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        if (wakeLock != null) {
            wakeLock.acquire();
        }

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_wait_for_order);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        // Resets the shared "status" preference to 0 each time this screen is created.
        SPUtils.getInstance().put("status", 0);
        context = getApplicationContext();
        SoundPoolHelper.init(context);
        trade_from = getIntent().getIntExtra("trade_from", 0);

        mTitleLayout = findViewById(R.id.wait_for_order_title);
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        // The back arrow follows the same rule as the back key: it leaves only through the confirm
        // dialog while idle, and is refused during an offer.
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("取消听单".equals(cancelOrder.getText().toString())) {
                    showSingleAlertDialog(v);
                } else {
                    Toast.makeText(WaitForOrderActivity.this, "派单期间无法退出", Toast.LENGTH_LONG).show();
                }
            }
        });
        // trade_from comes from the launching intent and is 0 when absent. Value 3 hides both the
        // back arrow and the cancel button, so the screen offers no way out; any other value shows
        // the normal listening title.
        if (trade_from == 3) {
            mTitle.setText(R.string.hear_generate_the_order);
            goback.setVisibility(View.INVISIBLE);
            waitSystemOrder.setText(R.string.hear_generate_the_order);
            cancelOrder.setVisibility(View.INVISIBLE);
        } else {
            mTitle.setText(R.string.hear_order);
            waitSystemOrder.setText(R.string.generate_the_order);
        }
        // Reports the driver online. Success stores workstatus "1" in getStartListOrderSuccess;
        // failure only shows a toast.
        mPresenter.commitDriverStatus("work");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected int getContentViewLayoutID() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_wait_for_order;
    }

    @Override
    protected WaitForOrderPresenter createPresenter() {
        return new WaitForOrderPresenter(this);
    }

    //接、取消执行此方法
    @OnClick(R.id.cancel_order)
    public void toCZ(View v) {
        // Tapped while idle, the button asks to stop listening. Tapped during a countdown, it
        // accepts the order whose number is stored under "tradeno".
        if (cancelOrder.getText().toString().trim().equals("取消听单")) {
            showSingleAlertDialog(v);
        } else {
            SoundPoolHelper.playStop(2);
            // EventBus is dropped before the request so that a cancellation event can't reset the
            // screen mid-accept. acceptOrderError registers again if the request fails.
            EventBus.getDefault().unregister(this);
            SPUtils.getInstance().put("LogTradeNo", SPUtils.getInstance().getString("tradeno"));
            LocationServiceUtils.put("LogTradeNo",SPUtils.getInstance().getString("tradeno"));
            mPresenter.acceptOrder(SPUtils.getInstance().getString("tradeno"));
        }
    }

    //接单请求返回执行此方法
    @Override
    public void acceptOrderSuccess(JSONObject data) {
        // Status 0 means the accept went through. Any other status is treated as the customer
        // having cancelled, and the countdown is stopped so that no timeout reject follows.
        if (data.getInteger("status") == 0) {
            try {
                //修改供websocket状态协议的标识为true
                status = true;
                org.json.JSONObject param = new org.json.JSONObject();
                param.put("customer_xh", SPUtils.getInstance().getString("customer_xh"));
                param.put("driver", SPUtils.getInstance().getString("driverXh"));
                param.put("tradeno", SPUtils.getInstance().getString("tradeno"));
                param.put("type", "accept");
                if (NsApplication.getInstance().getWebSocketService() != null) {
                    NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(param);
                }
                // The countdown must be cleared before leaving, otherwise a pending tick could
                // still send a timeout reject for the accepted order.
                handler.removeCallbacksAndMessages(null);
                unregister();
                finish();
                Intent intent = new Intent();
                intent.setClass(WaitForOrderActivity.this, ToYydActivity.class);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            handler.removeCallbacksAndMessages(null);
            notification("客户已取消订单,请重新等待系统派单");
        }
    }

    @Override
    public void acceptOrderError(ExceptionHandle.ResponeThrowable responeThrowable) {
        // The order is still offered: cancellations and new orders are heard again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ToastUtils.show("网络异常，请重试");
    }

    /**
     * 取消听单提示
     *
     * @param view
     */
    public void showSingleAlertDialog(View view) {
        new ShowDialog().show(this, "确认取消听单吗？", "确认取消", "再想想"
                , new ShowDialog.OnBottomClickListener() {
                    @Override
                    public void positive() {

                        try {
                            SoundPoolHelper.playStop(2);
                            //注销事件订阅
                            unregister();
                            circleView.stop();
                            org.json.JSONObject param = new org.json.JSONObject();
                            param.put("customer_xh", SPUtils.getInstance().getString("customer_xh"));
                            param.put("driver", SPUtils.getInstance().getString("driverXh"));
                            param.put("tradeno", SPUtils.getInstance().getString("tradeno"));
                            // Type "end" tells the server listening has stopped. The websocket is
                            // shut down once the server has confirmed "end" (so this message has
                            // gone out), and only if the service exists.
                            param.put("type", "end");
                            if (NsApplication.getInstance().getWebSocketService() != null) {
                                //调用websocket发送协议
                                NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(param);
                            }
                            //提交下线
                            mPresenter.commitDriverStatusEnd("end");
                            //更新本地数据库数据
                            mPresenter.insertAndUpdateDriver("0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void negative() {

                    }
                });
    }

    //订阅到了信息
    @Subscribe
    public void onEventMainThread(TradeInfo event) throws ParseException {
        Log.d("收到了订单消息{}", "收到了订单消息：" + event.toString());
        Intent intent = new Intent();
        //客户取消订单
        if (event.getStatus() == 9) {
            handler.removeCallbacksAndMessages(null);
            //改变button颜色
            mbtn = findViewById(R.id.cancel_order);
            mbtn.setBackgroundColor(getResources().getColor(R.color.color_cancel));
            mTitle.setText(R.string.hear_order);
            waitSystemOrder.setText(R.string.generate_the_order);
            waitSystemOrder.setTextColor(getResources().getColor(R.color.colorPrimary));
            circleView.setLOADING("已等待");
            cancelOrder.setText("取消听单");
            SoundPoolHelper.playStop(2);
            djd.setBackgroundResource(R.color.white);
            context = getApplicationContext();
            SoundPoolHelper.init(context);
            ToastUtils.show("客户已取消订单,正在等待系统重新派单");
            mPresenter.commitDriverStatus("work");
        } else if (event.getStatus() == 0) {
            ToastUtils.show("重连成功,正在等待系统重新派单");
            mPresenter.commitDriverStatus("work");
        } else {
            // Any other status is a new order. Orders from sources 1 and 4 are offered with a
            // countdown and can be refused; every other source is assigned directly, and the
            // screen passes its number and trade_yyd straight to ToYydActivity.
            if (event.getTrade_from() == 1 || event.getTrade_from() == 4) {
                //显示派单并开始接单倒计时
                mbtn = findViewById(R.id.cancel_order);
                mbtn.setBackgroundColor(getResources().getColor(R.color.main_orange_color));
                // Restarting at 30 gives a new offer the full time even if an earlier countdown
                // was part-way through.
                time = 30;
                SoundPoolHelper.playSound(2, -1);
                mTitle.setText(R.string.receive_send_single);
                djd.setBackgroundResource(R.color.jdbj);
                // The first tick runs at once, so "接单(30秒)" shows without a one-second delay.
                // A countdown still running for an earlier order is dropped first.
                handler.removeMessages(100);
                handler.sendEmptyMessage(100);
                waitSystemOrder.setText(event.getTrade_yyd());
                waitSystemOrder.setTextColor(getResources().getColor(R.color.white));
                circleView.setLOADING("请及时接单");
            } else {
                unregister();
                finish();
                intent.putExtra("tradeno", event.getTradeno());
                intent.putExtra("trade_yyd", event.getTrade_yyd());
                intent.setClass(WaitForOrderActivity.this, ToYydActivity.class);
                startActivity(intent);
            }
        }
    }

    //司机状态改为work成功执行
    @Override
    public void getStartListOrderSuccess(JSONObject data) {
        SPUtils.getInstance().put("workstatus", "1");
        Log.d(TAG, "代驾司机上线成功");
    }

    //获取状态切换work状态失败执行
    @Override
    public void getStartListOrderError(ExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtils.show("网络异常，请重试");
    }

    //禁用返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is never passed to super.onKeyDown. While idle it opens the stop-listening dialog;
        // during an offer it only shows a toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("取消听单".equals(cancelOrder.getText().toString())) {
                showSingleAlertDialog(view);
            } else {
                Toast.makeText(this, "派单期间无法退出", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //倒计时文本跳转
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time > 0) {
                // This is a post-decrement, so the label shows the value before it drops. Starting
                // at 30, the ticks read 30 down to 1, and the 31st tick, about 30 seconds after
                // the offer, finds 0 and takes the reject branch.
                cancelOrder.setText("接单(" + time-- + "秒)");
                handler.sendEmptyMessageDelayed(100, 1000);
            } else {
                SoundPoolHelper.playStop(2);
                Log.d(TAG, "司机拒单");
                //提交司机拒单
                mPresenter.commitDriveTimeoutReject(SPUtils.getInstance().getString("tradeno"));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks and the delayed exit so that neither runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (wakeLock != null) {
            wakeLock.release();
            // Nulling the lock after release keeps a second onDestroy pass from releasing it
            // twice.
            wakeLock = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, the trade state is recorded as stateless under "LogBase"; onResume records
        // "LogTradeStart" under this activity's name.
        DB_MyManager.setTradeStatus("logTradeStateless");
        DB_MyManager.setTradeActivityName("LogBase");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DB_MyManager.setTradeStatus("LogTradeStart");
        DB_MyManager.setTradeActivityName(WaitForOrderActivity.class.getSimpleName());
    }

    /**
     * Several paths call this, some after the subscriber may already be gone, so registration is
     * checked first.
     */
    private void unregister() {
        //注销订阅消息
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 停止websocket服务
     */
    private void stopWebsocket() {
        // Disconnects the STOMP session only when the service exists, but asks the application to
        // stop the service in every case.
        if (NsApplication.getInstance().getWebSocketService() != null) {
            NsApplication.getInstance().getWebSocketService().disconnectStomp();
        }
        NsApplication.getInstance().stopsWebSocketService();
    }

    //司机超时未接单
    @Override
    public void commitDriveTimeoutRejectSuccess(JSONObject data) {
        // Only status 1 counts as a recorded reject. For other statuses nothing happens and the
        // screen stays at the end of its countdown.
        if (data.getInteger("status") == 1) {
            // All pending work is cleared before the delayed exit is posted, so the exit Runnable
            // itself survives.
            handler.removeCallbacksAndMessages(null);
            stopWebsocket();
            // Removes the order number so that later requests can't pick up this refused order.
            SPUtils.getInstance().remove("tradeno");
            Log.d(TAG, "司机超时未接单");
            ToastDialog.showErrorToast(this, "超时未接单,已被视为拒单,即将返回主页面");
            // Leaves a second later, while the toast shows.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    Intent intent = new Intent();
                    intent.setClass(WaitForOrderActivity.this, MenuActivity.class);
                    startActivity(intent);
                }
            }, 1000);
        }
    }

    @Override
    public void commitDriveTimeoutRejectError(ExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtils.show("网络异常，请重试");
        Log.e(TAG, "提交司机超时未接单失败", responeThrowable);
    }

    /**
     * 司机下线
     */
    @Override
    public void commitDriverStatusEndSuccess(JSONObject data) {
        if (NsApplication.getInstance().getWebSocketService() != null) stopWebsocket();
        finish();
        startActivity(new Intent(WaitForOrderActivity.this, MenuActivity.class));
    }

    @Override
    public void commitDriverStatusEndError(ExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtils.show("网络异常，请重试");
    }


    /**
     * 客户取消通知
     */
    public void notification(String msg) {
        // Shown when an accept returns a non-zero status. create() assigns mDialog before any
        // click can happen. The button then restarts this activity without a trade_from extra, so
        // the new instance reads 0, opens in normal listening mode and reports "work" again in
        // onCreate.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("客户取消订单").setMessage(msg)
                .setTopImage(R.drawable.icon_tanchuang_tanhao).setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.dismiss();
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
}
