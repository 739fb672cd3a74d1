/*
 * Takes a recharge amount, lets the user confirm a payment type in a bottom dialog, and on
 * confirmation asks PayPresenter to create a WeChat payment order. The server's signed order
 * fields are then passed to the WeChat SDK. Control runs from the tvPay click (toRegisterActivity)
 * through validation into pay(), whose dialog listener calls mPresenter.pay. The presenter answers
 * through PaySuccess or PayError. The text in btnCz is the shared state read at each step. The
 * amount and the returned out_trade_no are also written to SPUtils under "total_fee" and
 * "out_trade_no". onCreate must bind the views and create wxapi before any click, because the
 * handlers use both.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.dialog.PayBottomDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.presenter.PayPresenter;
import com.dorrifen.dxdjapp.mvp.view.IPay;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付界面
 */
public class PayActivity extends BaseActivity<PayPresenter> implements IPay.IPayView {
    private static final String TAG = "PayActivity";
    /**
     * Recharge amount input, limited to digits in onCreate. It is read again both when the dialog
     * opens and when payment is confirmed.
     */
    @BindView(R.id.btn_cz)
    EditText btnCz;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.pay_id)
    TextView payId;

    /*toolbar  title*/
    private ImageButton goback;
    private TextView mTitle;
    private TextView rightTitle;
    private Toolbar backgroundTitle;
    /*toolbar定义*/
    private TitleLayout mTitleLayout;
    /*底部弹出dialog*/
    private PayBottomDialog dialog;
    /*微信支付的unicode*/
    private static final int PAY_TYPE_WECHAT = 0;
    /*阿里巴巴的unicode*/
    private static final int PAY_TYPE_ALIBABA = 1;
    /*点击选择的那个支付*/
    private int payType = PAY_TYPE_WECHAT;
    /*设置微信支付 默认选中*/
    private ImageView mIvWeichatSelect;
    /*设置阿里巴巴 默认不选中*/
    private ImageView mIvAliSelect;
    /*显示微信支付还是支付宝*/
    private TextView payments;
    /**
     * IWX是微信api，APP_ID是appid
     */
    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        StatusBarUtil.setStatusBarMode(this, false, R.color.yellow_700);
        // ButterKnife.bind fills btnCz, tvPay and payId, so btnCz would still be null on the next
        // line without it.
        ButterKnife.bind(this);
        // Only the keys 0 to 9 are accepted when typing, so a minus sign or a decimal point cannot
        // be entered into the amount.
        btnCz.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        String APP_ID = "YOUR_WECHAT_APP_ID";
        // The third argument turns on signature checking in the WeChat SDK. wxapi is kept for
        // PaySuccess, which uses it to launch the payment.
        wxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        wxapi.registerApp(APP_ID);
        /*初始化支付toolbar*/
        mTitleLayout = findViewById(R.id.pay_title);
        // These views are looked up inside the included TitleLayout rather than the activity root,
        // because the ids belong to that shared toolbar layout.
        mTitle = mTitleLayout.findViewById(R.id.title);
        rightTitle = mTitleLayout.findViewById(R.id.right_title);
        backgroundTitle = mTitleLayout.findViewById(R.id.hd_top);
        goback = mTitleLayout.findViewById(R.id.go_back);
        /*背景色*/
        backgroundTitle.setBackgroundColor(getResources().getColor(R.color.yellow_700));
        /*返回图标*/
        goback.setImageDrawable(getResources().getDrawable(R.drawable.ic_left_white_back));
        /*字体色为白色*/
        mTitle.setTextColor(getResources().getColor(R.color.white));
        rightTitle.setTextColor(getResources().getColor(R.color.white));
        /*设置title*/
        mTitle.setText("充值");
        /*返回按钮*/
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*右按钮*/
        rightTitle.setText("充值记录");
        // Opens RechargeRecordActivity with an explicit intent and no extras.
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PayActivity.this, RechargeRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns the layout id to BaseActivity, but it also sets the content view and a black status
     * bar itself. onCreate sets the same layout with a yellow status bar, so whichever runs last
     * decides the colour.
     */
    @Override
    protected int getContentViewLayoutID() {
        setContentView(R.layout.activity_pay);
        StatusBarUtil.setStatusBarMode(this, false, R.color.black);
        return R.layout.activity_pay;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected PayPresenter createPresenter() {
        // The presenter gets this activity as its view, which is how PaySuccess and PayError are
        // called back.
        return new PayPresenter(this);
    }


    /**
     * 使用ButterKnife单击事件
     */
    @OnClick(R.id.tvPay)
    public void toRegisterActivity() {
        String total_fee = btnCz.getText().toString();
        if (TextUtils.isEmpty(total_fee)) {
            Toast.makeText(PayActivity.this, "请输入充值金额", Toast.LENGTH_SHORT).show();
        } else {
            double money = Double.parseDouble(total_fee);
            if (money <= 0) {
                Toast.makeText(PayActivity.this, "充值数不能小于等于0", Toast.LENGTH_SHORT).show();
            } else {
                pay(total_fee);
            }


        }


    }

    /**
     * 支付宝或者微信支付dialog
     */
    private void pay(String total_fee) {
        // A new dialog view is inflated on every call, so payments and mIvWeichatSelect always
        // point at the newest dialog's views.
        View areaView = getLayoutInflater().inflate(R.layout.dialog_pay_type, null);
        /*显示微信支付还是支付宝*/
        payments = areaView.findViewById(R.id.payments);
        /*去除0开始的*/
        if (total_fee.startsWith("0") && total_fee.length() >= 2 && !".".equals(String.valueOf(total_fee.charAt(1)))) {
            String s = total_fee.substring(1, total_fee.length());
            btnCz.setText(s);
            // Moves the caret to the end after replacing the text.
            btnCz.setSelection(s.length());
        }

        mIvWeichatSelect = areaView.findViewById(R.id.iv_buy_weichat_select);


        // The listener below switches on exactly these three ids from areaView.
        dialog = new PayBottomDialog(this, areaView, new int[]{R.id.ll_pay_weichat, R.id.tv_confirm, R.id.tv_cancel});
        dialog.bottmShow();
        // A yen sign is put in front here, while the switch back to WeChat writes the bare amount.
        payments.setText("¥" + btnCz.getText());
        dialog.setOnBottomItemClickListener(new PayBottomDialog.OnBottomItemClickListener() {
            @Override
            public void onBottomItemClick(PayBottomDialog dialog, View view) {
                // payType is an activity field, so a choice survives from one dialog to the next.
                // Cancel resets it to WeChat, and confirm leaves it as it is.
                switch (view.getId()) {
                    case R.id.ll_pay_weichat:
                        // Acts only when switching from another type; with WeChat already
                        // selected, the click changes nothing.
                        if (payType != PAY_TYPE_WECHAT) {
                            mIvWeichatSelect.setImageDrawable(getResources().getDrawable(R.mipmap.paytype_select));
                            mIvAliSelect.setImageDrawable(getResources().getDrawable(R.mipmap.paytype_unselect));
                            payType = PAY_TYPE_WECHAT;
                            payments.setText(btnCz.getText());

                        }
                        break;
                    case R.id.tv_confirm:
                        // The driver key and the current btnCz text are read at confirm time, not
                        // when the dialog opened.
                        String driver_xh = SPUtils.getInstance().getString("driverXh");
                        String totalFee = btnCz.getText().toString();
                        System.out.println(payType);
                        if (payType == PAY_TYPE_ALIBABA) {
                            System.out.println("支付宝支付");
                        } else {
                            System.out.println("微信支付");
                            // The amount is stored before the order request is made. The last
                            // argument to pay is passed as 0.
                            SPUtils.getInstance().put("total_fee",totalFee);
                            mPresenter.pay(driver_xh, totalFee, 0);
                        }
                        // The dialog closes right after confirm in both branches; the outcome
                        // comes back through PaySuccess or PayError.
                        dialog.cancel();
                        break;
                    case R.id.tv_cancel:
                        // Resets the choice so the next dialog starts with WeChat selected.
                        payType = PAY_TYPE_WECHAT;
                        dialog.cancel();
                        break;
                }
            }
        });
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // android.R.id.home is the action bar's up button, and it closes the screen just like
            // the toolbar back icon.
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    public void PaySuccess(JSONObject jsonvalue) {
        String appId = jsonvalue.getString("appid");
        String partnerId = jsonvalue.getString("partnerid");
        String prepayId = jsonvalue.getString("prepayid");
        String packValue = jsonvalue.getString("package");
        String nonceString = jsonvalue.getString("noncestr");
        String timeStamp = jsonvalue.getString("timestamp");
        String extByteArrValue = jsonvalue.getString("extdata");
        String stringSign = jsonvalue.getString("sign");
        /*获取到订单号*/
        String out_trade_no = jsonvalue.getString("out_trade_no");
        SPUtils.getInstance().put("out_trade_no", out_trade_no);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packValue;
        req.nonceStr = nonceString;
        req.timeStamp = timeStamp;
        req.extData = extByteArrValue;
        req.sign = stringSign;
        wxapi.sendReq(req);
    }

    @Override
    public void PayError(ExceptionHandle.ResponeThrowable throwable) {
        // Logs the throwable and shows a generic retry toast. payType and the entered amount are
        // left unchanged.
        Log.e(TAG, "PayError: ", throwable);
        ToastUtils.show("支付失败，请重试");
    }

}
