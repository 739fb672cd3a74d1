/*
 * Shows the driver's balance, total and monthly income, an amount available to withdraw and a list
 * of trades, and lets the driver pick a month, top up or withdraw. initViews asks the presenter
 * for the money summary, and getMyMoneySuccess fills the labels and refills the shared list.
 * Picking a month in the date dialog calls queryDriverRevenueByMonth, whose success callback
 * refills the same list with that month's trades. Both callbacks then send a message with what 1
 * to the handler, which attaches the adapter built in onCreate over that list.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.login.IndexActivity;
import com.dorrifen.dxdjapp.activity.mymoney.adapter.GridItemDecoration;
import com.dorrifen.dxdjapp.activity.mymoney.adapter.Recy_Monthly_Income_Adapter;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.presenter.MyMoneyPresenter;
import com.dorrifen.dxdjapp.mvp.view.IMyMoney;
import com.dorrifen.dxdjapp.util.DateUtil;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;
import com.yisingle.baselibray.utils.ActivityCollectorUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * @description: 我的金额页
 */
public class MyMoneyActivity extends BaseActivity<MyMoneyPresenter> implements IMyMoney.IMyMoneyView {

    /**
     * Shared with recy_monthly_income_adapter, which is built over this same instance in onCreate;
     * the presenter callbacks clear and refill it rather than replace it, so the adapter sees the
     * new entries.
     */
    public ArrayList<Map<String, Object>> list = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_cz)
    Button btnCz;
    @BindView(R.id.btn_tx)
    Button btnTx;
    @BindView(R.id.tv_all_sum)
    TextView tvAllSum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.select_date)
    ImageView selectDate;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.month_income)
    TextView monthIncome;
    @BindView(R.id.cashable_income)
    TextView cashableIncome;
    Recy_Monthly_Income_Adapter recy_monthly_income_adapter;
    /**
     * This Handler takes the looper of the thread that builds the activity. Each message with what
     * == 1 sets a fresh LinearLayoutManager and sets the adapter again; the GridItemDecoration is
     * added by the first one only.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Without this check every reload would add another decoration to the same
                // RecyclerView.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(
                            new GridItemDecoration(MyMoneyActivity.this, LinearLayoutManager.VERTICAL));
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(
                        MyMoneyActivity.this));
                recyclerView.setAdapter(recy_monthly_income_adapter);

            }
        }
    };
    private static final String TAG = MyMoneyActivity.class.getSimpleName();
    private AlertDialog mDialog;
    //标题
    private Toolbar backgroundTitle;
    private TextView mTitle;
    private TitleLayout mTitleLayout;
    private ImageButton goback;
    private TextView rightTitle;
    /**
     * Set to the current time by onCreateDialog when the month dialog is built, and used as that
     * dialog's first selection.
     */
    private Calendar calendar = null;
    /**
     * Holds the dialog that onCreateDialog built for id 3; showDatePickerDialog reads its window
     * to find the DatePicker.
     */
    private Dialog dialog;
    private String times;

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in it
        // and hooks up the @OnClick methods.
        setContentView(R.layout.activity_my_money);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        ButterKnife.bind(this);
        mTitleLayout = findViewById(R.id.money_title);
        mTitle = mTitleLayout.findViewById(R.id.title);
        rightTitle = mTitleLayout.findViewById(R.id.right_title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        //标题部分样式设置
        backgroundTitle = mTitleLayout.findViewById(R.id.hd_top);
        backgroundTitle.setBackgroundColor(getResources().getColor(R.color.white));
        goback = mTitleLayout.findViewById(R.id.go_back);
        goback.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_left_black));
        mTitle.setTextColor(getResources().getColor(R.color.black));
        rightTitle.setTextColor(getResources().getColor(R.color.black));
        mTitle.setText(R.string.my_money);
        rightTitle.setText(R.string.payment_records_title);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MyMoneyActivity.this, PaymentRecordsActivity.class);
                startActivity(intent);
            }
        });
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The month label starts at the current month, in the same year, dash, two-digit month
        // form that the month dialog writes.
        date.setText(date());
        recy_monthly_income_adapter = new Recy_Monthly_Income_Adapter(list, this);

    }

    /**
     * Joins the current year with month(); for example Calendar.MONTH 2 gives the year followed by
     * -03.
     */
    private String date() {
        final Calendar time = Calendar.getInstance();
        return time.get(Calendar.YEAR) + month(time.get(Calendar.MONTH));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Starts the summary request, whose result comes back through getMyMoneySuccess or
        // getMyMoneyError.
        mPresenter.commitMyMoney();

    }

    @Override
    protected MyMoneyPresenter createPresenter() {
        return new MyMoneyPresenter(this);
    }

    @OnClick(R.id.btn_cz)
    public void toCZ() {
        Intent intent = new Intent();
        intent.setClass(this, PayActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_tx)
    public void toTX() {
        // The extra carries the amount as a string exactly as shown on screen, so TXActivity gets
        // whatever getMyMoneySuccess last wrote there.
        String money = cashableIncome.getText().toString();
        Intent intent = new Intent();
        intent.setClass(this, TXActivity.class);
        intent.putExtra("ky_money", money);
        startActivity(intent);
    }

    @Override
    public ArrayList<Map<String, Object>> getMyMoneySuccess(JSONObject result) {
        Log.d(TAG, result.toJSONString());
        list.clear();
        recyclerView = findViewById(R.id.recyclerView);

        String monthSum = result.getString("monthSum");
        String allSum = result.getString("allSum");
        String driverMoney = result.getString("driver_money");
        tvMoney.setText(driverMoney);
        // The available amount is driver_money minus the driver_zdye value stored in SPUtils,
        // computed with BigDecimal so decimal digits stay exact: "120.50" minus "20.00" gives
        // "100.50". Both strings must parse as decimals, or the BigDecimal constructor throws.
        cashableIncome.setText(new BigDecimal(driverMoney).subtract(new BigDecimal(SPUtils.getInstance().getString("driver_zdye"))).toString());
        monthIncome.setText(monthSum);
        tvAllSum.setText(allSum);
        // The data field is compared with the empty string to tell a reply with no trades apart
        // from one that carries an array of trades.
        if (!"".equals(result.getString("data"))) {
            JSONArray trades = result.getJSONArray("data");
            for (int i = 0; i < trades.size(); i++) {
                Map<String, Object> dataMap = new HashMap<String, Object>();
                JSONObject data = (JSONObject) trades.get(i);
                String tradeYyd = data.getString("trade_yyd");
                String createTime = data.getString("trade_createtime");
                String tradePrice = data.getString("trade_origin_price");
                // A missing trade_origin_price is shown as 0.00 instead of being left null.
                if (tradePrice != null) {
                    dataMap.put("trade_price", tradePrice);
                } else {
                    dataMap.put("trade_price", "0.00");
                }
                dataMap.put("trade_yyd", tradeYyd);
                // Each row map uses the keys trade_price, trade_yyd and trade_createtime, and
                // these maps are what the income adapter receives.
                dataMap.put("trade_createtime", DateUtil.convertOldDate(createTime));
                list.add(dataMap);
            }
        }
        // Sending message 1 moves the adapter attach onto the handler's looper instead of doing it
        // inside this callback.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
        // The returned list is the same instance the adapter holds, not a copy.
        return list;
    }

    @Override
    public void getMyMoneyError(ExceptionHandle.ResponeThrowable responeThrowable) {
        Log.e(TAG, responeThrowable.getMessage());
        ToastUtils.show("网络加载异常");

    }


    @Override
    public void getQueryDriverRevenueByMonthError(ExceptionHandle.ResponeThrowable responeThrowable) {
        Log.e(TAG, responeThrowable.getMessage());
        ToastUtils.show("网络加载异常");
    }


    @Override
    public ArrayList<Map<String, Object>> getQueryDriverRevenueByMonthSuccess(JSONObject result) {
        Log.d(TAG, result.toJSONString());
        list.clear();
        recyclerView = findViewById(R.id.recyclerView);

        // Only the month total changes here; the balance, all-time total and available amount keep
        // the values from getMyMoneySuccess.
        monthIncome.setText(result.getString("monthSum"));
        // Parses data the same way as getMyMoneySuccess, so afterwards the list holds only the
        // chosen month's trades.
        if (!"".equals(result.getString("data"))) {
            JSONArray trades = result.getJSONArray("data");
            for (int i = 0; i < trades.size(); i++) {
                Map<String, Object> dataMap = new HashMap<String, Object>();
                JSONObject data = (JSONObject) trades.get(i);
                String tradeYyd = data.getString("trade_yyd");
                String createTime = data.getString("trade_createtime");
                String tradePrice = data.getString("trade_origin_price");
                if (tradePrice != null) {
                    dataMap.put("trade_price", tradePrice);
                } else {
                    dataMap.put("trade_price", "0.00");
                }
                dataMap.put("trade_yyd", tradeYyd);
                dataMap.put("trade_createtime", DateUtil.convertOldDate(createTime));
                list.add(dataMap);
            }
        }
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
        return list;
    }


    public void notification(String res){
        AlertDialog.Builder exitDialog=new AlertDialog.Builder(this);
        exitDialog.setTitle("登录失败")
                .setMessage(res)
                .setTopImage(R.drawable.icon_tanchuang_tanhao)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mDialog is assigned from create() before show(), so it is set by the
                        // time the button can be pressed.
                        mDialog.dismiss();
                        // Every activity tracked by ActivityCollectorUtil is closed, and
                        // IndexActivity is started in a new task, so the user lands on it without
                        // the tracked screens behind it.
                        ActivityCollectorUtil.finishAllActivity();
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), IndexActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        mDialog=exitDialog.create();
        mDialog.show();
    }


    public void showDatePickerDialog(Activity activity, int themeResId, final TextView tv, Calendar calendar) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            private String times;

            // 绑定监听器(How the parent is notified that the date is set.)
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // 此处得到选择的时间，可以进行你想要的操作
                times = year + "-" + (monthOfYear + 1);
                // This picker sends an unpadded month, for example the year followed by -3, while
                // the dialog from onCreateDialog sends -03 through month().
                tv.setText(times);
                mPresenter.queryDriverRevenueByMonth(times);
            }

        } // 设置初始日期
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.select_date)
    public void onViewClicked() {
        // Opens the managed month dialog, with its day column hidden, rather than the themed
        // picker above.
        showDatePickerDialog();
    }

    public void showDatePickerDialog() {
        // showDialog builds the dialog through onCreateDialog only on its first call for id 3 and
        // reuses it afterwards, so the dialog field and its initial date come from that first
        // build.
        showDialog(3);
        int sdkVersionNumber = getSDKVersionNumber();
        System.out.println("SDKVersion = " + sdkVersionNumber);
        // The DatePicker is found by walking the view tree under the dialog window's decor view.
        DatePicker datePicker = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
        // Below SDK 11 the code hides the second child of the picker's first child, and a version
        // of 0 from getSDKVersionNumber also takes that branch; SDK 11 to 14 match neither branch
        // and leave the picker as it is.
        if (datePicker != null) {
            // 隐藏日期选择列，只保留年和月
            if (sdkVersionNumber < 11) {
                ((ViewGroup) datePicker.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            } else if (sdkVersionNumber > 14) { //版本号 15就是4.0 16 就是4.1
                // From SDK 15 up, the first child of the picker's first child is taken as the row
                // of spinners, and its third child is hidden.
                ViewGroup spinners = ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0));
                spinners.getChildAt(2).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than 3 leaves dialog null and returns null.
        dialog = null;
        switch (id) {
            case 3:
                calendar = Calendar.getInstance();
                dialog = new DatePickerDialog(
                        this,
                        id,
                        new DatePickerDialog.OnDateSetListener() {
                            // 绑定监听器
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // times is the year plus month(monthOfYear), for example
                                // monthOfYear 0 gives the year followed by -01, and it is both
                                // shown in the label and sent as the query month.
                                times = year + month(monthOfYear);
                                date.setText(times);
                                mPresenter.queryDriverRevenueByMonth(times);
                            }

                        }
                        // 设置初始日期
                        , calendar.get(Calendar.YEAR)
                        , calendar.get(Calendar.MONTH)
                        , calendar.get(Calendar.DAY_OF_MONTH));
        }
        return dialog;
    }

    private String month(int monthOfYear) {
        // monthOfYear is zero-based as in Calendar and DatePicker, so 1 is added, and months below
        // 10 get a leading zero: 8 gives -09 and 11 gives -12.
        int mi = monthOfYear + 1;
        if (mi < 10) {
            return "-0" + mi;
        } else {
            return "-" + mi;
        }
    }

    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            // Depth-first search that returns the first DatePicker found, or null for a null group
            // or a tree that holds none.
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK is a string; if it does not parse, the method returns 0, which
            // showDatePickerDialog treats as below 11.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }


}
