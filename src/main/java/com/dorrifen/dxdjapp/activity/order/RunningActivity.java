/*
 * Runs the driver's in-trip screen: a map that follows the current position, the route to the
 * order's destination, a slide-to-arrive button, and handlers for pushed order events. Each
 * location fix writes longitude, latitude, bearing, speed and city into SPUtils, and the arrival
 * chain and route planning read those stored values back. Arrival runs in order: slide, confirm
 * dialog, upload locations, update driver status and generate the amount, then send a "dest"
 * message over the web socket or through the presenter. A "destok" push or destSuccess opens
 * FeesChargedActivity. A cancellation from a push, a status reply or a cancel query shows a dialog
 * that leads back to WaitForOrderActivity.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviTheme;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.base.SLog;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.dialog.ShowDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.ToastUtils;
import com.dorrifen.dxdjapp.maputil.AMapUtil;
import com.dorrifen.dxdjapp.maputil.DrivingRouteOverlay;
import com.dorrifen.dxdjapp.maputil.MyINaviInfoCallback;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.presenter.RunningPresenter;
import com.dorrifen.dxdjapp.mvp.view.IRunning;
import com.dorrifen.dxdjapp.service.LocationServiceUtils;
import com.dorrifen.dxdjapp.util.SoundPoolHelper;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.StringUtil;
import com.dorrifen.dxdjapp.view.ScrollSwithViewButton;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 行驶页面
 */
public class RunningActivity extends BaseActivity<RunningPresenter> implements
        IRunning.IRunningView, LocationSource, AMapLocationListener {

    private static final String TAG = "RunningActivity";

    //地图相关
    private AMap aMap;
    /**
     * Every lifecycle callback below forwards to this view: onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy.
     */
    private MapView mMapView;

    //声明AMapLocationClient类对象  声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * A new client is built on each activate call and released by deactivate or onDestroy; it
     * delivers its fixes to onLocationChanged.
     */
    public AMapLocationClient mLocationClient = null;
    MyLocationStyle myLocationStyle;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged passes a fix on to it only
     * while it is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Application context assigned in onCreate; SoundPoolHelper and the DrivingRouteOverlay in
     * setMapPath use it.
     */
    private Context mContext;
    //标题
    private TitleLayout mTitleLayout;
    private Toolbar backgroundTitle;
    private TextView mTitle;
    private ImageButton goback;

    /**
     * Holds the dialog most recently built by notification; that dialog's button dismisses
     * whatever this field points to.
     */
    private AlertDialog mDialog;
    /**
     * The "settling" dialog built by SendVXShow; SendVXNoShow closes it once a destSuccess,
     * destError or "destok" result arrives.
     */
    private AlertDialog sendDialog;

    @BindView(R.id.bt_open_navi)
    Button btOpenNavi;
    @BindView(R.id.tv_start_name)
    TextView tvStartName;
    @BindView(R.id.tv_end_name)
    TextView tvEndName;
    @BindView(R.id.tv_phoneNum)
    TextView tvPhoneNum;
    /**
     * Sliding this to the end is the only way the shown code starts the arrival flow.
     */
    @BindView(R.id.scrollSwithViewButton)
    ScrollSwithViewButton scrollSwithViewButton;
    //跳转终点
    private static final int REQUEST_END_PLACE = 0x0002;
    /**
     * City of the latest fix, passed to InputTipsActivity; it stays null until the first
     * successful fix.
     */
    public String city;
    /**
     * Becomes true only when getEndAddressSuccess parses a destination; toDest reads it to decide
     * between a choice dialog and the address search.
     */
    boolean end = false;//是否已有终点
    /**
     * Created lazily and reused for every fee-calculation wait, so repeated arrivals never stack
     * spinners.
     */
    private ProgressDialog upLocationPD;

    @Override
    protected boolean isregisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SLog.action_e("进入行驶页面", DB_MyManager.getTradeNoBySpUtils(), "行驶页面创建");
        setContentView(R.layout.activity_running);
        // Keeps the display awake for the whole trip.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        StatusBarUtil.setStatusBarMode(this, false, R.color.color_runn_title);
        ButterKnife.bind(this);
        // Initialises sounds before onEventMainThread can play sound 3, and stores the application
        // context in mContext in the same expression.
        SoundPoolHelper.init(mContext = getApplicationContext());
        mTitleLayout = findViewById(R.id.running_titles);
        mTitle = mTitleLayout.findViewById(R.id.title);
        backgroundTitle = mTitleLayout.findViewById(R.id.hd_top);//改变toolbar的背景颜色
        // Gives the toolbar the same colour passed to StatusBarUtil, so title bar and status bar
        // match.
        backgroundTitle.setBackgroundColor(getResources().getColor(R.color.color_runn_title));
        goback = mTitleLayout.findViewById(R.id.go_back);
        mTitle.setText(R.string.running);
        // The back button is hidden, and dispatchKeyEvent swallows the hardware back key as well,
        // so neither leaves the trip.
        goback.setVisibility(View.INVISIBLE);
        // Shows only the last four digits; for example "0123456789" gives "6789".
        tvPhoneNum.setText("手机尾号" + phoneTail());
        tvStartName.setText(SPUtils.getInstance().getString("trade_yyd"));
        //定位及地图
        mMapView = findViewById(R.id.maps);
        // The MapView must get onCreate with the saved state before getMap is called.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap(); //设置地图
            setUpMap();
        }
        // A one-shot layout listener that hides the second child of the map view's first child. It
        // removes itself so the lookup does not run again on every later layout pass.
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((ViewGroup) mMapView.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                mMapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Starts continuous location updates, passing the current value of mListener.
        activate(mListener);
        //滑动按钮
        scrollSwithViewButton.setOnSrollSwichListener(new ScrollSwithViewButton.OnSrollSwichListener() {
            @Override
            public void onSlideFinishCancel() {
            }

            @Override
            public void onSrollingMoreThanCritical() {
            }

            @Override
            public void onSrollingLessThanCriticalX() {
            }

            @Override
            public void onSlideFinishSuccess() {
                // Only a completed slide acts; the cancel and threshold callbacks above are left
                // empty.
                showSingleAlertDialog();
            }
        });
    }

    /**
     * Requests the no-title window feature as a side effect, because that must happen before any
     * content view is set. It then returns the same layout that onCreate also sets.
     */
    @Override
    protected int getContentViewLayoutID() {
        //requestFeature()必须放在findView()之前(包括在setContentView方法之前)，否则会出错;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_running;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The result comes back through getEndAddressSuccess or getEndAddressError.
        mPresenter.getEndAddress(SPUtils.getInstance().getString("tradeno"));//获取终点地址
    }


    @Override
    protected RunningPresenter createPresenter() {
        // The presenter receives this activity as its view and reports back through the
        // IRunningView callbacks below.
        return new RunningPresenter(this);
    }

    /**
     * 提示确定到达目的地
     */
    public void showSingleAlertDialog() {

        // Confirm starts the arrival chain; cancel does nothing, and the destination state is left
        // unchanged.
        new ShowDialog().show(this, "确认到达目的地吗？", "确认", "取消", new ShowDialog.OnBottomClickListener() {
            @Override
            public void positive() {
                // The spinner opens before the request so it covers the whole chain. It is closed
                // by upLocationServerError or by either runningUpdateDriverStatus callback.
                showLocationUpDialog();
                // Sends whatever DB_MyManager.getLocationRunToUpServer returns for the current
                // trade number.
                mPresenter.upLocationServer(DB_MyManager.getLocationRunToUpServer(SPUtils.getInstance().getString("tradeno")));
            }

            @Override
            public void negative() {
            }
        });
    }

    /**
     * 上传坐标接口
     *
     * @param response
     */
    @Override
    public void upLocationServerSuccess(String response) {
        SLog.e("上传成功");
        // Continues the chain with the last fix stored by onLocationChanged.
        mPresenter.runningUpdateDriverStatusAndGenerateOrderAmount(SPUtils.getInstance().getString("tradeno"), SPUtils.getInstance().getString("latitude"), SPUtils.getInstance().getString("longitude"));
    }

    @Override
    public void upLocationServerError(ExceptionHandle.ResponeThrowable throwable) {
        SLog.e("上传异常");
        dimisLocationUpDialog();
        // A failed upload does not stop arrival: the spinner closes and the same status update is
        // still requested, so the amount is generated anyway.
        mPresenter.runningUpdateDriverStatusAndGenerateOrderAmount(SPUtils.getInstance().getString("tradeno"), SPUtils.getInstance().getString("latitude"), SPUtils.getInstance().getString("longitude"));
    }

    /*
     * 是否到达目的地
     *
     * @param response
     */

    @Override
    public void destSuccess(String response) {

        // Reached when the HTTP path of the "dest" message succeeds; it mirrors the "destok" push
        // handling in onEventMainThread.
        SendVXNoShow();

        //跳转到费用收取页面
        Intent in = new Intent();
        in.setClass(RunningActivity.this, FeesChargedActivity.class);
        startActivity(in);
        // Finishing takes the running screen off the back stack, so the fee screen cannot return
        // to it.
        finish();
        SLog.action_e("结束订单-http", DB_MyManager.getTradeNoBySpUtils(), "结束订单");
    }


    @Override
    public void destError(ExceptionHandle.ResponeThrowable throwable) {
        // On failure only the settling dialog closes, and the driver stays on this screen and can
        // slide again.
        SendVXNoShow();
    }

    /**
     * 通过EventBus得到推送的推送消息
     */
    @Subscribe
    public void onEventMainThread(TradeInfo event) throws ParseException {
        // A non-empty type takes precedence, and only "destok" acts on it. The status checks run
        // only when the type is empty: an empty type with status 2 re-commits the running state,
        // and an empty type with status 13 plays a sound and shows the cancel dialog.
        if (StringUtil.isNotEmpty(event.getType())) {
            if (event.getType().equals("destok")) {
                SendVXNoShow();
                //跳转到费用收取页面
                Intent in = new Intent();
                in.setClass(RunningActivity.this, FeesChargedActivity.class);
                startActivity(in);
                finish();//对当前活动销毁，从队列中移除
                SLog.action_e("结束订单", DB_MyManager.getTradeNoBySpUtils(), "结束订单");
            }

        } else if (event.getStatus() == 2) {//当服务器状态为2的时候
            // Re-sends the "running" state; on success commitDriverStatusRunningSuccess goes on to
            // check whether the order was cancelled meanwhile.
            mPresenter.commitDriverStatusRunning("running", SPUtils.getInstance().getString("tradeno"));
        } else if (event.getStatus() == 13) {//订单已取消
            // The matching playStop(3) is in the button of the dialog that notification builds.
            SoundPoolHelper.playSound(3, -1);
            notification("系统已取消订单,请重新等待系统派单");
        }
    }


    /**
     * Closes the spinner first, then acts on the reply's "type": "success" means the order still
     * stands and arrival is announced, while "iscancel" shows the cancellation dialog.
     */
    @Override
    public void runningUpdateDriverStatusSuccess(JSONObject jsonObjects) {
        dimisLocationUpDialog();
        String types = jsonObjects.getString("type");
        if (types.equals("success")) {//订单未取消，发送目的地已到达
            SendVXShow();//结算提示
            Log.d(TAG, "到达目的地 ");
            // Built with org.json, unlike the fastjson JSONObject in the signature; every value
            // comes from SPUtils, and the coordinates come from the latest fix.
            org.json.JSONObject params = new org.json.JSONObject();
            try {
                params.put("customer_xh", SPUtils.getInstance().getString("customer_xh"));
                params.put("driver", SPUtils.getInstance().getString("driverXh"));
                params.put("tradeno", SPUtils.getInstance().getString("tradeno"));
                params.put("lng", SPUtils.getInstance().getString("longitude"));
                params.put("lat", SPUtils.getInstance().getString("latitude"));
                params.put("type", "dest");

                // The web socket is used when the service exists; otherwise the message goes
                // through presenter.desc over HTTP. Completion then arrives as a "destok" push or
                // as destSuccess or destError.
                if (NsApplication.getInstance().getWebSocketService() != null){
                    NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(params);
                }else {
                    mPresenter.desc(params.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (types.equals("iscancel")) {//中途被客户取消
            // Any other type only closes the spinner, and the driver stays here.
            notification("订单已被取消,请重新等待系统派单");
        }
    }

    @Override
    public void runningUpdateDriverStatusError(ExceptionHandle.ResponeThrowable throwable) {
        // Only logs and closes the spinner; the driver can slide again to retry.
        Log.e(TAG, "生成订单失败");
        dimisLocationUpDialog();
    }

    @Override
    public void commitDriverStatusRunningSuccess(JSONObject result) {
        ToastUtils.show("重连成功");
        // After reconnecting, checks whether the order was cancelled while the connection was
        // down.
        mPresenter.queryIsCancel(SPUtils.getInstance().getString("tradeno"));
    }

    @Override
    public void commitDriverStatusRunningError(ExceptionHandle.ResponeThrowable throwable) {
        ToastUtils.show("网络异常，正在重连中");
    }


    @Override
    public void queryIsCancelSuccess(JSONObject result) {
        // Status 0 means the order stands; any other value is treated as cancelled.
        int status = result.getInteger("status");
        if (status != 0) {//订单已取消
            Log.d(TAG, "客户已销单,弹出提示框重新等待派单");
            notification("订单已被取消,请重新等待系统派单");
        }
    }

    @Override
    public void queryIsCancelError(ExceptionHandle.ResponeThrowable throwable) {

    }

    @Override
    public void getEndAddressSuccess(String endAddress) {
        SLog.e("endAddress:" + endAddress);
        // Expects "name|longitude|latitude"; for example "Station|116.39|39.90" gives name
        // "Station", longitude 116.39 and latitude 39.90. Any string that does not split into
        // exactly three parts is ignored, including names that contain '|'.
        if ((endAddress != null && endAddress.length() != 0)) {
            String[] split = endAddress.split("\\|");
            if (split != null && split.length == 3) {
                String end_name = split[0];
                String latitude = split[2];
                String longitude = split[1];
                // These are the same keys onActivityResult writes when the driver picks a new
                // destination.
                SPUtils.getInstance().put("customer_latitude", latitude);
                SPUtils.getInstance().put("customer_longitude", longitude);
                tvEndName.setText(end_name);
                tvEndName.setVisibility(View.VISIBLE);

                name = end_name;
                // Non-numeric coordinate parts make parseDouble throw.
                lat = Double.parseDouble(latitude);
                lon = Double.parseDouble(longitude);
                // After this, toDest offers a choice between direct navigation and picking a new
                // place.
                end = true;//设置导航终点
                //行驶路线
                setMapPath();
            }
        }
    }

    @Override
    public void getEndAddressError(ExceptionHandle.ResponeThrowable throwable) {

    }

    /**
     * 规划并绘制当前位置到终点的驾车路线
     */
    private void setMapPath() {
        // The start point is the last fix stored in SPUtils by onLocationChanged.
        final LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(SPUtils.getInstance().getString("latitude")), Double.parseDouble(SPUtils.getInstance().getString("longitude")));
        final LatLonPoint endPoint = new LatLonPoint(lat, lon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Passes no pass-through points, no avoid areas and no avoid road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.calculateDriveRouteAsyn(query);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                // On success, every step polyline of every returned path is flattened into one
                // point list.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {//检索成功
                    //收集所有路段的坐标点
                    List<DrivePath> paths = driveRouteResult.getPaths();
                    List<LatLng> points = new ArrayList<>();
                    for (DrivePath path : paths) {
                        Iterator<DriveStep> iterator = path.getSteps().iterator();
                        while (iterator.hasNext()) {
                            for (LatLonPoint point : iterator.next().getPolyline()) {
                                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
                            }
                        }
                    }
                    //起点、终点标记及路线
                    aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(startPoint)));
                    aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(endPoint)));
                    // Markers go at both ends, plus a 30-pixel-wide line over all collected
                    // points.
                    aMap.addPolyline(new PolylineOptions().addAll(points).width(30)
                            .color(getResources().getColor(R.color.colorPrimary)));
                    //视角包含整条路线
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // The camera bounds include every route point, with 150 pixels of padding.
                    for (int index = 0; index < points.size(); index++) {
                        builder.include(points.get(index));
                    }
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
                    // Repeats the success check with null guards and draws only the first path
                    // again through DrivingRouteOverlay; its duration and length are only logged.
                    if (errorCode == AMapException.CODE_AMAP_SUCCESS && driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {
                            DrivePath drivePath = driveRouteResult.getPaths().get(0);
                            if (drivePath == null) {
                                return;
                            }
                            DrivingRouteOverlay overlay = new DrivingRouteOverlay(mContext, aMap, drivePath,
                                    driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                            overlay.setNodeIconVisibility(true);
                            overlay.setIsColorfulline(true);
                            overlay.addToMap();
                            overlay.zoomToSpan();
                            int distance = (int) drivePath.getDistance();
                            Log.d(TAG, AMapUtil.getFriendlyTime((int) drivePath.getDuration()) + "("
                                    + AMapUtil.getFriendlyLength(distance) + ")");
                            driveRouteResult.getTaxiCost();
                        } else if (driveRouteResult != null) {
                            driveRouteResult.getPaths();
                        }
                    }
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
            }
        });
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Any earlier getMap failure leaves aMap null, and then no map styling is applied.
        if (aMap != null) {
            UiSettings uiSettings = aMap.getUiSettings();
            //隐藏高德默认的logo
            uiSettings.setLogoBottomMargin(-50);
            //隐藏默认的放大缩小按钮
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
            //展示定位蓝点
            myLocationStyle = new MyLocationStyle();
            //定位间隔
            myLocationStyle.interval(6000);//设定定位的时间间隔（毫秒）。
            //设置蓝色定位点的精度圆圈样式
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            // Both the stroke and the fill have alpha 0, so the accuracy circle is invisible and
            // only the custom icon shows.
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            //设置定位图标
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.dj));
            //定位模式
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);//定位样式
            //设置定位图标
            aMap.setMyLocationStyle(myLocationStyle);
            //设置系统定位蓝点是否显示
            aMap.setMyLocationEnabled(true);
            // 设置地图默认的缩放比例
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
    }


    /**
     * With a known destination the driver chooses in a dialog; without one the address search
     * opens directly.
     */
    @OnClick(R.id.bt_open_navi)
    public void toDest(View view) {
        if(end){
            openDialogMsg("订单中已经包含目的地位置\r\n是否需要重新选择目的地");
        }else {
            toSearchEndAddress();
        }
    }
    /**
     * "重新选择" opens the address search, and "直接导航" navigates to the destination parsed by
     * getEndAddressSuccess.
     */
    private void openDialogMsg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("导航选择")
                .setMessage(msg)
                .setTopImage(R.drawable.icon_tanchuang_wenhao)
                .setPositiveButton("重新选择", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toSearchEndAddress();
                        SLog.action_e("选择地址", DB_MyManager.getTradeNoBySpUtils(), "行驶页面重新选择地址");
                    }
                })
                .setNegativeButton("直接导航", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SLog.action_e("直接导航", DB_MyManager.getTradeNoBySpUtils(), "直接导航");
                        // name, lat and lon are filled in here, because this dialog is only
                        // reached when end is true.
                        toRunMap(name,lat,lon);
                    }
                })
                .create()
                .show();
    }

    /**
     * 跳转检索输入终点地址界面
     */
    private void toSearchEndAddress() {
        Intent i = new Intent(this, InputTipsActivity.class);
        // city may still be null if no fix has arrived yet.
        i.putExtra("city",city);
        startActivityForResult(i, REQUEST_END_PLACE);
        SLog.action_e("前往地址选择", DB_MyManager.getTradeNoBySpUtils(), "选择终点，选择软件内导航");
    }
    /**
     * Boxed and null until a destination is parsed; toRunMap unboxes them.
     */
    Double lat,lon;
    String name = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, another request code or missing data is ignored.
        if (requestCode == REQUEST_END_PLACE && resultCode == InputTipsActivity.RESULT_CODE_TIP && data != null) {
            SLog.action_e("返回行驶页面", DB_MyManager.getTradeNoBySpUtils(),"已选择地址开始导航");
            Tip tip = data.getParcelableExtra("tip");
            // Only a named tip is used. It stores the coordinates and starts navigation straight
            // away, but does not change end, tvEndName or the drawn route.
            if (tip.getName() != null) {
                String latitude = String.valueOf(tip.getPoint().getLatitude());
                String longitude = String.valueOf(tip.getPoint().getLongitude());
                SPUtils.getInstance().put("customer_latitude",latitude );
                SPUtils.getInstance().put("customer_longitude", longitude);
                toRunMap(tip.getName(),tip.getPoint().getLatitude(),tip.getPoint().getLongitude());
            }
        }
    }

    /**
     * 跳转到内导航
     */
    private void toRunMap(String name,Double lat,Double lon) {
        // Builds the end POI with an empty id; the params carry no start point and no waypoint
        // list, only this end.
        LatLng endLatLng = new LatLng(lat, lon);
        Poi end = new Poi(name, endLatLng, "");
        // Opens the route-planning page for driving, using built-in voice and the white theme.
        AmapNaviParams params = new AmapNaviParams(null, null, end,  AmapNaviType.DRIVER,AmapPageType.ROUTE);
        params.setUseInnerVoice(true);
        params.setTheme(AmapNaviTheme.WHITE);
        // Every navigation callback below is empty, so navigation events do not change this
        // screen.
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, new MyINaviInfoCallback() {
            @Override
            public View getCustomMiddleView() {
                return null;
            }

            @Override
            public void onScaleAutoChanged(boolean autoChanged) {

            }

            @Override
            public void onNaviDirectionChanged(int naviDirectionState) {

            }

            @Override
            public void onDayAndNightModeChanged(int dayAndNightMode) {

            }

            @Override
            public void onBroadcastModeChanged(int broadcastMode) {
            }
        });
    }
    /**
     * 当有新值推送的时候，弹出提示框
     *
     * @param message
     */
    public void notification(String message) {
        // Shared by the status 13 push, the "iscancel" reply and a non-zero cancel query. The
        // single button stops sound 3 and replaces this screen with WaitForOrderActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("订单已被取消")
                .setMessage(message)
                .setTopImage(R.drawable.icon_tanchuang_tanhao)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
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
        // Stored in mDialog so the button handler can dismiss it.
        mDialog = builder.create();
        mDialog.show();
    }



    /**
     * 生命周期
     */
    @Override
    protected void onDestroy() {
        // Releases the map and the location client, then marks the trade as stateless and writes
        // "1" to LogTradeNo in both stores; onResume sets the opposite markers.
        super.onDestroy();
        //销毁地图
        mMapView.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        DB_MyManager.setTradeStatus("logTradeStateless");
        DB_MyManager.setTradeActivityName("LogBase");
        SLog.action_e("行驶页销毁", DB_MyManager.getTradeNoBySpUtils(), "onDestroy函数被吊起");
        SPUtils.getInstance().put("LogTradeNo", "1");
        LocationServiceUtils.put("LogTradeNo", "1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        //置位行驶状态
        DB_MyManager.setTradeStatus("LogTradeRun");
        DB_MyManager.setTradeActivityName(RunningActivity.class.getSimpleName());
        SLog.action_e("行驶页又可见", DB_MyManager.getTradeNoBySpUtils(), "onResume函数被吊起");
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        SLog.action_e("行驶页不可见", DB_MyManager.getTradeNoBySpUtils(), "onPause函数被吊起");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map restore its state on the next onCreate.
        mMapView.onSaveInstanceState(outState);

    }

    /**
     * 取得手机尾号
     *
     * @return
     */
    private String phoneTail() {
        // Numbers shorter than four characters are returned whole.
        String mobile = SPUtils.getInstance().getString("trade_tel");
        if (mobile.length() >= 4) {
            return mobile.substring(mobile.length() - 4, mobile.length());
        }
        return mobile;
    }


    /**
     * 屏蔽返回键
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and up events of the back key; every other key goes to the normal
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Configures high-accuracy, continuous 6000 ms updates with addresses, matching the map style
     * interval set in setUpMap.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(6000);
        //持续定位
        mLocationOption.setOnceLocation(false);
        //地址
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }


    @Override
    public void deactivate() {
        // Clears the listener first so no later fix is passed on, then stops and releases the
        // client.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only fixes with error code 0 are stored or passed on.
            if (amapLocation.getErrorCode() == 0) {

                //获取速度
                float speed = amapLocation.getSpeed();
                //获取角度
                float bearing = amapLocation.getBearing();

                Log.d("角度", String.valueOf(bearing));
                Log.d("速度", String.valueOf(speed));

                //获取经度
                Double longitude = amapLocation.getLongitude();
                //获取纬度
                Double latitude = amapLocation.getLatitude();
                String Slongitude = String.valueOf(longitude);
                String Slatitude = String.valueOf(latitude);
                // These string values feed the arrival chain, setMapPath and the "dest" message.
                SPUtils.getInstance().put("longitude", Slongitude);
                SPUtils.getInstance().put("latitude", Slatitude);
                SPUtils.getInstance().put("bearing",String.valueOf(bearing));
                SPUtils.getInstance().put("speed",String.valueOf(speed));
                // Kept for the address search in toSearchEndAddress.
                city = amapLocation.getCity();
                if (mListener != null) {
                    mListener.onLocationChanged(amapLocation);
                }
            }
        }
    }



    //显示弹窗——费用计算
    protected void showLocationUpDialog() {
        // Created once and reused; show is skipped while it is already visible.
        if (upLocationPD == null) {
            upLocationPD = new ProgressDialog(this);
        }
        upLocationPD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        upLocationPD.setTitle("正在进行费用计算,请稍等...");
        if (!upLocationPD.isShowing()) {
            upLocationPD.show();
        }
    }

    //取消弹窗
    protected void dimisLocationUpDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (upLocationPD != null && upLocationPD.isShowing()) {
            upLocationPD.dismiss();
        }
    }

    /**
     * Each call builds a new dialog and replaces the field; "不等了" lets the driver close it before
     * the result arrives.
     */
    private void SendVXShow() {
        sendDialog = new AlertDialog.Builder(RunningActivity.this)
                .setTitle("请稍等")
                .setMessage("正在结算,请稍等...\r\n稍后会自动关闭")
                .setNegativeButton("不等了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        sendDialog.show();
    }

    private void SendVXNoShow() {
        // Closes only the most recently built settling dialog, and does nothing when none was
        // built.
        if (sendDialog != null) {
            sendDialog.dismiss();
        }
    }

}
