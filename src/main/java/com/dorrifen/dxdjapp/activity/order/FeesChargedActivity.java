/*
 * Shows the fee breakdown of the order whose number is kept in SPUtils under "tradeno", then lets
 * the driver settle it by cash or online payment. initViews asks FeesChargedPresenter for the
 * fees, using the user-call request when trade_from is 4, and the success callbacks fill the total
 * and the per-item rows through setTvBySuccess. Either payment control sends a pay message over
 * the WebSocket service and asks the presenter to update the driver status. That request's success
 * callback opens PayOrderActivity with the returned amounts and falg, then finishes this screen.
 * For user-call orders, cash pay first checks sysNum and may run two dialogs that choose the
 * userCall value.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.Manifest;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.SLog;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.ToastUtils;
import com.dorrifen.dxdjapp.mvp.presenter.FeesChargedPresenter;
import com.dorrifen.dxdjapp.mvp.view.IFeesCharged;
import com.dorrifen.dxdjapp.util.DeviceIdUtil;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeesChargedActivity extends BaseActivity<FeesChargedPresenter> implements IFeesCharged.IFeesChargedView {
    private static final String TAG = "FeesChargedActivity";
    @BindView(R.id.fees_charged_title)
    TitleLayout feesChargedTitle;
    @BindView(R.id.customers_pay)
    Button customersPay;
    private TitleLayout mTitleLayout;
    private TextView mTitle;
    private ImageButton goback;
    @BindView(R.id.fcf_ll)
    LinearLayout fcf_ll;
    @BindView(R.id.fcf_tv)
    TextView fcf_tv;
    @BindView(R.id.zjj)
    TextView zjj;
    @BindView(R.id.z_type)
    LinearLayout zType;
    //基础费用
    @BindView(R.id.jcfy)
    TextView jcfy;
    @BindView(R.id.jcfy_type)
    LinearLayout jcfyType;
    @BindView(R.id.scf_id)
    TextView scfId;
    @BindView(R.id.scf)
    TextView scf;
    @BindView(R.id.scf_type)
    LinearLayout scfType;
    //等待费
    @BindView(R.id.ddf_id)
    TextView ddfId;
    @BindView(R.id.ddf)
    TextView ddf;
    @BindView(R.id.ddf_type)
    LinearLayout ddfType;
    //等候时长费
    @BindView(R.id.ddscf_id)
    TextView ddscfId;
    @BindView(R.id.ddscf)
    TextView ddscf;
    @BindView(R.id.ddscf_type)
    LinearLayout ddscfType;
    //围栏外里程费
    @BindView(R.id.ewf_id)
    TextView ewfId;
    @BindView(R.id.ewf)
    TextView ewf;
    @BindView(R.id.ewf_type)
    LinearLayout ewfType;
    //公里服务费
    @BindView(R.id.lcf)
    TextView lcf;
    @BindView(R.id.lcf_type)
    LinearLayout lcfType;
    @BindView(R.id.bxyhq)
    TextView bxyhq;
    @BindView(R.id.bxyhq_type)
    LinearLayout bxyhqType;
    //最终价格
    @BindView(R.id.trade_price)
    TextView tradePrice;

    @BindView(R.id.user_call_smll)
    LinearLayout smll;
    @BindView(R.id.user_call_df)
    LinearLayout userCallDFLL;
    @BindView(R.id.user_call_df_tv)
    TextView userCallDFTV;
    @BindView(R.id.user_call_fy)
    LinearLayout userCallFYLL;
    @BindView(R.id.user_call_fy_tv)
    TextView userCallFYTV;
    @BindView(R.id.user_call_smbtn)
    Button smbtn;

    @BindView(R.id.tv_start_name)//下单地点
    TextView tvStartName;
    @BindView(R.id.tv_phoneNum)//手机尾号
    TextView tvPhoneNum;


    @BindView(R.id.sfxs_tv)
    TextView sfxs_tv;

    private TextView right_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_charged);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setStatusBarMode(FeesChargedActivity.this, false, R.color.colorPrimary);
        ButterKnife.bind(this);
        mTitleLayout = findViewById(R.id.fees_charged_title);
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        right_title = findViewById(R.id.right_title);
        right_title.setText(R.string.cash_pay);
        // Hides the online pay button for trade_from 2, 3 or 4; if is_bxyhqid is also 1, neither
        // pay control is visible.
        if (3 == SPUtils.getInstance().getInt("trade_from") || 2 == SPUtils.getInstance().getInt("trade_from") || 4 == SPUtils.getInstance().getInt("trade_from")) {
            findViewById(R.id.customers_pay).setVisibility(View.GONE);
        }
        if (1 == SPUtils.getInstance().getInt("is_bxyhqid")) {
            right_title.setVisibility(View.GONE);
        }
        right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the request so the success callback forwards 1 to PayOrderActivity.
                // Online pay sets it back to 0.
                falg = 1;
                // sysNum 0 means the user-call fees carry no promotion amount, so userCall 1 is
                // sent without asking. Any other value goes through the two confirmation dialogs,
                // including the initial -1 before the fees have loaded.
                if (SPUtils.getInstance().getInt("trade_from") == 4) {
                    if (sysNum == 0)
                        UserCallIsOKOrNoClick(1);
                    else
                        OnClickRightTitleFormIs4();
                } else
                    OnClickRightTitleFormNot4();
            }
        });
        mTitle.setText(R.string.confrim_order);
        goback.setVisibility(View.INVISIBLE);
        tvStartName.setText(SPUtils.getInstance().getString("trade_yyd"));
        // phoneTail keeps only the last four characters of trade_tel, so the full number is not
        // shown here.
        tvPhoneNum.setText("尾号" + phoneTail());

    }

    /**
     * Both answers lead to showDialogIsPlay. 认可 shows okPlayto and later sends userCall 1; 不认可
     * shows noPlayto and later sends userCall 2.
     */
    private void OnClickRightTitleFormIs4() {
        //是用户自己下单的提醒
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle("客户是否认可推广金额")
                .setMessage("请与客户确认是否认可推广金额\r\n请根据实际情况选择")
                .setTopImage(R.drawable.mon)
                //设置成功按钮
                .setPositiveButton("认可", (dialog, num) ->
                {
                    showDialogIsPlay(okPlayto, 1);
                    dialog.dismiss();
                })
                //设置失败按钮
                .setNegativeButton("不认可", (dialog, num) -> {
                    showDialogIsPlay(noPlayto, 2);
                    dialog.dismiss();
                })
                //创建警告框
                .create().show();

    }

    /**
     * msg is shown with 元 appended. The given userCall is only sent when 确认 is tapped.
     */
    private void showDialogIsPlay(String msg, Integer userCall) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle("最终支付金额")
                .setMessage(msg + "元")
                .setTopImage(R.drawable.mon)
                //设置成功按钮
                .setPositiveButton("确认", (dialog, num) ->
                {
                    UserCallIsOKOrNoClick(userCall);
                    dialog.dismiss();
                })
                //创建警告框
                .create().show();
    }

    /**
     * Sends the status update with codes 8 and 3 plus the customer's choice, then sends the cash
     * pay message at once without waiting for the request's result.
     */
    private void UserCallIsOKOrNoClick(Integer userCall) {
        mPresenter.updateDriverStatusAndGenerateDriverAmount(SPUtils.getInstance().getString("tradeno"), 8, 3, userCall);
        sendPlayMsg();
    }

    /**
     * Same cash path as UserCallIsOKOrNoClick, but with a null userCall because no customer choice
     * applies outside trade_from 4.
     */
    private void OnClickRightTitleFormNot4() {
        mPresenter.updateDriverStatusAndGenerateDriverAmount(SPUtils.getInstance().getString("tradeno"), 8, 3, null);
        sendPlayMsg();
    }

    /**
     * Every field comes from SPUtils. If the WebSocket service is not available, the message is
     * dropped with no retry and no error shown.
     */
    private void sendPlayMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customer_xh", SPUtils.getInstance().getString("customer_xh"));
            jsonObject.put("driver", SPUtils.getInstance().getString("driverXh"));
            jsonObject.put("tradeno", SPUtils.getInstance().getString("tradeno"));
            jsonObject.put("lng", SPUtils.getInstance().getString("longitude"));
            jsonObject.put("lat", SPUtils.getInstance().getString("latitude"));
            jsonObject.put("type", "pay");
            jsonObject.put("way", "cash_pay");
            if (NsApplication.getInstance().getWebSocketService() != null) {
                NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        // requestWindowFeature has to run before the window's content is set, so this method must
        // be called before any setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_fees_charged;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        //请求后台
        if (SPUtils.getInstance().getInt("trade_from") == 4) {
            mPresenter.getTradeInfoFeeUserCall(SPUtils.getInstance().getString("tradeno"), 4);
        } else {
            mPresenter.getTradeInfoFee(SPUtils.getInstance().getString("tradeno"), 0);
        }
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected FeesChargedPresenter createPresenter() {
        return new FeesChargedPresenter(this);
    }


    /**
     * 支付费用
     */
    @OnClick(R.id.customers_pay)
    public void toMapActivity() {
        // Online path: falg is set back to 0 before the request, so the success callback forwards
        // 0. It uses status codes 7 and 2 where the cash path uses 8 and 3.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customer_xh", SPUtils.getInstance().getString("customer_xh"));
            jsonObject.put("driver", SPUtils.getInstance().getString("driverXh"));
            jsonObject.put("tradeno", SPUtils.getInstance().getString("tradeno"));
            jsonObject.put("lng", SPUtils.getInstance().getString("longitude"));
            jsonObject.put("lat", SPUtils.getInstance().getString("latitude"));
            jsonObject.put("type", "pay");
            jsonObject.put("way", "online_pay");
            falg = 0;
            if (NsApplication.getInstance().getWebSocketService() != null) {
                NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(jsonObject);
            }
            mPresenter.updateDriverStatusAndGenerateDriverAmount(SPUtils.getInstance().getString("tradeno"), 7, 2, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after either payment path's status update succeeds. falg tells PayOrderActivity which
     * path was taken.
     */
    @Override
    public void updateDriverStatusAndGenerateDriverAmountSuccess(HashMap<String, String> data) {
        SLog.e("userCall:" + data.toString());
        Intent intent = new Intent();
        intent.putExtra("totalprice", data.get("totalprice"));
        intent.putExtra("driverprice", data.get("driverprice"));
        intent.putExtra("bxf", data.get("bxf"));
        // df, sys, bs and fcf are optional. Each is added only when present and non-empty, so
        // PayOrderActivity sees the extra as absent otherwise.
        if (data.get("df") != null && data.get("df").length() > 0)
            intent.putExtra("df", data.get("df"));
        if (data.get("sys") != null && data.get("sys").length() != 0) {
            intent.putExtra("sys", data.get("sys"));
        }
        if (data.get("bs") != null && data.get("bs").length() != 0) {
            intent.putExtra("bs", data.get("bs"));
        }
        if (data.get("fcf") != null && data.get("fcf").length() != 0) {
            intent.putExtra("fcf", data.get("fcf"));
        }
        if (falg == 1) {
            intent.putExtra("falg", falg);
        } else {
            intent.putExtra("falg", falg);
        }
        intent.setClass(FeesChargedActivity.this, PayOrderActivity.class);
        startActivity(intent);
        // finish removes this screen once PayOrderActivity is started, so it is not left
        // underneath.
        finish();
    }

    @Override
    public void updateDriverStatusAndGenerateDriverAmountError(ExceptionHandle.ResponeThrowable responeThrowable) {
        //异常信息
        Log.d("获取司机收入失败", responeThrowable.getMessage());
        // The driver stays on this screen and can tap a pay control again.
        ToastUtils.show("获取司机收入失败，请稍后重试");

    }

    @Override
    public void getTradeInfoFeeSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
        Log.d(TAG, jsonObject.toString());
        // The plain fee request shows the server's price as it is; the user-call variant shows a
        // total it computes itself.
        String price = jsonObject.getString("price");
        tradePrice.setText(price);
        setTvBySuccess(jsonObject);
    }

    /**
     * Returns mon unchanged when no multiplier applies. Otherwise it returns the multiplier text,
     * or "0" for a null or zero fee. Example: sfxs true, bs "1.5", mon "20" gives "1.5 x 20"; the
     * caller then appends 元.
     */
    private String bsToString(boolean sfxs, String bs, String mon) {
        if (!sfxs || bs == null || bs.length() == 0)
            return mon;
        if (mon != null && !"0".equals(mon))
            return bs + " x " + mon;
        else
            return "0";
    }

    /**
     * Fills the fee rows from the "data" array. Each item is read by its trade_type and trade_fee,
     * plus fee_detail for some types. Rows start hidden in the layout and are made visible only
     * here.
     */
    private void setTvBySuccess(com.alibaba.fastjson.JSONObject jsonObject) {
        // First pass: find a weather multiplier ("bs") before any row is written, because the
        // second pass needs sfxs and bsMon.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        String bsMon = "";
        boolean sfxs = false;
        for (int i = 0; i < jsonArray.size(); i++) {
            com.alibaba.fastjson.JSONObject feeItem = jsonArray.getJSONObject(i);
            if (feeItem.getString("trade_type").equals("bs")) {
                bsMon = feeItem.getString("trade_fee");
                // A multiplier of "0" or "1" leaves the price unchanged, so no label is shown and
                // sfxs stays false. bsMon may still hold that value, but bsToString ignores it
                // when sfxs is false.
                if (bsMon != null && bsMon.length() > 0 && !"0".equals(bsMon) && !"1".equals(bsMon)) {
                    sfxs_tv.setText("(恶劣天气" + bsMon + "倍收费)");
                    sfxs_tv.setVisibility(View.VISIBLE);
                    sfxs = true;
                    break;
                }
            }
        }

        // Second pass: each trade_type updates its own row. The multiplier text is applied only to
        // jcfy, sjf, ewf and ddscf; the other types show trade_fee as it is.
        for (int i = 0; i < jsonArray.size(); i++) {
            com.alibaba.fastjson.JSONObject feeItem = jsonArray.getJSONObject(i);
            String pageType = feeItem.getString("trade_type");
            if (pageType.equals("jcfy")) {
                // For jcfy, fee_detail goes through lcf, so the distance row is shown whenever a
                // detail exists, even if the fee is "0".
                if (feeItem.getString("fee_detail") != null) {
                    zjj.setText(lcf(feeItem.getString("fee_detail")));
                    zType.setVisibility(View.VISIBLE);
                }
                if (feeItem.getString("trade_fee") != null && !feeItem.getString("trade_fee").equals("0")) {
                    jcfy.setText(bsToString(sfxs, bsMon, feeItem.getString("trade_fee")) + "元");
                    jcfyType.setVisibility(View.VISIBLE);
                }
            }
            // Type "sjf" fills the scf views, and its fee_detail is turned into minutes by scf.
            if (pageType.equals("sjf")) {
                if (!feeItem.getString("trade_fee").equals("0")) {
                    scf.setText(bsToString(sfxs, bsMon, feeItem.getString("trade_fee")) + "元");
                    scfId.setText(scf(feeItem.getString("fee_detail")));
                    scfType.setVisibility(View.VISIBLE);
                }
            }
            if (pageType.equals("ewf")) {
                if (!feeItem.getString("trade_fee").equals("0")) {
                    ewfId.setText("围栏外里程(" + lcf(feeItem.getString("fee_detail")) + ")");
                    ewf.setText(bsToString(sfxs, bsMon, feeItem.getString("trade_fee")) + "元");
                    ewfType.setVisibility(View.VISIBLE);
                }
            }
            if (pageType.equals("ddscf")) {
                if (!feeItem.getString("trade_fee").equals("0")) {
                    ddscfId.setText("等候时长费(" + scf(feeItem.getString("fee_detail")) + ")");
                    ddscf.setText(bsToString(sfxs, bsMon, feeItem.getString("trade_fee")) + "元");
                    ddscfType.setVisibility(View.VISIBLE);
                }
            }
            // The waiting fee shows fee_detail raw inside the label, without the minute conversion
            // used for ddscf.
            if (pageType.equals("ddf")) {
                if (!feeItem.getString("trade_fee").equals("0")) {
                    ddfId.setText("等待费(" + feeItem.getString("fee_detail") + ")");
                    ddf.setText(feeItem.getString("trade_fee") + "元");
                    ddfType.setVisibility(View.VISIBLE);
                }
            }
            if (pageType.equals("bxyhq")) {
                if (!feeItem.getString("trade_fee").equals("0")) {
                    bxyhq.setText(feeItem.getString("trade_fee") + "元");
                    bxyhqType.setVisibility(View.VISIBLE);
                }
            }
            if (pageType.equals("df")) {
                if (!feeItem.getString("trade_fee").equals("0")) {
                    userCallDFTV.setText(feeItem.getString("trade_fee") + "元");
                    userCallDFLL.setVisibility(View.VISIBLE);
                }
            }
            // Unlike the other types, sys and fcf rows are shown even when the fee is "0".
            if (pageType.equals("sys")) {
                userCallFYTV.setText(feeItem.getString("trade_fee") + "元");
                userCallFYLL.setVisibility(View.VISIBLE);
            }
            if (pageType.equals("fcf")) {
                fcf_tv.setText(feeItem.getString("trade_fee") + "元");
                fcf_ll.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * falg is 1 after the cash pay tap and 0 after the online pay tap. It is forwarded to
     * PayOrderActivity.
     */
    int falg = 0;
    /**
     * okPlayto is the total with the promotion amount; noPlayto is the total without it. Both are
     * set by getTradeInfoFeeUserCallSuccess and shown by showDialogIsPlay.
     */
    String okPlayto = "", noPlayto = "";
    /**
     * Stays -1 until the user-call fees load, so it never equals 0 before then.
     */
    int sysNum=-1;

    @Override
    public void getTradeInfoFeeUserCallSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
        Log.d(TAG, jsonObject.toString());
        String price = jsonObject.getString("price");
        String df = jsonObject.getString("df");
        String sys = jsonObject.getString("sys");
        // price, df and sys must be numeric strings; BigDecimal keeps the sums exact. Example:
        // price 50, df 5, sys 3 gives noPlayto 55, okPlayto 58, sysNum 3, and 58 as the shown
        // total.
        BigDecimal priceDecimal = new BigDecimal(price);
        BigDecimal dfDecimal = new BigDecimal(df);
        BigDecimal orderDecimal = priceDecimal.add(dfDecimal);
        noPlayto = orderDecimal.toString();

        BigDecimal sysDecimal = new BigDecimal(sys);
        // A fraction is rounded up, so a sys of "0.5" gives sysNum 1 and cash pay still asks for
        // the customer's decision.
        sysNum=sysDecimal.setScale(0, BigDecimal.ROUND_UP).intValue();
        // The shown total overrides the server's price: it includes the merchant fee df and the
        // promotion amount sys.
        BigDecimal finalBigDecimal = orderDecimal.add(sysDecimal);
        tradePrice.setText(finalBigDecimal.toString());
        okPlayto = finalBigDecimal.toString();

        // A view holds one click listener, so this replaces any listener set on smbtn before. From
        // now on a tap shows the fee explanation with the actual numbers.
        smbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FeesChargedActivity.this);
                builder
                        .setTitle("费用说明")
                        .setMessage("总费用=订单费用+\r\n商家服务费+客户认可推广费\r\n"
                                + finalBigDecimal.toString() + "=" + price + "+" + df + "+" + sys)
                        .setTopImage(R.drawable.mon)
                        //设置成功按钮
                        .setPositiveButton("我知道了", (dialog, num) -> {
                            dialog.dismiss();
                        })
                        //创建警告框
                        .create().show();
            }
        });
        // The user-call section is revealed only for trade_from 4 orders, once their fees have
        // loaded.
        smll.setVisibility(View.VISIBLE);
        // setTvBySuccess runs after the total is set, and it does not touch tradePrice.
        setTvBySuccess(jsonObject);
    }

    /**
     * Takes the text between the first colon and the next comma and adds 分钟. Example: "t:12,x"
     * gives "12分钟". The detail must contain a colon.
     */
    private static String scf(String SJF) {
        String[] sjfArray = SJF.split(":");

        return sjfArray[1].split(",")[0] + "分钟";
    }

    /**
     * Same parsing as scf, but with 公里 added. Example: "d:8.5,x" gives "8.5公里".
     */
    private String lcf(String SJF) {
        String[] sjfArray = SJF.split(":");

        return sjfArray[1].split(",")[0] + "公里";
    }

    @Override
    public void getTradeInfoFeeUserCallError(ExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtils.show(responeThrowable.message);
    }

    @Override
    public void getTradeInfoFeeError(ExceptionHandle.ResponeThrowable responeThrowable) {
        Log.d(TAG, "getTradeInfoFeeError: ");
        ToastUtils.show(responeThrowable.message);
    }

    @OnClick(R.id.user_call_smbtn)
    public void toCall() {
        // Dials the customer number stored under trade_tel.
        call_phone(SPUtils.getInstance().getString("trade_tel"));
    }

    /**
     * Dials straight away only when CALL_PHONE is already granted. If the system says a rationale
     * should be shown, it opens this app's settings page instead of asking again; otherwise it
     * asks for the permission with request code 1.
     */
    public void call_phone(String phone) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                //跳转到应用设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            //拨打电话
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reports each permission result through UpPermission, together with the driver and device
        // details. requestCode is not checked.
        for (int i = 0; i < grantResults.length; i++) {
            int granted = grantResults[i];
            mPresenter.UpPermission(SPUtils.getInstance().getString("driverPhone"), SPUtils.getInstance().getString("driverXh"), "业务-打电话", permissions[i], String.valueOf(granted), DeviceIdUtil.getPhoneBrand(), DeviceIdUtil.getPhoneModel(), DeviceIdUtil.getBuildVersion(), "");
        }
        // Dials through call_phone only once the permission has been granted.
        if (grantResults != null && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call_phone(SPUtils.getInstance().getString("trade_tel"));
        }
    }

    private String phoneTail() {
        String phone = SPUtils.getInstance().getString("trade_tel");
        // Numbers shorter than four characters are returned whole. Example: "12345678" gives
        // "5678".
        if (phone.length() >= 4) {
            return phone.substring(phone.length() - 4, phone.length());
        }
        return phone;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Consumes every back-key event, both down and up, so the back button cannot close this
        // screen.
        if(event.getKeyCode() ==KeyEvent.KEYCODE_BACK)
            return true;
        return super.dispatchKeyEvent(event);
    }
}
