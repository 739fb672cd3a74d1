/*
 * Runs the driver's screen between accepting an order and reaching the pickup point stored under
 * trade_yyd. onCreate marks the order as taken in SPUtils, sets up the title bar, map and slider,
 * and starts the location client. Each fix in onLocationChanged stores the position and requests a
 * riding route to the pickup point, which is then drawn and summarised. A completed slide asks the
 * presenter whether the customer still holds the order; the reply either announces arrival over
 * the STOMP socket and opens WaitCustomersActivity, or shows the cancelled dialog. EventBus
 * TradeInfo posts drive cancellation and reconnection, and SPUtils keys such as tradeno, latitude
 * and longitude are the state these paths share.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviTheme;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.ToastUtils;
import com.dorrifen.dxdjapp.maputil.AMapUtil;
import com.dorrifen.dxdjapp.maputil.MyINaviInfoCallback;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.presenter.ToYydPresenter;
import com.dorrifen.dxdjapp.mvp.view.IToYyd;
import com.dorrifen.dxdjapp.service.StompService;
import com.dorrifen.dxdjapp.util.DeviceIdUtil;
import com.dorrifen.dxdjapp.util.RideRouteOverlay;
import com.dorrifen.dxdjapp.util.SoundPoolHelper;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.StringUtil;
import com.dorrifen.dxdjapp.view.ScrollSwithViewButton;
import com.dorrifen.dxdjapp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, as the map's LocationSource and as the listener of its own
 * AMapLocationClient, so presenter results, map activation and location fixes all land on this one
 * object.
 */
public class ToYydActivity extends BaseActivity<ToYydPresenter> implements IToYyd.IMakeOrderView, AMapLocationListener, LocationSource {

    private final static String TAG = "ToYydActivity";
    /**
     * Passed as the mode argument of the riding route query built in onLocationChanged.
     */
    private static final int ROUTE_TYPE_DRIVE = 2;
    @BindView(R.id.tv_order_distance_time)
    TextView tvOrderDistanceTime;
    @BindView(R.id.bt_open_navi)

    Button btOpenNavi;
    @BindView(R.id.tv_yyd)
    TextView tvYyd;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.scrollSwithViewButton)
    ScrollSwithViewButton scrollSwithViewButton;
    private MapView mMapView;
    private AMap aMap;
    private TitleLayout mTitleLayout;
    private Toolbar backgroundTitle;
    private TextView mTitle, right_title;
    private ImageButton goback;
    /**
     * Holds the application context, which is handed to RideRouteOverlay when a route result
     * arrives.
     */
    private Context mContext;
    /**
     * Keeps the last route result whose first path supplied the distance and time text.
     */
    private RideRouteResult mRideRouteResult;
    /**
     * Also the application context; used for SoundPoolHelper.init.
     */
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_yyd);
        context = getApplicationContext();
        // Initialised here because onEventMainThread and notification later play and stop sound 3
        // through this helper.
        SoundPoolHelper.init(context);

        // Keeps the display on while the driver travels to the pickup point.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setStatusBarMode(ToYydActivity.this, false, R.color.color_toyyd_title);
        //将司机模式更换成接单未到预约地模式，跳转到该界面代表已经接单
        SPUtils.getInstance().put("workstatus", "1");
        // status is stored as the int 1 while workstatus is the string "1", so readers must use
        // the matching SPUtils getter for each key.
        SPUtils.getInstance().put("status", 1);
        // Must run before tvYyd, tvPhone and scrollSwithViewButton are used below, because the
        // bound fields stay null until then.
        ButterKnife.bind(this);
        //标题栏模块
        mTitleLayout = findViewById(R.id.make_order_title);
        mTitle = mTitleLayout.findViewById(R.id.title);
        backgroundTitle = mTitleLayout.findViewById(R.id.hd_top);
        backgroundTitle.setBackgroundColor(getResources().getColor(R.color.color_toyyd_title));
        goback = mTitleLayout.findViewById(R.id.go_back);
        goback.setVisibility(View.INVISIBLE);

        // Only orders whose trade_from is 3 get a cancel entry in the title bar; for any other
        // value right_title is never looked up and stays null.
        if (SPUtils.getInstance().getInt("trade_from") == 3) {

            right_title = findViewById(R.id.right_title);
            right_title.setText(R.string.cancel_order);
            right_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only opens the confirmation dialog; the cancel message is sent
                    // from that dialog's positive button.
                    notifications("撤销订单");

                }
            });

        }
        mTitle.setText(R.string.qwyyd);
        tvYyd.setText(SPUtils.getInstance().getString("trade_yyd"));

        // Shows at most the last four characters of the customer's number, as cut by phoneTail.
        tvPhone.setText("手机尾号" + phoneTail());
        mContext = getApplicationContext();
        mMapView = findViewById(R.id.maps);
        //隐藏缩放控件
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Assumes the map view's first child is a ViewGroup whose second child is the zoom
                // control. The listener then removes itself, so this runs on the first layout pass
                // only.
                ViewGroup viewGroup = (ViewGroup) mMapView.getChildAt(0);
                View viewzoom = viewGroup.getChildAt(1);
                viewzoom.setVisibility(View.GONE);
                mMapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.setLocationSource(this);// 设置定位监听
        // Calling activate directly starts the location client as soon as the screen is created,
        // instead of waiting for the map to call it.
        activate(mListener);

        // Only a completed slide acts; the intermediate and cancelled callbacks are empty.
        scrollSwithViewButton.setOnSrollSwichListener(new ScrollSwithViewButton.OnSrollSwichListener() {
            @Override
            public void onSrollingLessThanCriticalX() {

            }

            @Override
            public void onSrollingMoreThanCritical() {

            }

            @Override
            public void onSlideFinishSuccess() {
                Log.d(TAG, "司机前往预约地");

                // A missing key reads as "" through SPUtils. It is filled from this screen's last
                // fix, if one has arrived; otherwise it stays "".
                if ((SPUtils.getInstance().getString("latitude").equals("") || SPUtils.getInstance().getString("longitude").equals("") || SPUtils.getInstance().getString("latitude") == null || SPUtils.getInstance().getString("longitude") == null) && current_latitude != null) {
                    SPUtils.getInstance().put("latitude", String.valueOf(current_latitude));
                    SPUtils.getInstance().put("longitude", String.valueOf(current_longitude));
                }
                // The reply arrives in queryCustomerOrderStatusSuccess or
                // queryCustomerOrderStatusError. The coordinates sent are whatever latitude and
                // longitude hold after the fallback above.
                mPresenter.queryCustomer(SPUtils.getInstance().getString("tradeno"), SPUtils.getInstance().getString("latitude"), SPUtils.getInstance().getString("longitude"));
            }

            @Override
            public void onSlideFinishCancel() {

            }
        });

    }


    /**
     * Shows the confirmation dialog with msg as its text; only a positive button is set.
     */
    public void notifications(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("订单已取消").
                setMessage(msg).setTopImage(R.drawable.icon_tanchuang_tanhao).
                setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mDialog is read at click time, so it must already hold this dialog. The
                        // create and show lines below assign it before any click can happen.
                        mDialog.dismiss();
                        Log.i(TAG, "司机撤销订单");
                        try {
                            // The message carries the stored customer, driver, order number and
                            // last stored coordinates with type cancel. When the socket service is
                            // null nothing is sent, but the loading dialog below is still shown.
                            JSONObject cancelData = new JSONObject();
                            cancelData.put("customer_xh", SPUtils.getInstance().getString("customer_xh"));
                            cancelData.put("driver", SPUtils.getInstance().getString("driverXh"));
                            cancelData.put("tradeno", SPUtils.getInstance().getString("tradeno"));
                            cancelData.put("lng", SPUtils.getInstance().getString("longitude"));
                            cancelData.put("lat", SPUtils.getInstance().getString("latitude"));
                            cancelData.put("type", "cancel");
                            //将取消消息推送给乘客
                            if (NsApplication.getInstance().getWebSocketService() != null)
                                NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(cancelData);
                            // The presenter's cancel request is not made here. It follows in
                            // onEventMainThread when a TradeInfo of type cancelok arrives, and its
                            // success handler leaves this screen.
                            showLoadingDialog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Supplies the layout id to BaseActivity; onCreate also calls setContentView with the same
     * layout.
     */
    @Override
    protected int getContentViewLayoutID() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_to_yyd;
    }

    /**
     * Left empty because all view setup happens in onCreate after ButterKnife.bind.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isregisterEventBus() {
        return true;
    }

    @Override
    protected ToYydPresenter createPresenter() {
        return new ToYydPresenter(this);
    }

    /**
     * @Description: 司机取消订单成功
     */
    @Override
    public void getDriverCanlelOrderSuccess(com.alibaba.fastjson.JSONObject result) {
        // Disconnects STOMP, then finishes and opens ZJOrderActivity. finish only schedules
        // teardown, so the startActivity call after it still runs.
        ToastUtils.show("撤销订单成功");
        StompService.getInstance().disconnectStomp();
        finish();
        Intent intent = new Intent();
        intent.setClass(this, ZJOrderActivity.class);
        startActivity(intent);
    }

    /**
     * @Description: 司机取消订单失败
     */
    @Override
    public void getDriverCanlelOrderError(ExceptionHandle.ResponeThrowable throwable) {
        // The screen keeps its state, so the driver can attempt the cancellation again.
        Log.d(TAG, "司机撤销订单失败");
        ToastUtils.show("网络异常，请重试");

    }

    /**
     * @Description: 查询客户是否已经销单
     */
    @Override
    public void queryCustomerOrderStatusSuccess(com.alibaba.fastjson.JSONObject result) {
        // Status 0 means the customer still holds the order; any other value is treated as a
        // cancellation and leads back to waiting for dispatch.
        int status = result.getInteger("status");
        if (status == 0) {
            Log.d(TAG, "客户未销单,司机已接单");
            JSONObject arrivalData = new JSONObject();

            // The arrival message is sent before this screen closes. finish and the jump to
            // WaitCustomersActivity sit inside the try, so a JSONException leaves the driver on
            // this screen.
            try {
                arrivalData.put("customer_xh", SPUtils.getInstance().getString("customer_xh"));
                arrivalData.put("driver", SPUtils.getInstance().getString("driverXh"));
                arrivalData.put("tradeno", SPUtils.getInstance().getString("tradeno"));
                // Unlike the slider check, this falls back to the current fix only when both
                // stored values are empty (and a fix has arrived). The fallback puts lat and lng as Double values, while
                // the else branch puts the stored strings.
                if (SPUtils.getInstance().getString("latitude").equals("") && SPUtils.getInstance().getString("longitude").equals("") && current_latitude != null) {
                    SPUtils.getInstance().put("latitude", String.valueOf(current_latitude));
                    SPUtils.getInstance().put("longitude", String.valueOf(current_longitude));
                    arrivalData.put("lng", current_longitude);
                    arrivalData.put("lat", current_latitude);
                } else {
                    arrivalData.put("lng", SPUtils.getInstance().getString("longitude"));
                    arrivalData.put("lat", SPUtils.getInstance().getString("latitude"));
                }
                arrivalData.put("type", "arrival");
                if (NsApplication.getInstance().getWebSocketService() != null)

                    NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(arrivalData);
                finish();
                Intent intent = new Intent();
                intent.setClass(this, WaitCustomersActivity.class);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.d(TAG, "客户已销单,弹出提示框重新等待派单");
            // The dialog's button stops sound 3 and returns to WaitForOrderActivity.
            notification("客户已取消订单,请重新等待系统派单");

        }
    }

    /**
     * @Description: 查询客户是否已取消订单接口请求失败
     */
    @Override
    public void queryCustomerOrderStatusError(ExceptionHandle.ResponeThrowable throwable) {
        // Only a toast is shown and no state changes, so a later slide repeats the same query.
        ToastUtils.show("网络异常，请重试");
    }

    /**
     * @Description: 断连重连请求调度平台将司机状态修改为“running” 接口请求成功
     */
    @Override
    public void commitDriverStatusRunningSuccess(com.alibaba.fastjson.JSONObject result) {
        // Once the platform has set the driver back to running, the order is checked again with
        // queryIsCancel. Its handler shows the cancelled dialog for any non-zero status.
        ToastUtils.show("重连成功");
        mPresenter.queryIsCancel(SPUtils.getInstance().getString("tradeno"));

    }

    /**
     * @Description: 断连重连请求调度平台将司机状态修改为“running” 接口请求失败
     */
    @Override
    public void commitDriverStatusRunningError(ExceptionHandle.ResponeThrowable throwable) {
        ToastUtils.show("网络异常，正在重连中");
    }

    @Override
    public void queryIsCancelSuccess(com.alibaba.fastjson.JSONObject result) {
        // Unlike queryCustomerOrderStatusSuccess, status 0 does nothing here and the driver simply
        // carries on.
        int status = result.getInteger("status");
        if (status != 0) {
            Log.d(TAG, "客户已销单,弹出提示框重新等待派单");
            notification("订单已被取消,请重新等待系统派单");
        }
    }

    /**
     * A failed recheck is ignored, and the screen keeps its current state.
     */
    @Override
    public void queryIsCancelError(ExceptionHandle.ResponeThrowable throwable) {

    }

    private AlertDialog mDialog;
    private final int PERMISSION_CODE = 100;
    private final String[] PERMISSION_LPR = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * This is the cancelled-order dialog for customer, platform and queried cancellations. Its
     * button stops sound 3, which onEventMainThread starts with loop argument -1, then finishes
     * and opens WaitForOrderActivity.
     */
    public void notification(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("订单已取消").
                setMessage(msg).setTopImage(R.drawable.icon_tanchuang_tanhao).
                setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                        SoundPoolHelper.playStop(3);
                        finish();
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), WaitForOrderActivity.class);
                        startActivity(intent);

                    }
                });
        mDialog = builder.create();
        mDialog.show();
    }


    /**
     * @Description: 拨打客户电话
     */

    @OnClick(R.id.iv_phone)
    public void toCall() {
        // trade_tel is passed as stored; call_phone handles the permission check.
        call_phone(SPUtils.getInstance().getString("trade_tel"));
    }

    @Subscribe
    public void onEventMainThread(TradeInfo tradeInfo) {
        // A non-empty type takes precedence over status. cancelok triggers the presenter's
        // driver-cancel request, and every other type is ignored without looking at status.
        if (StringUtil.isNotEmpty(tradeInfo.getType())) {
            if (tradeInfo.getType().equals("cancelok")) {//司机撤销订单
                mPresenter.commitDriverCanlelOrder(SPUtils.getInstance().getString("tradeno"), "司机撤销订单", 0);
            }
            return;
        }
        // Statuses 9 and 13 both start sound 3 with loop -1 and show the cancelled dialog,
        // differing only in the message. Status 2 asks the platform to set the driver back to
        // running, and that success path rechecks the order. Other statuses are ignored.
        if (tradeInfo.getStatus() == 9) { //客户取消
            SoundPoolHelper.playSound(3, -1);
            notification("客户已取消订单,请重新等待系统派单");
        } else if (tradeInfo.getStatus() == 13) { //调度平台取消
            SoundPoolHelper.playSound(3, -1);
            notification("系统已取消订单,请重新等待系统派单");
        } else if (tradeInfo.getStatus() == 2) {
            mPresenter.commitDriverStatusRunning("running", SPUtils.getInstance().getString("tradeno"));//向调度平台请求更新司机状态

        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the state to the MapView, which received savedInstanceState in onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    private String phoneTail() {
        // For a stored 0123456789 this returns 6789; a value shorter than four characters is
        // returned whole.
        String tail = SPUtils.getInstance().getString("trade_tel");
        if (tail.length() >= 4)
            tail = tail.substring(tail.length() - 4, tail.length());
        return tail;
    }

    @OnClick(R.id.bt_open_navi)
    public void onViewClicked() {
        // trade_yyd_lat and trade_yyd_lng must hold parseable numbers, because Double.parseDouble
        // throws NumberFormatException otherwise.
        LatLng end = new LatLng(Double.parseDouble(SPUtils.getInstance().getString("trade_yyd_lat")), Double.parseDouble(SPUtils.getInstance().getString("trade_yyd_lng")));
        Poi poi_end = new Poi("", end, "");
        // Only an end point is given, with null start and null waypoints, using the riding
        // navigation type.
        AmapNaviParams startNaviParams = new AmapNaviParams(null, null, poi_end, AmapNaviType.RIDE);
        startNaviParams.setUseInnerVoice(true);
        startNaviParams.setTheme(AmapNaviTheme.BLUE);
        //打开骑行导航路线页面
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), startNaviParams, new MyINaviInfoCallback() {
            @Override
            public void onBroadcastModeChanged(int i) {

            }

            @Override
            public void onScaleAutoChanged(boolean b) {

            }

            @Override
            public void onNaviDirectionChanged(int i) {

            }

            @Override
            public void onDayAndNightModeChanged(int i) {

            }

            @Override
            public View getCustomMiddleView() {
                return null;
            }
        });
    }

    /**
     * 拨打手机号
     *
     * @param phoneNum
     */
    public void call_phone(String phoneNum) {
        // There are three outcomes. If granted, the number is dialled at once with ACTION_CALL. If
        // denied and a rationale is due, the driver is sent to this app's settings page. Otherwise
        // CALL_PHONE is requested with code 1, and the answer comes back through
        // onRequestPermissionsResult.
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                //帮跳转到该应用的设置界面，让用户手动授权
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                //申请授权
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each result, granted or not, is reported through UpPermission along with the device
        // brand, model and build version. This runs for any request code.
        for (int i = 0; i < grantResults.length; i++) {
            int result = grantResults[i];
            mPresenter.UpPermission(SPUtils.getInstance().getString("driverPhone"), SPUtils.getInstance().getString("driverXh"), "业务-打电话",
                    permissions[i], String.valueOf(result), DeviceIdUtil.getPhoneBrand(), DeviceIdUtil.getPhoneModel(), DeviceIdUtil.getBuildVersion(), "");

        }
        // Only a callback with exactly one granted result re-enters call_phone, which then
        // dials.
        if (grantResults != null && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            call_phone(SPUtils.getInstance().getString("trade_tel"));
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The location client is destroyed separately, since activate created it apart from the
        // map.
        super.onDestroy();
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // While this screen is resumed, the trade status reads LogTradeStart with this activity's
        // simple name; onPause resets both to the base values.
        DB_MyManager.setTradeStatus("LogTradeStart");
        DB_MyManager.setTradeActivityName(ToYydActivity.class.getSimpleName());
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        DB_MyManager.setTradeStatus("logTradeStateless");
        DB_MyManager.setTradeActivityName("LogBase");

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //屏蔽返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes both the down and up events of the back key. The driver can
            // leave only through the dialog and slider flows.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes with error code 0 are used; all others are dropped silently.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                float speed = amapLocation.getSpeed();
                float bearing = amapLocation.getBearing();
                Log.d("角度", String.valueOf(bearing));
                Log.d("速度", String.valueOf(speed));
                Double lng = amapLocation.getLongitude();
                Double lat = amapLocation.getLatitude();
                String current_longitude_string = String.valueOf(lng);
                String current_latitude_string = String.valueOf(lat);
                // The fix is written to SPUtils as strings, so other readers of latitude,
                // longitude, bearing and speed see the newest values. The Double copies kept below
                // feed the null checks in the slider and arrival handlers.
                SPUtils.getInstance().put("longitude", current_longitude_string);
                SPUtils.getInstance().put("latitude", current_latitude_string);
                SPUtils.getInstance().put("bearing", String.valueOf(bearing));
                SPUtils.getInstance().put("speed", String.valueOf(speed));
                current_latitude = amapLocation.getLatitude();
                current_longitude = amapLocation.getLongitude();
                Log.i(TAG, "司机定位lat" + current_latitude + "司机定位lng" + current_longitude);
                LatLonPoint SB_latlon = new LatLonPoint(current_latitude, current_longitude);
                Log.i(TAG, "客户定位lat" + SPUtils.getInstance().getString("trade_yyd_lat") + "客户定位lng" + SPUtils.getInstance().getString("trade_yyd_lng"));

                // A new RouteSearch and query are built on every fix, so one route request goes
                // out roughly every 6000 ms, the interval set in activate.
                LatLonPoint PP_latlon = new LatLonPoint(Double.parseDouble(SPUtils.getInstance().getString("trade_yyd_lat")), Double.parseDouble(SPUtils.getInstance().getString("trade_yyd_lng")));
                final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                        SB_latlon, PP_latlon);
                // 第一个参数表示路径规划的起点和终点，第二个参数表示路径规划的模式
                RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, ROUTE_TYPE_DRIVE);
                RouteSearch routeSearch = new RouteSearch(this);
                routeSearch.calculateRideRouteAsyn(query);
                routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

                    @Override
                    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                    }

                    @Override
                    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                    }

                    @Override
                    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
                        // The points of every path and step are flattened into one list, so
                        // several returned paths would be drawn as one polyline.
                        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                            List<RidePath> paths = rideRouteResult.getPaths();
                            List<LatLng> allPoints = new ArrayList<>();
                            for (RidePath path : paths) {
                                for (RideStep step : path.getSteps()) {
                                    for (LatLonPoint point : step.getPolyline()) {
                                        allPoints.add(new LatLng(point.getLatitude(), point.getLongitude()));
                                    }
                                }
                            }
                            // Clearing first removes the previous fix's markers and polyline
                            // before the new ones are added.
                            aMap.clear();

                            aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(SB_latlon))
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));
                            aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(PP_latlon))
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));
                            aMap.addPolyline(new PolylineOptions().addAll(allPoints).width(30)
                                    .color(getResources().getColor(R.color.colorPrimary)));

                            //调整比例尺
                            LatLngBounds.Builder b = LatLngBounds.builder();
                            for (int ii = 0; ii < allPoints.size(); ii++) {
                                b.include(allPoints.get(ii));
                            }

                            // The camera fits every route point with 200 pixels of padding.
                            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 200));
                            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                                if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                                    if (rideRouteResult.getPaths().size() > 0) {
                                        mRideRouteResult = rideRouteResult;
                                        // Only the first path supplies the distance and duration
                                        // text.
                                        RidePath ridePath = mRideRouteResult.getPaths().get(0);
                                        if (ridePath == null) {
                                            return;
                                        }
                                        RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                                                mContext, aMap, ridePath,
                                                rideRouteResult.getStartPos(),
                                                rideRouteResult.getTargetPos());
                                        // Distance and duration are truncated to int before
                                        // AMapUtil formats them; a distance of 1530.7 becomes
                                        // 1530.
                                        int dis = (int) ridePath.getDistance();
                                        int dur = (int) ridePath.getDuration();
                                        String des = AMapUtil.getFriendlyTime(dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                                        Log.d(TAG, des);
                                        tvOrderDistanceTime.setText(des);
                                    }
                                }
                            }
                        }
                    }


                    @Override
                    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                    }


                });
            }
        }
    }

    LocationSource.OnLocationChangedListener mListener;
    AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * This is null until the first successful fix and is always set together with
     * current_longitude, so checking latitude alone guards both.
     */
    private Double current_latitude;
    private Double current_longitude;

    /**
     * Builds a new client on each call with high accuracy, continuous updates every 6000 ms and
     * address lookup, and registers this activity as its listener.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(6000);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 在定位结束后，在合适的生命周期调用onDestroy()方法
        mLocationClient.stopLocation();
        //启动定位
        mLocationClient.startLocation();

    }

    @Override
    public void deactivate() {
        // Stops and destroys the client, then drops the reference, so the null check in onDestroy
        // skips a second destroy.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

}
