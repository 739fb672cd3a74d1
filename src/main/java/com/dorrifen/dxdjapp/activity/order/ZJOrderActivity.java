/*
 * Lets a driver create a self-built order (trade_from 3) for a customer. A single AMap location
 * fix is saved in SPUtils and reverse-geocoded to prefill the start place; the user can instead
 * pick start and destination through InputTipsActivity and choose a billing type in an options
 * picker. Tapping the create button checks the form and then calls the presenter to commit "work"
 * status and update the driver. commitDriverStatusSuccess sends the create payload over the
 * application's websocket service and shows a spinner. A TradeInfo event from EventBus then either
 * opens a failure dialog or sends an "accept" message and moves on to ToYydActivity, while the
 * isMoRen and startAddress flags link the location callbacks, picker results and payload.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.service.LocationServiceUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.ToastDialog;
import com.dorrifen.dxdjapp.bean.ProvinceBean;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.ToastUtils;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.presenter.ZJOrderPresenter;
import com.dorrifen.dxdjapp.mvp.view.IZJOrder;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

import java.text.ParseException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * The activity is the view for ZJOrderPresenter and also an AMapLocationListener. Its own
 * onLocationChanged is reached through mLocationListener, which forwards each successful fix to
 * it.
 */
public class ZJOrderActivity extends BaseActivity<ZJOrderPresenter> implements IZJOrder.IZJOrderView ,AMapLocationListener {

    @BindView(R.id.custom_phone)
    EditText customPhone;
    @BindView(R.id.start_place)
    TextView startPlace;
    @BindView(R.id.custom_name)
    EditText customName;
    @BindView(R.id.end_place)
    TextView endPlace;
    @BindView(R.id.contact_number)
    TextView contactNumber;
    @BindView(R.id.start_order)
    Button startOrder; //创建自建单
    @BindView(R.id.jf_type)
    TextView jfType; //计费类型
    private TextView mTitle;
    private ImageButton goback;
    private TitleLayout mTitleLayout;
    /**
     * Starts true and becomes false once a start place is picked. While it is true, a geocoded
     * address overwrites the start field, and the saved device coordinates are sent as the
     * customer position.
     */
    Boolean isMoRen=true;

    /**
     * The request codes tell onActivityResult whether the InputTipsActivity result fills the start
     * field or the destination field.
     */
    private static final int REQUEST_PLACE = 1;
    private static final int REQUEST_END_PLACE = 2;

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    /**
     * Gates order creation. It becomes true after a non-empty reverse-geocoded address or a picked
     * start place, and false after a failed geocode while no start place has been picked.
     */
    private boolean startAddress=false;
    //高德定位回调
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix with a non-zero error code is dropped, so nothing is saved and no geocode
            // runs. In that case startAddress stays false unless the user picks a start place.
            if (location.getErrorCode() != 0) return;
            // The activity's own callback keeps the city for the place search.
            ZJOrderActivity.this.onLocationChanged(location);
            float speed = location.getSpeed();
            float bearing = location.getBearing();
            Double longitude = location.getLongitude();
            Double latitude = location.getLatitude();
            String jd = String.valueOf(longitude);
            String wd = String.valueOf(latitude);
            // These are saved as strings. They become the customer position in
            // commitDriverStatusSuccess when isMoRen is true, and lng/lat in the accept message in
            // onEventMainThread.
            SPUtils.getInstance().put("longitude", jd);
            SPUtils.getInstance().put("latitude", wd);
            SPUtils.getInstance().put("bearing", String.valueOf(bearing));
            SPUtils.getInstance().put("speed", String.valueOf(speed));
            //经纬度转文字地址
            getLatlon(new LatLonPoint(location.getLatitude(), location.getLongitude()));
        }
    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    private ProgressDialog progressDialog;
    private AlertDialog mDialog;
    private AlertDialog mDialogs;
    private OptionsPickerView pvOptions;
    /**
     * Holds the two billing options. Their display names are matched literally in
     * commitDriverStatusSuccess to choose the jftype code.
     */
    private ArrayList<ProvinceBean> personItem = new ArrayList<>();
    public String city;
    /**
     * Stays empty until a destination is picked, then holds "|longitude|latitude", which is
     * appended to the destination text in trade_mdd. For example, a tip at latitude 30.5 and
     * longitude 114.3 gives "|114.3|30.5".
     */
    private String endStrP="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zjorder);
        // Sets the saved "workstatus" to "1" as soon as the screen opens, before any order is
        // submitted.
        SPUtils.getInstance().put("workstatus", "1");
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        ButterKnife.bind(this);
        // personItem must be filled before initOptionPicker passes it to setPicker, otherwise the
        // picker has no entries.
        getOptionData();
        initOptionPicker();
        mTitleLayout = findViewById(R.id.zj_order_title);
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        mTitle.setText(R.string.zj_order);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title back button and the hardware back key lead to the same confirmation.
                // Only its confirm button stops the websocket service and finishes the activity.
                notificationzj("确定取消建单吗?");
            }
        });
    }
    private void getOptionData() {
        personItem.add(new ProvinceBean(0L, "按时长计费"));
        personItem.add(new ProvinceBean(1L, "按里程计费"));
    }
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes personItem, so 0 shows 按时长计费 and 1 shows 按里程计费. The form check
                // and the jftype mapping later read this displayed text, not the index.
                jfType.setText(personItem.get(options1).getName());
            }
        })
                .setTitleText("请选择计费类型")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//设置默认选中项
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false)
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        personItem.get(options1).getName();
                    }
                })
                .build();
        pvOptions.setPicker(personItem);//一级选择器

    }
    /**
     * Shows a confirm dialog titled with the given message. Cancel only dismisses it, while
     * confirm dismisses it, stops the websocket service and finishes the activity. mDialog is
     * replaced on every call.
     */
    public void notificationzj(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle (message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mDialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mDialog.dismiss();
                        stopWebsocket();
                        ZJOrderActivity.this.finish();
                    }
                });
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    protected int getContentViewLayoutID() {
        //在setContentView()方法之前调用:
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_zjorder;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //初始化定位
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.stopLocation();
        mLocationClient.startLocation();

    }

    @Override
    protected ZJOrderPresenter createPresenter() {
        return new ZJOrderPresenter(this);
    }
    /**
     * 高德定位回调
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // city is kept only from successful fixes. It is passed as the "city" extra to
        // InputTipsActivity, so it is null if the user picks a place before the first fix.
        if (null != amapLocation) {
            int errorCode = amapLocation.getErrorCode();
            if (errorCode == 0) {
                city = amapLocation.getCity();
            }
        }
    }


    @OnClick(R.id.start_place)
    public void toStartPlace(View v){
        Intent intent = new Intent(this, InputTipsActivity.class);
        intent.putExtra("city", city);
        startActivityForResult(intent, REQUEST_PLACE);
    }
    @OnClick(R.id.end_place)
    public void toDest(View v){
        Intent intent = new Intent(this, InputTipsActivity.class);
        intent.putExtra("city", city);
        startActivityForResult(intent, REQUEST_END_PLACE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when InputTipsActivity returns RESULT_CODE_TIP. Any other result
        // code leaves both fields and both flags unchanged.
        if (requestCode == REQUEST_PLACE && resultCode == InputTipsActivity.RESULT_CODE_TIP) {
            if (data != null) {
                Tip tip = data.getParcelableExtra("tip");
                // A picked start place saves its coordinates as
                // customer_latitude/customer_longitude and clears isMoRen. The order then uses
                // these coordinates, and later geocode results no longer overwrite the field.
                if (tip.getName() != null) {
                    startPlace.setText(tip.getName());
                    String latitude = String.valueOf(tip.getPoint().getLatitude());
                    String longitude = String.valueOf(tip.getPoint().getLongitude());
                    SPUtils.getInstance().put("customer_latitude", latitude);
                    SPUtils.getInstance().put("customer_longitude", longitude);
                    isMoRen=false;
                    startAddress=true;
                }
            }
        }
        if (requestCode == REQUEST_END_PLACE && resultCode == InputTipsActivity.RESULT_CODE_TIP) {
            if (data != null) {
                Tip tip = data.getParcelableExtra("tip");
                if (tip.getName() != null) {
                    endPlace.setText(tip.getName());
                    String latitude = String.valueOf(tip.getPoint().getLatitude());
                    String longitude = String.valueOf(tip.getPoint().getLongitude());
                    // Only the name is shown in the field. The coordinates travel in endStrP and
                    // are joined to the destination text when the payload is built.
                    endStrP="|"+longitude+"|"+latitude;
                }
            }
        }
    }
    //经纬度转地址
    private void getLatlon(LatLonPoint latLonPoint) {
        //逆地理编码
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        // Each fix creates its own GeocodeSearch and listener. The callback arrives asynchronously
        // after getFromLocationAsyn.
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // A start place picked by hand meanwhile stays as it is.
                if (!isMoRen) return;
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // With a success code but a null result, null address or null formatted
                    // address, nothing changes and startAddress keeps its previous value.
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        Log.d("11", result.getRegeocodeAddress().getFormatAddress());
                        Log.d("12", result.getRegeocodeAddress().getProvince());
                        Log.d("13", result.getRegeocodeAddress().getCity());
                        Log.d("14", result.getRegeocodeAddress().getTownship());
                        String addr = result.getRegeocodeAddress().getFormatAddress();
                        String province = result.getRegeocodeAddress().getProvince();
                        String city = result.getRegeocodeAddress().getCity();
                        String township = result.getRegeocodeAddress().getTownship();
                        // Removes the province, city and township text so only the street part
                        // remains. For example, formatted "PCTRoad 1" with province "P", city "C"
                        // and township "T" leaves "Road 1". If nothing remains, the failure branch
                        // below runs.
                        String address = addr.replace(province, "").replace(city, "").replace(township, "");
                        if (address != null && address.length() != 0) {
                            startPlace.setSelected(true);
                            // The suffix 附近 marks the text as near the fix rather than an exact
                            // place. This text is later sent as trade_yyd.
                            startPlace.setText(address + "附近");
                            startAddress=true;
                        }else {
                            ToastUtils.show("获取定位失败,请选择");
                            startAddress=false;
                        }
                    }
                } else {
                    // startAddress is cleared only here and in the empty-address branch, and both
                    // are reached only while isMoRen is still true.
                    startAddress=false;
                    ToastUtils.show("获取定位失败,请选择");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        //发起异步逆地理编码请求
        geocoderSearch.getFromLocationAsyn(query);
    }
    //创建自建单
    @OnClick(R.id.start_order)
    public void onViewClicked() {
        // The checks run in this order: location flag, phone present, phone length, name, start
        // place, billing type. The first one that fails shows an error toast and stops the submit.
        if (!startAddress) {
            ToastDialog.showErrorToast(this, "获取位置信息失败");
            return;
        }
        if (TextUtils.isEmpty(customPhone.getText().toString().trim())) {
            ToastDialog.showErrorToast(this, "请输入客户手机号");
            return;
        }
        // length() counts the untrimmed text, so only exactly 11 characters pass. For example,
        // "138 0000 000" is not empty after trimming but has 12 characters and fails.
        if (customPhone.length()!=11) {
            ToastDialog.showErrorToast(this, "请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(customName.getText().toString().trim())) {
            ToastDialog.showErrorToast(this, "请填写客户姓名");
            return;
        }
        if (TextUtils.isEmpty(startPlace.getText().toString().trim())) {
            ToastDialog.showErrorToast(this, "请选择出发地");
            return;
        }
        if (TextUtils.isEmpty(jfType.getText().toString().trim())) {
            ToastDialog.showErrorToast(this, "请选择计费类型");
            return;
        }
        // Both presenter calls go out one after the other. The order itself is sent from
        // commitDriverStatusSuccess, not from here.
        mPresenter.commitDriverStatus("work");
        mPresenter.insertAndUpdateDriver("1");
    }

    @Override
    public void commitDriverStatusSuccess(JSONObject result) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            // When isMoRen is true, the device fix saved by mLocationListener is used. Otherwise
            // the coordinates of the picked start place are used.
            if (isMoRen){
                jsonObject.put("customer_latitude", SPUtils.getInstance().getString("latitude"));
                jsonObject.put("customer_longitude", SPUtils.getInstance().getString("longitude"));
            }else{
                jsonObject.put("customer_latitude", SPUtils.getInstance().getString("customer_latitude"));
                jsonObject.put("customer_longitude", SPUtils.getInstance().getString("customer_longitude"));
            }
            // 按里程计费 maps to lcjf and 按时长计费 maps to scjf. Any other text leaves jftype out, but the
            // form check already requires a non-empty billing type.
            if ("按里程计费".equals(jfType.getText().toString().trim())){
                jsonObject.put("jftype","lcjf");
            }else if ("按时长计费".equals(jfType.getText().toString().trim())){
                jsonObject.put("jftype","scjf");
            }
            jsonObject.put("trade_yyd", startPlace.getText().toString().trim());
            jsonObject.put("trade_from", 3);//自建单类型
            // For example, destination text "X" with endStrP "|114.3|30.5" is sent as
            // "X|114.3|30.5". With no destination picked, an empty string is sent.
            jsonObject.put("trade_mdd", endPlace.getText().toString().trim()+endStrP);//目的地
            jsonObject.put("customer_name", customName.getText().toString().trim());//乘客姓名
            jsonObject.put("customer_phone", customPhone.getText().toString().trim());//乘客手机号
            jsonObject.put("contact_number", contactNumber.getText().toString().trim());//联系电话
            jsonObject.put("type", "create");//类型：创建订单
            jsonObject.put("city", SPUtils.getInstance().getString("city_name"));//城市名称
            jsonObject.put("driver", SPUtils.getInstance().getString("driverXh"));//司机
            // If there is no websocket service, nothing is sent, but the loading dialog below
            // still opens. Only onEventMainThread dismisses it.
            if (NsApplication.getInstance().getWebSocketService() != null) {
                NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(jsonObject);
            }
        } catch (JSONException exception) {
            // A JSONException is only printed. Execution still falls through to showLoadingDialog.
            exception.printStackTrace();
        }
        showLoadingDialog();
    }

    @Override
    public void commitDriverStatusError(ExceptionHandle.ResponeThrowable responeThrowable) {
        // On error the user only sees a toast. No payload is sent and no loading dialog opens, so
        // the form can be submitted again.
        ToastUtils.show("网络异常，请重试");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    //收到订单信息，接单
    @Subscribe
    public void onEventMainThread(TradeInfo info) throws ParseException {
        Log.i("自建单页观察者监听","信息:"+info);
        dimisLoadingDialog();
        if (info.getTrade_from()==null) {
           // On failure only the dialog opens. Its button tears down the websocket, unregisters
           // this subscriber and returns to MenuActivity.
           notification("创建订单失败");
        }else {
            Log.d("收到了订单消息{}", "收到了自建订单消息：" + info.toString());
        dimisLoadingDialog();
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("customer_xh","");
            jsonObject.put("driver",SPUtils.getInstance().getString("driverXh"));
            // The accept message uses the tradeno saved in SPUtils, while the intent below carries
            // info.getTradeno().
            jsonObject.put("tradeno", SPUtils.getInstance().getString("tradeno"));
            jsonObject.put("lng", SPUtils.getInstance().getString("longitude"));
            jsonObject.put("lat", SPUtils.getInstance().getString("latitude"));
            jsonObject.put("type","accept");
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The same trade number is stored as LogTradeNo both in SPUtils and through
        // LocationServiceUtils.
        SPUtils.getInstance().put("LogTradeNo", SPUtils.getInstance().getString("tradeno"));
        LocationServiceUtils.put("LogTradeNo", SPUtils.getInstance().getString("tradeno"));
        if (NsApplication.getInstance().getWebSocketService() != null) {
            NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(jsonObject);
        }
        this.finish();
        Intent intent=new Intent();
        intent.putExtra("tradeno",info.getTradeno());
        // The start place text is read after finish() has been called, so the next screen gets
        // what was shown in the field.
        intent.putExtra("trade_yyd",startPlace.getText().toString().trim());
        intent.setClass(this,ToYydActivity.class);
        startActivity(intent);
        }

    }
    @Override
    protected boolean isregisterEventBus() {
        return true;
    }


    @Override
    protected void showLoadingDialog() {
        // The dialog is created once and reused. show() runs only when it is not already visible,
        // so a repeated submit does not stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("请等待系统生成订单");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected void dimisLoadingDialog() {
        // Has no effect if the dialog was never created or is already hidden, so the second call
        // in onEventMainThread does nothing more.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key shows the same cancel confirmation as the title's back button.
            notificationzj("确定取消建单吗?");

        }
        return false;

    }
    private void stopWebsocket() {
        // Disconnects STOMP first, then stops the application's websocket service.
        NsApplication.getInstance().getWebSocketService().disconnectStomp();
        NsApplication.getInstance().stopsWebSocketService();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in initViews. The null check covers the case where
        // initViews never ran.
        if(null != mLocationClient){
            mLocationClient.onDestroy();
        }
    }
    /**
     * 通知
     *
     * @param message
     */
    public void notification(String message) {
        // Shows a failure dialog with a fixed title and the given message as its body. Its only
        // button stops the websocket, unregisters from EventBus, finishes and opens MenuActivity.
        // mDialogs is separate from mDialog, so it does not replace the cancel dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("生成订单失败，请退出重试")
                .setMessage(message)
                .setTopImage(R.drawable.icon_tanchuang_tanhao)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        stopWebsocket();
                        // Unregisters before finish() so this finishing screen receives no further
                        // TradeInfo events.
                        unregister();
                        finish();
                        /*跳转至首页==>*/
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), MenuActivity.class);
                        startActivity(intent);
                    }
                });
        mDialogs = builder.create();
        mDialogs.show();
    }
    private void unregister() {
        // The isRegistered check makes a repeated call do nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @OnClick(R.id.jf_type)
    public void onView() {
       // Opens the billing-type picker built in initOptionPicker. The choice reaches jfType
       // through its select listener.
       pvOptions.show();
    }
}
