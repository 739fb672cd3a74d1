/*
 * Lists the driver's recharge records. initViews clears the list field and asks
 * RechargeRecordPresenter for records. getRechargeRecordSuccess turns each DriverWallet into a map
 * with type, amount and formatted time, appends it to list, and posts message 1 to handler. The
 * handler then gives payJLView its divider, layout manager and Pay_JL_Adapter. The adapter was
 * built over list in onCreate, so payJLView gets its adapter only after the first successful load.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.mymoney.adapter.GridItemDecoration;
import com.dorrifen.dxdjapp.activity.mymoney.adapter.Pay_JL_Adapter;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverWallet;
import com.dorrifen.dxdjapp.mvp.presenter.RechargeRecordPresenter;
import com.dorrifen.dxdjapp.mvp.view.IRechargeRecord;
import com.dorrifen.dxdjapp.util.DateUtil;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值记录界面
 */
public class RechargeRecordActivity extends BaseActivity<RechargeRecordPresenter> implements IRechargeRecord.IRechargeRecordView {
    private static final String TAG = "RechargeRecordActivity";
    /*TitleLayout*/
    private TitleLayout mTitleLayout;
    /*toolbar  title*/
    private ImageButton goback;
    private TextView mTitle;
    private TextView rightTitle;
    private Toolbar backgroundTitle;
    @BindView(R.id.payJLView)
    RecyclerView payJLView;
    /**
     * Passed to Pay_JL_Adapter in onCreate. initViews clears it, and each success callback adds
     * one map per record.
     */
    public ArrayList<Map<String, Object>> list = new ArrayList<>();
    Pay_JL_Adapter pay_jl_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        StatusBarUtil.setStatusBarMode(this, false, R.color.yellow_700);

        mTitleLayout = findViewById(R.id.recharge_record_title);
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        backgroundTitle = mTitleLayout.findViewById(R.id.hd_top);
        goback = mTitleLayout.findViewById(R.id.go_back);
        /*背景色*/
        backgroundTitle.setBackgroundColor(getResources().getColor(R.color.yellow_700));
        /*返回图标*/
        goback.setImageDrawable(getResources().getDrawable(R.drawable.ic_left_white_back));
        /*字体色为白色*/
        mTitle.setTextColor(getResources().getColor(R.color.white));
        mTitle.setText("充值记录");
        /*返回按钮*/
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // payJLView is looked up directly here and again in initViews, so it is set whichever of
        // the two runs first.
        payJLView = findViewById(R.id.payJLView);
        pay_jl_adapter = new Pay_JL_Adapter(list, RechargeRecordActivity.this);
        pay_jl_adapter.setOnItemClickListener(new Pay_JL_Adapter.OnItemClickListener() {
            @Override
            public void onClick(String payId) {

            }
        });


    }

    @Override
    protected int getContentViewLayoutID() {
        // The window feature must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Clearing before the request stops rows from an earlier load from being repeated when
        // this runs again.
        list.clear();
        payJLView = findViewById(R.id.payJLView);
        // Unlike the payment records screen, no driver key is passed here; both arguments are 1.
        mPresenter.commitRechargeRecord( 1, 1);

    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected RechargeRecordPresenter createPresenter() {
        return new RechargeRecordPresenter(this);
    }

    @Override
    public ArrayList<Map<String, Object>> getRechargeRecordSuccess(List<DriverWallet> driverWallets) {
        for (int i = 0; i < driverWallets.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            /*充值类型*/
            map.put("trade_src_type", driverWallets.get(i).getType());
            /*充值金额*/
            map.put("driver_totalFee", driverWallets.get(i).getTotal_fee());
            /*充值时间*/
            map.put("pay_time", DateUtil.DateToString(driverWallets.get(i).getCreate_time()));
            list.add(map);
        }
        // Message 1 hands the view setup to the handler. The handler runs on the looper of the
        // main thread, where this activity created it, so the views are touched on the UI thread.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
        return list;
    }

    @Override
    public void getRechargeRecordError(ExceptionHandle.ResponeThrowable throwable) {
        // Logs the throwable's message and shows a network-error toast; list stays as it was.
        Log.e(TAG, throwable.getMessage());
        ToastUtils.show("网络请求异常");
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled. It gives payJLView a vertical divider, a linear layout
            // and the adapter in one step.
            if (msg.what == 1) {
                payJLView.addItemDecoration(new GridItemDecoration(RechargeRecordActivity.this, DividerItemDecoration.VERTICAL));
                payJLView.setLayoutManager(new LinearLayoutManager(RechargeRecordActivity.this));
                payJLView.setAdapter(pay_jl_adapter);

            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key event still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
