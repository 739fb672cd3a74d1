/*
 * Shows a screen whose read-only amount comes from the launching Intent's "ky_money" extra.
 * Tapping the tx_all view copies that amount into the editable txMoney field. onCreate sets the
 * layout, binds the annotated views, then looks up the title-bar views by hand and wires them:
 * go_back finishes the screen and right_title opens TXRecordActivity.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.mvp.presenter.TXPresenter;
import com.dorrifen.dxdjapp.mvp.view.ITX;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

public class TXActivity extends BaseActivity<TXPresenter> implements ITX.ITXView {

    @BindView(R.id.tx_xm)
    TextView txXm;
    @BindView(R.id.tx_money)
    EditText txMoney;
    @BindView(R.id.ktx_monty)
    TextView ktxMonty;
    @BindView(R.id.tx_all)
    TextView txAll;
    @BindView(R.id.tx_start)
    Button txStart;
    String ky_money="";


    //ToolBar
    private TitleLayout mTitleLayout;
    private TextView mTitle;
    private TextView rightTitle;
    private ImageButton goback;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tx;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected TXPresenter createPresenter() {
        return new TXPresenter(this);
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById calls below, because
        // all of them look views up in the inflated content.
        setContentView(R.layout.activity_tx);
        StatusBarUtil.setStatusBarMode(this, false,
                R.color.colorPrimary);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // If the extra is missing, getStringExtra returns null, and TextView.setText treats null
        // as empty text.
        ktxMonty.setText(intent.getStringExtra("ky_money"));
        // The title bar views carry no @BindView, so they are found manually inside the
        // TitleLayout rather than by the binding class.
        mTitleLayout=findViewById(R.id.tx_title);
        mTitle=mTitleLayout.findViewById(R.id.title);
        rightTitle=mTitleLayout.findViewById(R.id.right_title);
        goback=mTitleLayout.findViewById(R.id.go_back);
        mTitle.setText("提现");
        rightTitle.setText("提现记录");
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXActivity.this.finish();
            }
        });
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(TXActivity.this,TXRecordActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * The binding class calls this through a debounced click listener on tx_all. It copies
     * whatever ktxMonty shows, for example "120.00", verbatim into txMoney with no parsing or
     * validation.
     */
    @OnClick(R.id.tx_all)
    public void toTXAll(){
        txMoney.setText(ktxMonty.getText());
    }
}
