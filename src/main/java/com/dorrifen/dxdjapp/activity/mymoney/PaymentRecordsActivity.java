/*
 * Shows the driver's payment records in a RecyclerView. initViews asks PaymentRecordsPresenter for
 * the wallet entries of the driver key stored in SPUtils, and the success callback passes them to
 * Recy_jf_Adapter. Tapping a row opens a dialog with its type, amount and description. refreshItem
 * relies on recy_jf_adapter having been created in onCreate over the list field, which starts
 * empty.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.mymoney.adapter.GridItemDecoration;
import com.dorrifen.dxdjapp.activity.mymoney.adapter.Recy_jf_Adapter;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.SLog;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverWallet;
import com.dorrifen.dxdjapp.mvp.presenter.PaymentRecordsPresenter;
import com.dorrifen.dxdjapp.mvp.view.IPaymentRecords;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费记录界面
 */
public class PaymentRecordsActivity extends BaseActivity<PaymentRecordsPresenter> implements IPaymentRecords.IPaymentRecordsView {
    private static final String TAG = "PaymentRecordsActivity";

    /**
     * Starts empty and is handed to the adapter. Fetched entries go to the adapter through
     * refreshItem and are not added to this field here.
     */
    public List<DriverWallet> list = new ArrayList<>();
    /*toolbar  title*/
    private ImageButton goback;
    private TextView mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Recy_jf_Adapter recy_jf_adapter;
    /**
     * 定义toolbar
     */
    private TitleLayout mTitleLayout;

    /**
     * The callback gives (type, msg, price). The dialog shows price as the amount and msg as the
     * description.
     */
    private Recy_jf_Adapter.OnItemClickListener itemOnClick = new Recy_jf_Adapter.OnItemClickListener() {
        @Override
        public void onClickItem(String type, String msg,String price) {
            /**
             * 类型
             * 金额
             * 描述
             */
            new AlertDialog.Builder(PaymentRecordsActivity.this)
                    .setTitle("详细描述")
                    .setMessage("类型:"+type+"\r\n金额:"+price+"\r\n描述:"+msg)
                    .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_records);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        mTitleLayout = findViewById(R.id.payment_records_title);
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        mTitle.setText("缴费记录");
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Binding runs after the title views are found with findViewById, but before recyclerView
        // is used, because only the binding sets recyclerView.
        ButterKnife.bind(this);
        recy_jf_adapter = new Recy_jf_Adapter(list,this);
        recyclerView.addItemDecoration(new GridItemDecoration(PaymentRecordsActivity.this, LinearLayoutManager.HORIZONTAL));
        // A LinearLayoutManager with no orientation given lays the rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(PaymentRecordsActivity.this));
        recy_jf_adapter.setOnItemClickListener(itemOnClick);
        recyclerView.setAdapter(recy_jf_adapter);
    }

    @Override
    protected int getContentViewLayoutID() {

        // requestWindowFeature has to be called before any content is set. This hook then returns
        // the layout id to BaseActivity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_payment_records;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Loads records for the driver key saved under "driverXh"; the second argument is passed
        // as 0.
        mPresenter.getDriverWalletByDriverXh(SPUtils.getInstance().getString("driverXh"),0 );
    }

    @Override
    public void getDriverWalletByDriverXhSuccess(List<DriverWallet> driverWallets) {
        // Logs the whole list through its string form.
        SLog.e("缴费记录:"+driverWallets);
        // The fetched entries go straight to the adapter, and the list field is not changed here.
        recy_jf_adapter.refreshItem(driverWallets);
    }

    @Override
    protected PaymentRecordsPresenter createPresenter() {
        return new PaymentRecordsPresenter(this);
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    public void getDriverWalletByDriverXhError(ExceptionHandle.ResponeThrowable throwable) {
        // On failure the rows already shown stay in place, and only a network-error toast appears.
        ToastUtils.show("网络请求异常");
    }

}
