/*
 * Runs a screen with a title bar whose back button is hidden and a single button that opens
 * WaitForOrderActivity. It creates a WaitCustomerPayPresenter through createPresenter. onCreate
 * sets the layout, binds customersPay with ButterKnife, and looks up the title-bar views by hand.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.mvp.presenter.WaitCustomerPayPresenter;
import com.dorrifen.dxdjapp.mvp.view.IWaitCustomerPay;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

public class WaitCustomerPayActivity extends BaseActivity<WaitCustomerPayPresenter> implements
    IWaitCustomerPay.IWaitCustomerPayView {



    private TitleLayout mTitleLayout;
    /**
     * 标题栏 title
     */
    private TextView mTitle;
    /**
     * 左侧返回按钮
     */
    private ImageButton goback;

    @BindView(R.id.customers_pay)
    Button customersPay;

    @Override
    protected int getContentViewLayoutID() {
        // requestWindowFeature only works before the window's content is set, so this method must
        // run before any setContentView on this activity. It then returns the layout id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_wait_customer_pay;
    }

    @Override
    protected WaitCustomerPayPresenter createPresenter() {
        return new WaitCustomerPayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_customer_pay);
        // Binding must follow setContentView so that customers_pay exists. Otherwise the required
        // lookup fails.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarMode(this,false,R.color.colorPrimary);
        mTitleLayout = findViewById(R.id.wait_customer_pay_titles);
        // title and go_back are looked up inside the title layout, not the whole window, so these
        // ids resolve to this title bar.
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        // INVISIBLE hides the back button but keeps its space in the layout, unlike GONE.
        goback.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @OnClick(R.id.customers_pay)
    public void onViewClicked() { //去等待用户下单
        // The explicit intent starts WaitForOrderActivity. This activity is not finished, so
        // pressing back returns here.
        Intent intent = new Intent();
        intent.setClass(this,WaitForOrderActivity.class);
        startActivity(intent);
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

}
