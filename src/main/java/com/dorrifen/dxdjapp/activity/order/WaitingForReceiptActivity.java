/*
 * Shows an incoming order to the driver, plays a looping sound and counts down 30 seconds while
 * waiting for the driver to accept. A Handler ticks once per second and updates the button label.
 * When the count runs out, the presenter submits a timeout rejection, and on success the screen
 * returns to MenuActivity. Tapping the button queries the customer's order status; if the order is
 * still open, an accept message goes over the STOMP websocket and the driver status is committed,
 * which then opens ToYydActivity. A customer cancellation, arriving either as a TradeInfo event or
 * as a non-zero query status, leads back to WaitForOrderActivity.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.SLog;
import com.dorrifen.dxdjapp.base.ToastDialog;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.presenter.WaitForReceiptPresenter;
import com.dorrifen.dxdjapp.mvp.view.IWaitForReceipt;
import com.dorrifen.dxdjapp.service.LocationServiceUtils;
import com.dorrifen.dxdjapp.util.SoundPoolHelper;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class WaitingForReceiptActivity extends BaseActivity<WaitForReceiptPresenter> implements IWaitForReceipt.IWaitForReceiptView {

    @Override
    protected boolean isregisterEventBus() {
        return true;
    }

    private static final String TAG = WaitingForReceiptActivity.class.getSimpleName();
    @BindView(R.id.bt_start)
    Button btStart;
    private TextView mTitle;
    private ImageButton goback;
    private AlertDialog mDialog;
    private Context context;
    @BindView(R.id.trade_yysj)
    TextView tradeYysj;
    @BindView(R.id.trade_yyd)
    TextView tradeYyd;
    private TitleLayout mTitleLayout;

    private TextView text;
    /**
     * Seconds left to accept. With 30, the label shows 30 down to 1, and the 31st message, about
     * 30 seconds after onCreate, sends the rejection instead.
     */
    int time = 30;
    private boolean isStop = false;
    /**
     * Set to true once the status query confirms the order is still open and the accept is being
     * sent.
     */
    private boolean status = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_for_receipt);
        // Keeps the screen on while the driver decides.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setStatusBarMode(this, false, R.color.black);
        ButterKnife.bind(this);

        context = getApplicationContext();
        SoundPoolHelper.init(context);
        // This is the same view as btStart, fetched directly; the countdown handler writes its
        // label through this field.
        text= findViewById(R.id.bt_start);
        // Starts the countdown at once. Each tick re-sends the same what value, 100, only as a
        // marker.
        handler.sendEmptyMessage(100);

        Intent intent = getIntent();
        String trade_yyd = intent.getStringExtra("trade_yyd");
        String trade_yysj = intent.getStringExtra("trade_yysj");
        tradeYyd.setText(trade_yyd);
        tradeYysj.setText(trade_yysj);
    }

    @Override
    protected int getContentViewLayoutID() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_waiting_for_receipt;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Sound 2 keeps playing until a playStop(2) call on tap, timeout or cancellation event.
        SoundPoolHelper.playSound(2,-1);
    }


    ServiceConnection mServiceConnection = null;

    @Override
    protected WaitForReceiptPresenter createPresenter() {
        return new WaitForReceiptPresenter(this);
    }

    // Counts down the accept timeout once per second; rejects the order when it runs out
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time>0){
                // The post-decrement shows the current value and then lowers it, so when time is 1
                // the label reads "1 S" and time becomes 0.
                text.setText("请接单("+time--+" S)");
                // Queues the next tick one second later; this tick chain is what
                // removeCallbacksAndMessages cancels elsewhere.
                handler.sendEmptyMessageDelayed(100,1000);
            }else {
                Log.d(TAG,"司机拒单");
                SoundPoolHelper.playStop(2);
                // The trade number comes from shared preferences, and the outcome arrives in
                // commitDriveTimeoutRejectSuccess or commitDriveTimeoutRejectError.
                mPresenter.commitDriveTimeoutReject(SPUtils.getInstance().getString("tradeno"));
            }
        }
    };

    @OnClick(R.id.bt_start)
    public void toMarkOrderActivity() {
        // Stops cancellation events from finishing the screen while the accept is in flight; both
        // error callbacks register again.
        EventBus.getDefault().unregister(WaitingForReceiptActivity.this);
        SoundPoolHelper.playStop(2);
        SLog.e("点击接单:" + SPUtils.getInstance().getString("tradeno"));
        // Stores the current trade number under LogTradeNo, both in preferences and in the
        // location service helper.
        SPUtils.getInstance().put("LogTradeNo", SPUtils.getInstance().getString("tradeno"));
        LocationServiceUtils.put("LogTradeNo", SPUtils.getInstance().getString("tradeno"));
        mPresenter.queryCustomer(SPUtils.getInstance().getString("tradeno"));
    }

    @Subscribe
    public void onEventMainThread(TradeInfo event) {
        // Status 9 is handled as a customer cancellation.
        if (event.getStatus() == 9){

            // Drops pending ticks so the timeout rejection cannot fire after leaving.
            handler.removeCallbacksAndMessages(null);
            SoundPoolHelper.playStop(2);
            ToastUtils.show("客户已取消订单,正在等待系统重新派单");
            finish();
            Intent intent = new Intent();
            intent.setClass(WaitingForReceiptActivity.this, WaitForOrderActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both pending ticks and the delayed finish runnable, so neither runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void commitDriveTimeoutRejectSuccess(JSONObject result) {
        // Only status 1 is acted on. No tick is queued on the timeout path, so for any other
        // status the screen simply stays with the countdown ended.
        if (result.getInteger("status")==1){
            handler.removeCallbacksAndMessages(null);
            // Disconnects STOMP and stops the websocket service before leaving for the main menu.
            stopWebsocket();
            Log.d(TAG,"司机超时未接单");
            ToastDialog.showErrorToast(this, "超时未接单,已被视为拒单,即将返回主页面");

            // Leaves a second later, while the toast shows.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    Intent intent = new Intent();
                    intent.setClass(WaitingForReceiptActivity.this, MenuActivity.class);
                    startActivity(intent);
                }
            }, 1000);

        }
    }

    @Override
    public void commitDriveTimeoutRejectError(ExceptionHandle.ResponeThrowable throwable) {
        ToastUtils.show("网络异常，请重试");
        Log.e(TAG,"提交司机超时未接单失败",throwable);
    }

    @Override
    public void queryCustomerOrderStatusSuccess(JSONObject result) {
        // Status 0 means the customer has not cancelled, so the accept goes ahead.
        if (result.getInteger("status") == 0) {
            Log.d(TAG, "客户未销单,司机已接单");
            try {
                status = true;
                // org.json is used here because the imported JSONObject is fastjson's; its put
                // declares the checked JSONException caught below.
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                jsonObject.put("customer_xh", SPUtils.getInstance().getString("customer_xh"));
                jsonObject.put("driver", SPUtils.getInstance().getString("driverXh"));
                jsonObject.put("tradeno", SPUtils.getInstance().getString("tradeno"));
                jsonObject.put("type", "accept");

                // With no websocket service, only the HTTP status commit below is sent.
                if (NsApplication.getInstance().getWebSocketService()!=null){
                    NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(jsonObject);
                }

                // The reply comes back in commitDriverStatusSuccess or commitDriverStatusError.
                mPresenter.commitDriverStatus("accept");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.d(TAG, "客户已销单,弹出提示框重新等待派单");

            // Stops the countdown so no timeout rejection fires while the dialog is showing.
            handler.removeCallbacksAndMessages(null);
            notification("客户已取消订单,请重新等待系统派单");
        }
    }

    @Override
    public void queryCustomerOrderStatusError(ExceptionHandle.ResponeThrowable throwable) {
        // Not accepted yet: the driver may tap again, and a cancellation is heard again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ToastUtils.show("网络异常，请重试");
    }

    public void notification(String tip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("客户取消订单").setMessage(tip).setTopImage(R.drawable.icon_tanchuang_tanhao).setPositiveButton("知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mDialog is assigned by create() below, before any click on the dialog can
                // happen.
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

    @Override
    public void commitDriverStatusSuccess(JSONObject jsonObject) {
        // Stops the countdown and event handling once the accept is committed, so neither a
        // timeout nor a cancellation event acts on this screen afterwards.
        handler.removeCallbacksAndMessages(null);
        unregister();

        Intent intent = new Intent();
        intent.setClass(WaitingForReceiptActivity.this, ToYydActivity.class);
        startActivity(intent);
    }

    @Override
    public void commitDriverStatusError(ExceptionHandle.ResponeThrowable throwable) {
        Log.e(TAG, "提交司机接单状态失败", throwable);
        // Listens again for cancellations, since the tap unregistered and the accept did not
        // complete.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ToastUtils.show("网络请求异常");
    }

    /**
     * Checks the registration first, so it does nothing when the activity is already unregistered.
     */
    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void stopAlarm() {
        Intent intent = new Intent(this, LocationServiceUtils.class);
        // An equal intent with request code 0 yields a matching PendingIntent, so cancel removes
        // any alarm set with it, and the service is then stopped.
        PendingIntent sender = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        am.cancel(sender);
        stopService(intent);
    }

    private void stopWebsocket(){
        // The STOMP disconnect needs a live service instance, while stopping the service is
        // requested either way.
        if (NsApplication.getInstance().getWebSocketService()!=null){
            NsApplication.getInstance().getWebSocketService().disconnectStomp();
        }
        NsApplication.getInstance().stopsWebSocketService();
    }
}
