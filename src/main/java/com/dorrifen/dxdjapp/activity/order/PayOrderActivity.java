/*
 * Shows a driver the fare summary of a finished trip while waiting for the passenger's payment or
 * the next order. onCreate takes the amounts from the launching intent and adds up the totals with
 * BigDecimal. It reads the phone number and pickup place saved in SPUtils and asks the presenter
 * to query bonuses for the stored trade. TradeInfo events arrive through EventBus. Status 8
 * updates the title and plays a sound, and any other status leaves for a waiting or pickup screen
 * chosen by trade_from. The back key is ignored, so the driver leaves only through the two
 * buttons, the presenter callback or an order event.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.AppManager;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.presenter.PayOrderPresenter;
import com.dorrifen.dxdjapp.mvp.view.IPayOrder;
import com.dorrifen.dxdjapp.service.LocationServiceUtils;
import com.dorrifen.dxdjapp.util.DeviceIdUtil;
import com.dorrifen.dxdjapp.util.SoundPoolHelper;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 完成订单
 */
public class PayOrderActivity extends BaseActivity<PayOrderPresenter> implements IPayOrder.IPayOrderView {
    /**
     * Filled by ButterKnife.bind in onCreate, which runs after setContentView so these ids can be
     * found.
     */
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_phoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.tv_start_name)
    TextView tvStartName;
    @BindView(R.id.fy)
    LinearLayout fy;
    @BindView(R.id.totalprice)
    TextView totalprice;
    @BindView(R.id.driver_price)
    TextView driverPrice;
    @BindView(R.id.bxf)
    TextView bxf;
    @BindView(R.id.user_call_sys_ll)
    LinearLayout playSysLL;
    @BindView(R.id.user_call_play_ll)
    LinearLayout play_sjf;
    @BindView(R.id.user_call_play_df_tv)
    TextView play_df_tv;
    @BindView(R.id.user_call_play_sys_tv)
    TextView play_sys_tv;
    @BindView(R.id.user_call_play_sjf_tv)
    TextView play_sjf_all_tv;
    @BindView(R.id.user_call_play_all_tv)
    TextView play_all_tv;
    @BindView(R.id.back_menu)
    Button backMenu;
    @BindView(R.id.keep_order)
    Button keepOrder;
    @BindView(R.id.rl)
    LinearLayout rl;
    @BindView(R.id.is_pay)
    TextView isPay;
    @BindView(R.id.pay_order_info)
    RelativeLayout payOrderInfo;
    @BindView(R.id.pay_order_titles)
    TitleLayout payOrderTitles;
private static final String TAG = "PayOrderActivity";
    /**
     * Refers to the same title view that payOrderTitles binds; it is looked up again so its inner
     * title and go_back views can be reached.
     */
    private TitleLayout mTitleLayout;
    private TextView mTitle;
    private ImageButton goback;
    private TextView right_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        ButterKnife.bind(this);
        // Keeps the screen awake for as long as this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        // Needs to run before onEventMainThread can call playSound for the paid status.
        SoundPoolHelper.init(AppManager.appContext());
        mTitleLayout = findViewById(R.id.pay_order_titles);
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        // INVISIBLE hides the back arrow but keeps its space in the title bar; this matches
        // dispatchKeyEvent, which also blocks the back key.
        goback.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, so the title then shows the waiting-for-payment
        // text.
        int falg = intent.getIntExtra("falg", 0); //客人是否支付完成  客人未支付完成： 0  已支付完成：1
        if (falg == 0) {
            mTitle.setText(R.string.wait_pay);
        } else {
            mTitle.setText(R.string.customer_pay_success);
        }
        // The amounts arrive as strings. When df or sys is present, prices and that fee must be
        // decimal text, because they are parsed with BigDecimal below.
        String prices = intent.getStringExtra("totalprice");
        String driver_price = intent.getStringExtra("driverprice");
        String bxf = intent.getStringExtra("bxf");
        String df = intent.getStringExtra("df");
        String sys = intent.getStringExtra("sys");
        // Counts the non-empty extra fees, df and sys, from 0 to 2; the branches below use the
        // count to build the totals.
        int extraCount=0;

        totalprice.setText(prices + "元");
        driverPrice.setText(driver_price + "元");
        // The bxf amount is only shown as a deduction with a leading minus; it is not taken off
        // any total computed here.
        this.bxf.setText("-" + bxf + "元");
        if (df != null && df.length() != 0) {
            play_df_tv.setText(df);
            play_sjf.setVisibility(View.VISIBLE);
            extraCount+=1;
        }
        if (sys != null && sys.length() != 0) {
            play_sys_tv.setText(sys);
            playSysLL.setVisibility(View.VISIBLE);
            extraCount+=1;
        }
        // Exactly one fee is present. For example, prices "100" with df "20" and sys empty gives
        // extra "20", a total of "120元" and an extras line of "20元".
        if(extraCount==1){
            // only one of the two extra fees is present
            String extra = (df != null && df.length() != 0) ? df : sys;
            BigDecimal bigDecimal=new BigDecimal(prices).add(new BigDecimal(extra));
            play_all_tv.setText(bigDecimal.toString()+"元");
            play_sjf_all_tv.setText(extra+"元");
        }else if(extraCount==2){
            // Both fees are present. For example, prices "100", df "20" and sys "5.5" give a total
            // of "125.5元" and extras of "25.5元"; BigDecimal keeps the decimal scale exactly.
            BigDecimal bigDecimal=new BigDecimal(prices).add(new BigDecimal(df)).add(new BigDecimal(sys));
            BigDecimal extrasDecimal=new BigDecimal(df).add(new BigDecimal(sys));
            play_all_tv.setText(bigDecimal.toString()+"元");
            play_sjf_all_tv.setText(extrasDecimal.toString()+"元");
        }else{
            play_all_tv.setText(prices+"元");
        }

        // The bonus query uses the trade number and reservation time that earlier screens saved in
        // SPUtils.
        mPresenter.submitDriverOrderQueryBonuses(SPUtils.getInstance().getString("tradeno"),
                SPUtils.getInstance().getString("trade_yysj"));
        // Only the last four digits of the passenger's number are shown.
        tvPhoneNum.setText("尾号"+phoneTail());
        tvStartName.setText(SPUtils.getInstance().getString("trade_yyd"));

    }

    /**
     * Returns the last four characters of the stored number, for example "13812345678" gives
     * "5678"; a shorter value is returned whole.
     */
    private String phoneTail() {
        String phoneNum = SPUtils.getInstance().getString("trade_tel");
        String phoneNumber ="";
        if (phoneNum.length() >= 4) {
            phoneNumber = phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
        } else {
            phoneNumber = phoneNum;

        }
        return phoneNumber;

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected int getContentViewLayoutID() {
        // FEATURE_NO_TITLE takes effect only when it is requested before any content is added to
        // the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //除去系统自带标题
        return R.layout.activity_pay_order;
    }

    @Override
    protected PayOrderPresenter createPresenter() {
        return new PayOrderPresenter(this);
    }

    @Subscribe
    public void onEventMainThread(TradeInfo messageTradeNo) throws ParseException {
        Log.d("收到了订单消息{}", "收到了订单消息：" + messageTradeNo.toString());
        Intent intentToMain = new Intent();
        if (messageTradeNo.getStatus() == 8) {
            mTitle.setText("客人已支付");
            SoundPoolHelper.playSound(1, 0);
        } else {
            if(messageTradeNo.getTrade_from()==1){
                finish();
                // Unregistering right after finish stops further order events from reaching an
                // activity that is closing.
                unregister();
                intentToMain.putExtra("tradeno", messageTradeNo.getTradeno());
                intentToMain.putExtra("trade_yyd", messageTradeNo.getTrade_yyd());
                // Only this branch passes trade_yysj, stored by the socket service with the order.
                // A value that does not match the pattern throws ParseException out of the
                // subscriber.
                intentToMain.putExtra("trade_yysj", parselDate(SPUtils.getInstance().getString("trade_yysj")));
                intentToMain.setClass(PayOrderActivity.this, WaitingForReceiptActivity.class);
            }else{
                finish();
                unregister();
                intentToMain.putExtra("tradeno", messageTradeNo.getTradeno());
                intentToMain.putExtra("trade_yyd", messageTradeNo.getTrade_yyd());
                intentToMain.setClass(PayOrderActivity.this, ToYydActivity.class);
            }
            // Runs for both non-paid branches; startActivity still works after finish because the
            // activity is not destroyed yet.
            startActivity(intentToMain);
        }

    }

    /**
     * Rewrites a "yyyy-MM-dd'T'HH:mm:ss" timestamp with a space in place of the T and the same
     * fields. Text that does not match the pattern throws ParseException.
     */
    public String parselDate(String time) throws ParseException {
        SimpleDateFormat outSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = outSdf.parse(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    @OnClick({R.id.back_menu, R.id.keep_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_menu:
                // Reports the "end" status and passes "0" to insertAndUpdateDriver; this branch
                // does not navigate or finish by itself.
                mPresenter.commitDriverStatus("end");
                mPresenter.insertAndUpdateDriver("0");
                break;
            case R.id.keep_order:
                // Stop receiving events, clear the local location records, then open the
                // wait-for-order screen and close this one.
                unregister();
                DB_MyManager.delLocationAll();
                Intent intent = new Intent();
                intent.setClass(this, WaitForOrderActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * The isRegistered check lets any of the exit paths call this, even after another path has
     * already unregistered.
     */
    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //结单
    @Override
    public void getStartListOrderSuccess(JSONObject json) {
        // Unregisters and shuts down the WebSocket before going back to the menu, so no order
        // messages reach this screen while it closes.
        unregister();
        stopWebsocket();
        Intent intent = new Intent();
        intent.setClass(this, MenuActivity.class);
        startActivity(intent);
        finish();
    }

    //停止WebSocket服务
    private void stopWebsocket(){
        // The STOMP session is disconnected only when the service instance exists, but the service
        // is stopped in every case.
        if (NsApplication.getInstance().getWebSocketService() != null) {
            NsApplication.getInstance().getWebSocketService().disconnectStomp();
        }
        NsApplication.getInstance().stopsWebSocketService();
    }
    //停止主动定位
    public void stopAlarm() {
        Intent mIntent = new Intent(this, LocationServiceUtils.class);
        // Builds a PendingIntent for the same service with request code 0, which is what lets the
        // alarm manager find and cancel the matching scheduled alarm.
        PendingIntent mPendingIntent = PendingIntent.getService(this, 0, mIntent, 0);
        AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.cancel(mPendingIntent);
        stopService(mIntent);
    }

    @Override
    public void getStartListOrderError(ExceptionHandle.ResponeThrowable responeThrowable) {
        Log.d(TAG, "getStartListOrderError:");
        // Only a toast is shown; the screen stays as it is, so the driver can press the button
        // again.
        ToastUtils.show("网络请求异常");
    }

    @Override
    protected boolean isregisterEventBus() {
        return true;
    }

    @OnClick(R.id.iv_phone)
    public void toCall() {
        //拨号：激活系统的拨号组件
        call_phone(SPUtils.getInstance().getString("trade_tel"));
    }

    /**
     * There are three outcomes. With the permission granted, ACTION_CALL dials at once. If Android
     * says a rationale should be shown, the app's settings page opens. Otherwise the permission is
     * requested with code 1, and the result arrives in onRequestPermissionsResult.
     */
    public void call_phone(String phone_number) {
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                        1);
            }
        } else {
            //打给谁
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone_number));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission result is sent to the presenter together with the device's brand, model
        // and build version, whatever the request code.
        for (int i = 0; i < grantResults.length; i++) {
            int result = grantResults[i];
            mPresenter.UpPermission(SPUtils.getInstance().getString("driverPhone"),
                    SPUtils.getInstance().getString("driverXh"),
                    "业务-打电话", permissions[i],
                    String.valueOf(result), DeviceIdUtil.getPhoneBrand(),
                    DeviceIdUtil.getPhoneModel(), DeviceIdUtil.getBuildVersion(), "");
        }

        // Dials through call_phone only once the permission has been granted.
        if (grantResults != null && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            //拨号：激活系统的拨号组件
            call_phone(SPUtils.getInstance().getString("trade_tel"));

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes the back key for both press and release, so the system never sees it and the
        // activity is not closed by back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including after finish, and passes the stored trade number to
        // three DB_MyManager calls.
        super.onDestroy();
        DB_MyManager.SendHisLoadInfo(SPUtils.getInstance().getString("tradeno"));
        DB_MyManager.ActionHisInfo(SPUtils.getInstance().getString("tradeno"));
        DB_MyManager.LocationHisLoadInfo(SPUtils.getInstance().getString("tradeno"));
    }
}
