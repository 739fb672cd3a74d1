/*
 * Shows the result of a WeChat Pay request. The SDK passes the response through handleIntent to
 * onResp. For a pay response with code 0, onResp asks the presenter to confirm the order using
 * total_fee and out_trade_no from SPUtils. QueryConfirmPaySuccess or QueryConfirmPayError then
 * sets the icon, status text and amount. Code -1 shows the failure on the same screen, and -2
 * finishes with a toast. Both the back button and close_pay finish this screen and open
 * MyMoneyActivity.
 */
package com.dorrifen.dxdjapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.dorrifen.dxdjapp.activity.mymoney.MyMoneyActivity;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.presenter.WXPayEntryPresenter;
import com.dorrifen.dxdjapp.mvp.view.IWXPayEntry;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity<WXPayEntryPresenter> implements IWXPayEntry.IWXPayEntryView, IWXAPIEventHandler {


    private static final String TAG = "WXPayEntryActivity";
    @BindView(R.id.wx_icon)
    ImageView wxIcon;
    @BindView(R.id.pay_status)
    TextView payStatus;
    @BindView(R.id.cz_price)
    TextView czPrice;
    @BindView(R.id.close_pay)
    Button closePay;

    private IWXAPI api;
    private TitleLayout mTitleLayout;
    private Toolbar backgroundTitle;
    private ImageButton goback;
    private TextView mTitle;
    private TextView rightTitle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.pay_result;
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * Styles the shared title bar, including the back icon and the "支付结果" title, and then hands
     * the launching intent to the SDK so that onResp can update the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        StatusBarUtil.setStatusBarMode(this, false, R.color.yellow_700);
        ButterKnife.bind(this);
        mTitleLayout = findViewById(R.id.wx_pay_result_title);
        backgroundTitle = mTitleLayout.findViewById(R.id.hd_top);
        backgroundTitle.setBackgroundColor(getResources().getColor(R.color.yellow_700));
        goback = mTitleLayout.findViewById(R.id.go_back);
        goback.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_left_black));
        mTitle = mTitleLayout.findViewById(R.id.title);
        mTitle.setTextColor(getResources().getColor(R.color.black));
        mTitle.setText("支付结果");
        // The back arrow does the same as close_pay: it finishes and starts MyMoneyActivity.
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXPayEntryActivity.this.finish();
                Intent intent = new Intent();
                intent.setClass(WXPayEntryActivity.this, MyMoneyActivity.class);
                WXPayEntryActivity.this.startActivity(intent);
            }
        });
        // The api must exist before onNewIntent, which reuses it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected WXPayEntryPresenter createPresenter() {
        return new WXPayEntryPresenter(this);
    }

    /**
     * setIntent keeps getIntent in step with the latest SDK intent before that intent is handled.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        System.out.println(req);
    }

    /**
     * Only COMMAND_PAY_BY_WX responses are handled, and only codes 0, -1 and -2; any other type or
     * code leaves the screen unchanged.
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.d("", "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                // Both SPUtils keys must already hold the order's values; the confirm callbacks
                // read total_fee again to show the amount.
                mPresenter.QueryConfirmPay(SPUtils.getInstance().getString("total_fee"),SPUtils.getInstance().getString("out_trade_no"),0);
            } else if (resp.errCode == -1) {
                // For code -1 the activity stays open with the fail icon, and the close button
                // reads "充值失败".
                payStatus.setText("支付出错，请稍后重试！");
                wxIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_fail));
                closePay.setText("充值失败");
            } else if (resp.errCode == -2) {
                finish();
                showToast("已取消支付");
            }
        }

    }

    private void showToast(String msg){
        Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.close_pay)
    public void onViewClicked() {
        this.finish();
        Intent intent = new Intent();
        intent.setClass(this, MyMoneyActivity.class);
        this.startActivity(intent);

    }

    /**
     * The amount comes from SPUtils, not from obj; for example, a stored total_fee of "50" shows
     * "¥50".
     */
    @Override
    public void QueryConfirmPaySuccess(JSONObject obj) {
        wxIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_success));
        payStatus.setText(R.string.pay_success);
        czPrice.setText("¥"+SPUtils.getInstance().getString("total_fee"));
    }

    /**
     * Logs the error message and shows the failure icon, but still displays the stored amount.
     */
    @Override
    public void QueryConfirmPayError(ExceptionHandle.ResponeThrowable responeThrowable) {
        Log.e(TAG, responeThrowable.message);
        wxIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_fail));
        payStatus.setText(R.string.pay_error);
        czPrice.setText("¥"+SPUtils.getInstance().getString("total_fee"));
    }
}
