/*
 * Runs the driver's home screen: a map following the driver's own location, today's order and
 * earnings figures, a side drawer to the other screens, and two ways to go online. Setup requests
 * the driver statistics and the uploaded order numbers. The statistics callback stores company and
 * balance data, warns on arrears or a ban, and otherwise queries unfinished orders. The first
 * unfinished order that matches the listed statuses raises a dialog; confirming it commits the
 * running status, and that callback starts the socket service and opens the screen for the status.
 * Background-location consent is cached in SPUtils under "permissionOpenTrade" as "OK" or "NO" and
 * read by both online buttons.
 */
package com.dorrifen.dxdjapp.activity;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.media.AudioManager.STREAM_MUSIC;
import static android.media.AudioManager.STREAM_NOTIFICATION;
import static android.media.AudioManager.STREAM_RING;
import static android.media.AudioManager.STREAM_SYSTEM;
import static android.media.AudioManager.STREAM_VOICE_CALL;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.navigation.NavigationView;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.login.IndexActivity;
import com.dorrifen.dxdjapp.activity.lookhistoryorder.HistoryOrdActivity;
import com.dorrifen.dxdjapp.activity.mymoney.MyMoneyActivity;
import com.dorrifen.dxdjapp.activity.order.FeesChargedActivity;
import com.dorrifen.dxdjapp.activity.order.RunningActivity;
import com.dorrifen.dxdjapp.activity.order.ToYydActivity;
import com.dorrifen.dxdjapp.activity.order.WaitCustomersActivity;
import com.dorrifen.dxdjapp.activity.order.WaitForOrderActivity;
import com.dorrifen.dxdjapp.activity.order.ZJOrderActivity;
import com.dorrifen.dxdjapp.activity.personcent.PersonCentActivity;
import com.dorrifen.dxdjapp.activity.send.SendActivity;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.base.SLog;
import com.dorrifen.dxdjapp.bean.ActionHis;
import com.dorrifen.dxdjapp.bean.LocationHis;
import com.dorrifen.dxdjapp.bean.SendHis;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.dialog.ShowDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.ToastUtils;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.mvp.model.DriverStatisticData;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoLog;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoTime;
import com.dorrifen.dxdjapp.mvp.presenter.MainPresenter;
import com.dorrifen.dxdjapp.mvp.view.IMain;
import com.dorrifen.dxdjapp.util.DeviceIdUtil;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.yisingle.baselibray.utils.ActivityCollectorUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Receives presenter results through IMain.IMainView, drawer item clicks as the navigation
 * listener, and toolbar navigation clicks as the click listener.
 */
public class MenuActivity extends BaseActivity<MainPresenter> implements IMain.IMainView, NavigationView.OnNavigationItemSelectedListener,View.OnClickListener{
    private DrawerLayout drawer;

    private Driver currentdriver;
    /**
     * Written by historyOrderSuccess for each order it examines and read later by
     * commitDriverStatusRunningSuccess to pick the next screen; when the loop returns early they
     * hold the order that matched.
     */
    int status;    int tradeFrom;
    /**
     * True until the first permission result arrives; notifyNoPermission uses it to choose between
     * requesting directly and showing the guide dialog first.
     */
    private boolean firstBackLocation = true;
    AMap aMap;
    private MapView mMapView;
    MyLocationStyle myLocationStyle;
    private UiSettings mUiSettings;
    /**
     * Raised by each back press and lowered again by the handler 2000 ms later, so two presses
     * inside that window reach 2 and leave the screen.
     */
    private int backPressCount=0;
    private static final String TAG = "MenuActivity";

    @BindView(R.id.bt_start)
    Button btStart;


    @BindView(R.id.tv_Tmoney)
    TextView tvTmoney;
    @BindView(R.id.tv_count_order)
    TextView tvCountOrder;
    @BindView(R.id.tv_jd)
    TextView tvJd;
    @BindView(R.id.tv_xd)
    TextView tvXd;
    /**
     * Passed to showSingleAlertDialog, which does not read its argument.
     */
    private View view;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.maps)
    MapView maps;
    @BindView(R.id.little)
    LinearLayout little;
    @BindView(R.id.zj_list)
    TextView zjList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
//       去掉标题栏必须添加在setContentView之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_menu;

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Inflates the screen into this activity; ButterKnife.bind below needs this layout in
        // place, or the bound fields would find nothing.
        setContentView(R.layout.activity_menu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        StatusBarUtil.setStatusBarMode(this,false,R.color.colorPrimary);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        // Stays disabled until the unfinished-order query returns; both historyOrderSuccess and
        // historyOrderError enable it.
        btStart.setEnabled(false);
        mMapView =  findViewById(R.id.maps);
        // The MapView needs every lifecycle call forwarded: onCreate here, then onResume, onPause,
        // onSaveInstanceState and onDestroy in the overrides below.
        mMapView.onCreate(savedInstanceState);
        if(aMap == null){
            aMap = mMapView.getMap();
        }
        if (null != aMap) {
            // A negative bottom margin of -50 sets the map logo's position.
            UiSettings mUiSettings = aMap.getUiSettings();
            // 设置logo位置
            mUiSettings.setLogoBottomMargin(-50);
            // 是否允许显示缩放按钮
            mUiSettings.setZoomControlsEnabled(false);
            // 是否可触发定位并显示定位层
            mUiSettings.setMyLocationButtonEnabled(true);

            // 自定义定位蓝点图标
            myLocationStyle = new MyLocationStyle();

            //设置连续定位的间隔
            myLocationStyle.interval(10000);
            //设置定位蓝点精度圆圈的边框颜色
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            // 设置定位蓝点精度圆圈的填充颜色的方法。
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            //设置定位图标
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.dwxld));
            // Follow mode keeps re-centring the map on each location update, and the interval
            // above spaces the updates 10000 ms (10 s) apart.
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
            aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

            // Starts at zoom level 18 and keeps it, because follow mode moves the camera without
            // changing the zoom.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

        }

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,drawer,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        // With the drawer indicator turned off, the toggle does not open the drawer itself, so the
        // toolbar navigation click set below is sent to onClick, which opens it.
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        toolbar.setNavigationOnClickListener(this);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        currentdriver= (Driver) getIntent().getSerializableExtra("Driver");
//        获取司机统计信息
        mPresenter.findCountMoney(SPUtils.getInstance().getString("driverXh"), 0);
//        获取已经上传至Oms的订单
        mPresenter.getUpLoadOrderNo();
//        检查后台定位权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 on, background location is a separate grant; the current state is
            // cached so the buttons can read it without asking the system each time.
            if (!getPerMission(MenuActivity.this, ACCESS_BACKGROUND_LOCATION)) {
//                暂无权限
                SPUtils.getInstance().put("permissionOpenTrade","NO");
            } else {
//                具有访问权限
                SPUtils.getInstance().put("permissionOpenTrade","OK");
            }
        } else {
            //小于10以下不需要后台定位权限
            SPUtils.getInstance().put("permissionOpenTrade","OK");
        }
        // Resets the flag after setup, so the first missing-permission prompt on this screen goes
        // straight to the explainer dialog.
        firstBackLocation = true;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
         getMenuInflater().inflate(R.menu.meun, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings entry is inflated from the menu resource but hidden before every display.
        menu.findItem(R.id.action_settings).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Only the toolbar navigation button is registered here, so the drawer opens no matter which
     * view is passed.
     */
    @Override
    public void onClick(View v) {
        ((DrawerLayout)findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home starts a fresh MenuActivity on top of this one rather than returning to it.
        if (id == R.id.nav_home) {
//            点击主页，重新打开当前页面
            startActivity(new Intent(this, MenuActivity.class));
        } else if (id == R.id.my_wallet) {
//            点击我的钱包，跳转到我的钱包页面
            startActivity(new Intent(MenuActivity.this, MyMoneyActivity.class));
        } else if (id == R.id.my_order) {
//            点击我的订单的反应
            startActivity(new Intent(MenuActivity.this, HistoryOrdActivity.class));
        } else if (id == R.id.person_center) {
//            点击个人中心的反应
            startActivity(new Intent(MenuActivity.this, PersonCentActivity.class));

        } else if (id == R.id.nav_send) {
//            点击意见反馈的反应
            startActivity(new Intent(MenuActivity.this, SendActivity.class));
        }

        // The drawer closes after any item, including ids that match no branch; returning true
        // marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    //    主动接单窗口
    @OnClick(R.id.little)
    public  void toTX(){
        // Relay path: a cached "OK" goes straight on; otherwise the live permission is checked
        // again, because it may have been granted in system settings since the cache was written;
        // the cache itself stays unchanged on that path.
        if("OK".equals(SPUtils.getInstance().getString("permissionOpenTrade"))){
            zjOpenTrade();
        }else{
//                    没有后台定位权限时无法保障后台定位正常，需要提示
            if (getPerMission(MenuActivity.this, ACCESS_BACKGROUND_LOCATION)) {
                zjOpenTrade();
            } else {
                notifyNoPermission();
            }
        }
    }
//            开启中继
    private void zjOpenTrade() {
//                    开始之前先删除之前的地址点信息
        DB_MyManager.delLocationAll();
//                    清空定位点后再开启，返回的定位点才会是出车之后的点
        NsApplication.getInstance().startWebSocketService(this);

        // Relay start only clears the stored location points and starts the socket service; unlike
        // openTrade it does not report driver status or adjust volume. Request code 1 is used.
        Intent intent = new Intent();
        intent.setClass(MenuActivity.this, ZJOrderActivity.class);
        startActivityForResult(intent,1);
    }

    //    检查Android的上前显示的浮动窗口权限
    private void checkMyPermission(){
        // The nested if is the whole body: from Android 6 on, the dialog appears only while
        // drawing over other apps is not allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (!Settings.canDrawOverlays(this)) {

                new AlertDialog.Builder(this)
                        .setTitle("权限获取")
                        .setMessage("后台会检测您的定位状态,为了及时通知您定位状态，请在稍后打开界面找到本软件进行授权，如不授权会导致定位异常无法提示，影响订单正常规划计算")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));

                                // Records which system settings box was opened before leaving for
                                // it.
                                tackBoxIndex=1;//1--draw over other apps
                                startActivityForResult(intent, 1);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("不授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A refusal is reported with result "-1", together with the device
                                // brand, model and system version.
                                mPresenter.UpPermission(SPUtils.getInstance().getString("driverPhone"), SPUtils.getInstance().getString("driverXh"), "业务-后台弹窗",
                                        "android.Manifest.permission#SYSTEM_ALERT_WINDOW", "-1",
                                        DeviceIdUtil.getPhoneBrand(), DeviceIdUtil.getPhoneModel(), DeviceIdUtil.getBuildVersion(), "");
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
    }


    /**
     * Shared by every instance because it is static; set to 1 before the overlay settings screen
     * is opened.
     */
    private static int tackBoxIndex;

    /**
     * Normal start path, with the same cache-then-live permission check as toTX but ending in
     * openTrade.
     */
    @OnClick(R.id.bt_start)
    public  void toStart(){
        if("OK".equals(SPUtils.getInstance().getString("permissionOpenTrade"))){
            openTrade();
        }else{
//                    没有后台定位权限时无法保障后台定位正常，需要提示
            if (getPerMission(MenuActivity.this, ACCESS_BACKGROUND_LOCATION)) {
                openTrade();
            } else {
                notifyNoPermission();
            }
        }
    }

    //        提示获取权限
    private void notifyNoPermission(){

//        第一次显示
        if(firstBackLocation){
            // Before any permission result, the explainer dialog and system request are shown
            // directly; after a result the flag is false and the else branch shows a guide dialog
            // first, which leads to the same request.
            getBackGroundLocationPermission();
        }
        else
//        第二次就得需要指引到设置的应用权限地方设置
        {
            new com.dorrifen.dxdjapp.dialog.AlertDialog.Builder(this)
                    .setTitle("必要权限申请")
                    .setMessage("检测您拒绝了后台定位权限\r\n会导致订单定位失败\r\n点击确认进行授权\r\n如果没有弹出授权窗口请到\"设置\"-\"应用权限\"进行设置")
                    .setTopImage(R.drawable.icon_tanchuang_wenhao)
                    .setNegativeButton("确定",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
//                                    获取后台定位权限
                                    getBackGroundLocationPermission();
                                }
                            }
                    ).create().show();
        }
    }


    //    正式开启订单
    private void openTrade() {
        // Reports the driver status as "1" before the volume report, location cleanup and service
        // start that follow.
        mPresenter.insertAndUpdateDriver("1");

        saveGetVolume();
//                    开始之前先删除之前的地址点信息
        DB_MyManager.delLocationAll();
//                    删除原有SP保存的定位数据
        SPUtils.getInstance().remove("longitude");
        // Clears the last stored position, bearing and speed, so nothing from an earlier session
        // is taken as a position after going online.
        SPUtils.getInstance().remove("latitude");
        SPUtils.getInstance().remove("bearing");
        SPUtils.getInstance().remove("speed");
        Log.d("更新司机序号",SPUtils.getInstance().getString("driverXh"));
//                    清空定位点后再开启，返回的定位点才会是出车之后的点
        NsApplication.getInstance().startWebSocketService(this);

        Intent intent = new Intent();
        // trade_from 1 tells WaitForOrderActivity which path opened it; the result comes back
        // under request code 1.
        intent.putExtra("trade_from", 1);
        intent.setClass(MenuActivity.this, WaitForOrderActivity.class);
        startActivityForResult(intent, 1);
    }



//    获取各个音量并上报，同时调整音乐音量
    private void saveGetVolume(){
        // Collects one entry per stream in the form name(max:M;current:C) followed by a space, and
        // sends the whole text in a single saveVolume call at the end.
        StringBuffer buffer = new StringBuffer();
// 获取到AudioManager
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        /*---------------------------------------------------------*/
        /**********   获取通话声音  *********/

        // 获取通话声音的最大值
        int mediaMax = audioManager.getStreamMaxVolume(STREAM_VOICE_CALL);
        // 获取当前值
        int media = audioManager.getStreamVolume(STREAM_VOICE_CALL);
        buffer.append("通话音量").append("(max:").append(mediaMax).append(";current:").append(media).append(") ");
        /*---------------------------------------------------------*/
        /**********   获取系统声音  *********/

        mediaMax = audioManager.getStreamMaxVolume(STREAM_SYSTEM);
        // 获取当前值
        media = audioManager.getStreamVolume(STREAM_SYSTEM);
        buffer.append("系统音量").append("(max:").append(mediaMax).append(";current:").append(media).append(") ");
        /*---------------------------------------------------------*/
        /**********   获取铃声声音  *********/

        mediaMax = audioManager.getStreamMaxVolume(STREAM_RING);
        // 获取当前值
        media = audioManager.getStreamVolume(STREAM_RING);
        buffer.append("铃声音量").append("(max:").append(mediaMax).append(";current:").append(media).append(") ");
        /*---------------------------------------------------------*/
        /**********   获取音乐声音  *********/

        mediaMax = audioManager.getStreamMaxVolume(STREAM_MUSIC);
        // 获取当前值
        media = audioManager.getStreamVolume(STREAM_MUSIC);
        buffer.append("音乐音量").append("(max:").append(mediaMax).append(";current:").append(media).append(") ");
        /**********   最大值大于10时将音乐声音设置为最大值的70%，否则设为最大值   *********/
        if (mediaMax > 10) {
            // intValue truncates: with a maximum of 15, 15 * 0.7 = 10.5 gives 10; a maximum of 7
            // falls into the else branch and is used as is. Both flags show the volume bar and
            // play a sound.
            audioManager.setStreamVolume(STREAM_MUSIC, Double.valueOf(mediaMax * 0.7).intValue(), AudioManager.FLAG_SHOW_UI
                    | AudioManager.FLAG_PLAY_SOUND);
        }else{
            audioManager.setStreamVolume(STREAM_MUSIC, mediaMax, AudioManager.FLAG_SHOW_UI
                    | AudioManager.FLAG_PLAY_SOUND);
        }
        /*---------------------------------------------------------*/
        /**********   以上设置完成后，再次获取音乐声音   *********/

        mediaMax = audioManager.getStreamMaxVolume(STREAM_MUSIC);
        // 获取当前值
        media = audioManager.getStreamVolume(STREAM_MUSIC);
        // Reads the music stream again, so the report holds its values both before and after the
        // change.
        buffer.append("修改后音乐音量").append("(max:").append(mediaMax).append(";current:").append(media).append(") ");
        /*---------------------------------------------------------*/
        /**********   获取提示声音     *********/

        mediaMax = audioManager.getStreamMaxVolume(STREAM_NOTIFICATION);
        // 获取当前值
        media = audioManager.getStreamVolume(STREAM_NOTIFICATION);
        buffer.append("提示声音音量").append("(max:").append(mediaMax).append(";current:").append(media).append(") ");
        /*---------------------------------------------------------*/
        /**********   获取铃声声音     *********/

        mediaMax = audioManager.getStreamMaxVolume(STREAM_RING);
        // 获取当前值
        media = audioManager.getStreamVolume(STREAM_RING);
        // The ring stream is read and appended a second time, after the notification stream.
        buffer.append("铃声音量").append("(max:").append(mediaMax).append(";current:").append(media).append(") ");
//        上报音量数据
        mPresenter.saveVolume(buffer.toString());


    }
    //    获取后台定位访问权限
    public void getBackGroundLocationPermission(){

        //判断是否android 10.0及以上

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
//            没有权限
            if (!getPerMission(MenuActivity.this, ACCESS_BACKGROUND_LOCATION)) {

                // Shown only on Android 10 and above while the grant is missing; the custom dialog
                // has just one button, and that button leads on to the request.
                new com.dorrifen.dxdjapp.dialog.AlertDialog.Builder(this)
                        .setTitle("定位权限请求")
                        .setTopImage(R.drawable.icon_tanchuang_wenhao)
                        .setMessage("稍后会进行后台定位权限申请\r\n请一定\"允许\"定位权限已保证您定位的正常")
                        .setNegativeButton("确定",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
//                                        申请结果返回前先记为未授权
                                        SPUtils.getInstance().put("permissionOpenTrade","NO");
//                                      申请后台定位权限
                                        setBackGroundLocationPermission();
                                    }
                                }
                        ).create().show();
            } else {
//                具有访问权限
                SPUtils.getInstance().put("permissionOpenTrade","OK");
            }
        } else {
//            小于10就不需要这个权限
            SPUtils.getInstance().put("permissionOpenTrade","OK");
        }
    }

    //    设置后台定位访问权限
    public void setBackGroundLocationPermission(){
        // Requests background location alone; the answer arrives in onRequestPermissionsResult.
        String[] permissions={ACCESS_BACKGROUND_LOCATION};
        setPerMission(MenuActivity.this,permissions);
    }




    /**
     * requestCode is not checked, so every permission request made from this activity updates the
     * flag and sends a report.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After any result, notifyNoPermission switches to the guide dialog path.
        firstBackLocation=false;
        int permissionDeniedNum=0;
        for (int i = 0; i < grantResults.length; i++) {
            // Every permission's result is reported, whether granted or not.
            if(grantResults[i]==PackageManager.PERMISSION_DENIED){
                permissionDeniedNum+=1;
            }

            // Sends one report per permission, with its name and raw result (0 for granted, -1 for
            // denied).
            mPresenter.UpPermission(SPUtils.getInstance().getString("driverPhone"), SPUtils.getInstance().getString("driverXh"), "业务-后台定位",
                        permissions[i], String.valueOf(grantResults[i]), DeviceIdUtil.getPhoneBrand(),
                        DeviceIdUtil.getPhoneModel(), DeviceIdUtil.getBuildVersion(), "");


        }
        // Writes "OK" only when no entry was denied; an empty result array counts as zero denials.
        if(permissionDeniedNum==0){
            SPUtils.getInstance().put("permissionOpenTrade","OK");
        }else{
            SPUtils.getInstance().put("permissionOpenTrade","NO");
        }
    }






    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves map state into the same bundle that onCreate later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * Arrears prompt: the first button opens the wallet for a result, and the second logs out.
     */
    public void showSingleAlertDialog(View v) {
        ShowDialog showDialog = new ShowDialog();
        showDialog.show(this,
                "您已欠费，请及时充值费用，否则无法接单",
                "请充值", "再想想",
                new ShowDialog.OnBottomClickListener() {
                    @Override
                    public void positive() {
                        Intent intent = new Intent(MenuActivity.this, MyMoneyActivity.class);
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void negative() {
//                        退出登录
                        ActivityCollectorUtil.finishAllActivity();
                        // Finishes every tracked activity, then starts the login screen in a new
                        // task, which is needed because it is started from the application
                        // context.
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), IndexActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                });
    }

    @Override
    public void getCountAndMoneySuccess(DriverStatisticData driver) {
        // Stores city, company and driver status in SPUtils, where other screens read them; the
        // relay screens use driverState.
        SPUtils.getInstance().put("city_name", driver.getCity_name());
        SPUtils.getInstance().put("company_name", driver.getCompany_name());
        SPUtils.getInstance().getString(driver.getDriver_zd_money());
//        保存个人状态信息（中继司机中需要用到）
        SPUtils.getInstance().put("driverState", driver.getDriver_status());

        // A blank balance becomes "0" before the BigDecimal parse below, which would throw on an
        // empty string.
        if (driver.getDriver_zd_money() == null || driver.getDriver_zd_money().equals("")) {
            driver.setDriver_zd_money("0");
        }
        SPUtils.getInstance().put("driver_zdye", driver.getDriver_zd_money());
        // getRateStr fixes two decimal places, e.g. "35.5" is shown as "35.50".
        tvTmoney.setText(getRateStr(driver.getToday_order_gain().toString()));//总金
        tvCountOrder.setText(driver.getToday_order_count()+"单");//总量
        tvXd.setText(driver.getToday_xorder_count()+"单");//响单
        tvJd.setText(driver.getToday_jorder_count()+"单");//接单

        BigDecimal balance = new BigDecimal(driver.getDriver_zd_money());

        // Shows the arrears prompt when getDriver_money() compares lower than the stored balance,
        // e.g. 5.00 against 10. This check runs before the ban check, so both dialogs can appear
        // together.
        if(driver.getDriver_money().compareTo(balance)==-1){
            showSingleAlertDialog(view);
        }
        // A banned account gets the logout dialog and the method returns, so the unfinished-order
        // query is never sent and the start button stays disabled.
        if(driver.getIs_black()!=null&&driver.getIs_black()==1){
            notification("您的账号已被封禁，请联系后台工作人员");
            return;
        }
        // The unfinished-order query is sent on every statistics refresh of a driver who is not
        // banned, including the one onResume starts after a pause.
        mPresenter.historyOrder(SPUtils.getInstance().getString("driverXh"), "");

    }

    @Override
    public void getCountAndMoneyError(ExceptionHandle.ResponeThrowable responeThrowable) {
        // Only code 400 is handled, as an expired login; other errors show nothing. Because the
        // unfinished-order query is sent only from the success path, the start button stays
        // disabled after any error.
        if (responeThrowable.code == 400) {
            notification("登录已过期，请重新登录");
        }
    }

    /**
     * 对上传类型为1且尚未上传的日志，按订单号从本地数据库取出LocationHis、ActionHis、SendHis放到日志里再上传；
     * 三张表都有数据时上传状态记为1，否则记为2。
     */

    @Override
    public void getUpLogSuccess(List<TradeInfoLog> logs) {

        for (TradeInfoLog log : logs) {
            SLog.e("upLogResult is " + log);
            // Only logs with type "1" that are not yet uploaded ("0") are filled and sent; all
            // others are just logged.
            if ("1".equals(log.getUpType()) && "0".equals(log.getUpLoad())) {

                String orderNo = log.getTradeNo();
                List<LocationHis> locationHisList = DB_MyManager.getLocationHisListByTrade(orderNo);
                List<ActionHis> actionHisList = DB_MyManager.getActionHisListByTrade(orderNo);
                List<SendHis> sendHisList = DB_MyManager.getSendHisListByTrade(orderNo);

                if (locationHisList != null && locationHisList.size() != 0) {
                    log.setLocationHis(locationHisList);
                }
                if (actionHisList != null && actionHisList.size() != 0) {
                    log.setActionHis(actionHisList);
                }
                if (sendHisList != null && sendHisList.size() != 0) {
                    log.setSendHis(sendHisList);
                }
                log.setUpLoad("1");
                // For example, an order with location and action rows but no send rows gets the
                // two lists it has, yet is marked "2" instead of "1".
                if (locationHisList == null || locationHisList.size() == 0 || actionHisList == null || actionHisList.size() == 0 || sendHisList == null || sendHisList.size() == 0) {
                    log.setUpLoad("2");
                }
                // The insert time is cleared before the log is passed to upLogInfo.
                log.setInsertTime(null);
                mPresenter.upLogInfo(log);
            }
        }

    }

    @Override
    public void getUpLogError(ExceptionHandle.ResponeThrowable responeThrowable) {

    }

    @Override
    public void upLogInfoSuccess(String result) {
        SLog.e("upLogInfo is " + result);

    }

    @Override
    public void upLogInfoError(ExceptionHandle.ResponeThrowable responeThrowable) {

    }

    @Override
    public void getStartListOrderSuccess(JSONObject result) {
        Log.d(TAG,"代驾司机上线成功");
    }

    @Override
    public void getStartListOrderError(ExceptionHandle.ResponeThrowable responeThrowable) {
        Log.e(TAG,"提交司机状态失败");
    }

    @Override
    public void commitDriverStatusRunningSuccess(JSONObject result) {
        // Every branch starts the socket service before opening its screen: status 2 goes to
        // ToYydActivity, 3 to WaitCustomersActivity, 5 and 6 to RunningActivity, and 7 from
        // trade_from 3 to FeesChargedActivity. Any other value does nothing.
        if (status == 2) {
            startOrder();
            Intent intent = new Intent();
            intent.setClass(MenuActivity.this, ToYydActivity.class);
            startActivity(intent);
        }
        if (status == 3) {
            startOrder();
            Intent intent = new Intent();
            intent.setClass(MenuActivity.this, WaitCustomersActivity.class);
            startActivity(intent);
        }
        if (status == 5 ) {
            startOrder();
            Intent intent = new Intent();
            intent.setClass(MenuActivity.this, RunningActivity.class);
            startActivity(intent);
        }
        if (status == 6 ) {
            startOrder();
            Intent intent = new Intent();
            intent.setClass(MenuActivity.this, RunningActivity.class);
            startActivity(intent);
        }
        if (status == 7&&tradeFrom == 3) {
            startOrder();
            Intent intent = new Intent();
            intent.setClass(MenuActivity.this, FeesChargedActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void commitDriverStatusRunningError(ExceptionHandle.ResponeThrowable throwable) {
        ToastUtils.show("网络异常，请重试");
    }

    @Override
    public void historyOrderSuccess(List<TradeInfoTime> orders) {
        // Enabled first, so the button becomes usable even when the list is empty or no order
        // matches.
        btStart.setEnabled(true);
        for (int i = 0; i < orders.size(); i++) {

            // Statuses other than 2, 3, 5 and 6, and status 7 unless trade_from is 3, are skipped;
            // the loop then moves to the next order.
            status = orders.get(i).getStatus();
            tradeFrom = orders.get(i).getTrade_from();
            if (status == 2) {
                // Stops at the first match after storing its number as "tradeno" and raising the
                // resume dialog, so later unfinished orders are not shown.
                SPUtils.getInstance().put("tradeno", orders.get(i).getTradeno());
                notifications("您有一笔未完成的订单", orders.get(i).getTradeno());
                return;
            } else if (status == 3) {
                SPUtils.getInstance().put("tradeno", orders.get(i).getTradeno());
                notifications("您有一笔未完成的订单", orders.get(i).getTradeno());
                return;
            } else if (status == 5 ) {
                SPUtils.getInstance().put("tradeno", orders.get(i).getTradeno());
                notifications("您有一笔未完成的订单", orders.get(i).getTradeno());
                return;
            } else if (status == 6 ) {
                SPUtils.getInstance().put("tradeno", orders.get(i).getTradeno());
                notifications("您有一笔未完成的订单", orders.get(i).getTradeno());
                return;
            } else if (status == 7&&tradeFrom==3) {
                SPUtils.getInstance().put("tradeno", orders.get(i).getTradeno());
                notifications("您有一笔未完成的订单", orders.get(i).getTradeno());
                return;
            }
        }
    }
    @Override
    public void historyOrderError(ExceptionHandle.ResponeThrowable throwable) {
        // Also enables the button, so going online is still possible when the query fails.
        btStart.setEnabled(true);
        ToastUtils.show("网络异常，请重试");
    }

    /**
     * notification and notifications both store their dialog here. Each click handler dismisses
     * its own dialog.
     */
    private com.dorrifen.dxdjapp.dialog.AlertDialog mDialog;

    public void notification(String message) {
        final com.dorrifen.dxdjapp.dialog.AlertDialog.Builder builder = new com.dorrifen.dxdjapp.dialog.AlertDialog.Builder(MenuActivity.this);

        // Every message shown here uses the login-failure title and the same logout action,
        // including the ban notice.
        builder.setTitle("登录失败")
                .setMessage(message)
                .setTopImage(R.drawable.icon_tanchuang_tanhao)
                .setPositiveButton("知道了",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //清除所有栈中的页面

                                ActivityCollectorUtil.finishAllActivity();
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), IndexActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                );
        // Replaces any dialog kept from an earlier call; the click handler dismisses its own
        // dialog, not mDialog.
        mDialog = builder.create();
        mDialog.show();

    }

    public void startOrder() {

        // Starts the socket service with this activity as context; called by each status branch
        // before the next screen opens.
        NsApplication.getInstance().startWebSocketService(this);
    }

    public void notifications(String message, final String tradeno) {
        com.dorrifen.dxdjapp.dialog.AlertDialog.Builder builder = new com.dorrifen.dxdjapp.dialog.AlertDialog.Builder(MenuActivity.this);

        builder.setMessage(message)
                .setTopImage(R.drawable.icon_tanchuang_tanhao)
                .setPositiveButton("知道了",new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The order number is stored both in SPUtils and in
                                // LocationServiceUtils under "LogTradeNo" before the running
                                // status is committed; its success callback then opens the screen
                                // chosen from status.
                                SPUtils.getInstance().put("LogTradeNo", tradeno);
                                com.dorrifen.dxdjapp.service.LocationServiceUtils.put("LogTradeNo", tradeno);
                                mPresenter.commitDriverStatusRunning("running", tradeno);
                            }
                        }
                );
        mDialog =builder.create();
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map after the base class has finished its own teardown.
        mMapView.onDestroy();
    }



    /**
     * Set on every pause, so only a resume after a pause fetches the statistics again; the first
     * resume after creation does not, because setup already asked.
     */
    Boolean up=false;
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        if(up){
            mPresenter.findCountMoney(SPUtils.getInstance().getString("driverXh"), 0);
            up=false;
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Pausing the map stops its rendering while the screen is hidden.
        up=true;
    }

    /**
     * Cuts or pads the decimal part to exactly two digits: "12.345" becomes "12.34" (cut, not
     * rounded), "12.5" becomes "12.50", and "12", with no dot, is returned as is.
     */
    public static String getRateStr(String rateStr) {
        //返回字符串，小数部分截取为2位，不足补0
        if (rateStr.indexOf(".") != -1) {
            int dotIndex = rateStr.indexOf(".");
            // Removes the integer part and the dot, leaving only the decimal digits; replace
            // removes every copy of that prefix text, not just the leading one.
            String subRateStr = rateStr.replace(rateStr.substring(0, dotIndex + 1), "");
            if (subRateStr.length() < 2) {
                subRateStr = subRateStr + "0";
            }
            subRateStr = subRateStr.substring(0, 2);
            rateStr = rateStr.substring(0, dotIndex) + "." + subRateStr;
        }
        return rateStr;
    }
//    双击退出
   Handler handler=new Handler(){
       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);
           // Each delayed message undoes one earlier press, so a press counts toward leaving only
           // for 2000 ms.
           backPressCount--;
       }
   };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only through exit(); other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Each MenuActivity instance counts its own presses, so a screen opened again starts
            // from zero.
            backPressCount++;
            exit();
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }

    }
    private void exit() {
        // Example: the first press takes the count to 1, shows the hint and schedules a decrement;
        // a second press within 2 s takes it to 2 and leaves through onBackPressed; after the 2 s
        // the count is back at 0.
        if (backPressCount < 2) {
            Toast.makeText(getApplicationContext(), R.string.exit, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(0,2000);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isregisterEventBus() {
        // Returns false when the base class checks whether this screen registers for the event
        // bus.
        return false;
    }

    @Override
    public void queryOrderSuccess(TradeInfo result) {

    }

    @Override
    public void queryOrderError(ExceptionHandle.ResponeThrowable throwable) {

    }

}
