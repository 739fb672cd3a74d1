/*
 * Shows the signed-in driver's past orders as a list, optionally filtered to one month, and opens
 * the detail screen when a row is tapped. initViews asks the presenter for every order of the
 * driver id stored under "driverXh", with an empty time string. historyOrderSuccess turns each
 * kept order into a map in the shared list and posts message 1, and the handler then attaches the
 * adapter. Picking a month in the date dialog writes "year-MM" into the date label and repeats the
 * same request with that string.
 */
package com.dorrifen.dxdjapp.activity.lookhistoryorder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.lookhistoryorder.adapter.recy_item_Adapter;
import com.dorrifen.dxdjapp.activity.mymoney.adapter.GridItemDecoration;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.ToastUtils;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoTime;
import com.dorrifen.dxdjapp.mvp.presenter.HistoryOrderPresenter;
import com.dorrifen.dxdjapp.mvp.view.IHistoryOrder;
import com.dorrifen.dxdjapp.util.DateUtil;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryOrdActivity extends BaseActivity<HistoryOrderPresenter> implements IHistoryOrder.IHistoryOrderView {
    private static final String TAG = "HistoryOrdActivity";
    @BindView(R.id.date)
    TextView date;
    private TextView mTitle;
    private TitleLayout mTitleLayout;
    /**
     * Handed to the adapter in onCreate and later cleared and refilled in place, never reassigned,
     * so the adapter keeps this same list object.
     */
    public ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    recy_item_Adapter recy_item_adapter;
    private ImageButton goback;
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity. Message 1 attaches the layout manager and adapter to the list once rows are
     * ready, and the divider decoration the first time only.
     */
    public Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridItemDecoration(HistoryOrdActivity.this,LinearLayoutManager.VERTICAL));
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(HistoryOrdActivity.this));
                recyclerView.setAdapter(recy_item_adapter);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind below, or the bound date and
        // recyclerView fields would have no views to resolve.
        setContentView(R.layout.activity_history_order);
        StatusBarUtil.setStatusBarMode(this,false,R.color.colorPrimary);
        mTitleLayout=findViewById(R.id.history_ord_title);
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        mTitle.setText(R.string.history_order_title);
        //返回
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ButterKnife.bind(this);
        // Built after the views are bound; the handler reads this field when message 1 arrives, so
        // the adapter must exist before any success callback posts that message.
        recy_item_adapter=new recy_item_Adapter(list,this);
        recy_item_adapter.setOnItemClickListener(new recy_item_Adapter.OnItemClickListener() {
            @Override
            public void onClick(String tradeNo) {
                Log.i(TAG, "查询司机历史订单详情");
                Intent intent = new Intent(HistoryOrdActivity.this,HistoryOrdDetailActivity.class);
                intent.putExtra("tradeno",tradeNo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        // Android accepts requestWindowFeature only before any content is added to the window, so
        // this has to run ahead of the setContentView calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_history_order;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // An empty time string and 0 are the same values the month picker replaces with "year-MM",
        // so this first request is the unfiltered one.
        mPresenter.historyOrder(SPUtils.getInstance().getString("driverXh"),"",0);
    }

    @Override
    protected HistoryOrderPresenter createPresenter() {
        return new HistoryOrderPresenter(this);
    }


    @Override
    public void historyOrderSuccess(List<TradeInfoTime> tradeInfoTimes) {
        Log.i(TAG,"查询订单成功");
        // Clearing first means a month search replaces the previous rows instead of appending to
        // them.
        list.clear();
        recyclerView = findViewById(R.id.recyclerView);
        for (int i =0;i<tradeInfoTimes.size();i++){
            HashMap<String,Object> map=new HashMap<>();
            Integer status =  tradeInfoTimes.get(i).getStatus();
            // Only statuses 7, 8 and 9 become rows; other orders are dropped, so the list can be
            // shorter than tradeInfoTimes.
            if (status == 7 || status ==8 || status ==9) {
                Date trade_yysj = tradeInfoTimes.get(i).getTrade_yysj();
                String trade_yyd = tradeInfoTimes.get(i).getTrade_yyd();
                // The key is put even when the date is null, so every row map holds trade_yysj,
                // either as formatted text or as null.
                if (trade_yysj!=null){
                    map.put("trade_yysj",DateUtil.DateToString(trade_yysj));
                }else {
                    map.put("trade_yysj",trade_yysj);
                }
                String tradeno = tradeInfoTimes.get(i).getTradeno();
                map.put("status", status);
                map.put("tradeno", tradeno);
                map.put("trade_yyd", trade_yyd);
                list.add(map);
            }
        }
        // The adapter is attached through the handler instead of directly here, which also
        // re-attaches a fresh LinearLayoutManager each time a search succeeds.
        Message message = new Message();
        message.what=1;
        handler.sendMessage(message);

    }

    @Override
    public void historyOrderError(ExceptionHandle.ResponeThrowable throwable) {
        Log.e(TAG,"查询订单失败",throwable);
       ToastUtils.show("网络请求异常");
    }

    @OnClick(R.id.date)
    public void onViewClicked() {
        showDatePickerDialog();
    }

    public void showDatePickerDialog() {
        // On the first call showDialog(3) runs onCreateDialog(3), which sets the dialog field;
        // later calls reuse that managed dialog, so the field keeps pointing at it.
        showDialog(3);
        int SDKInt = this.getSDKVersionNumber();
        System.out.println("SDKVersion = "+SDKInt);

        DatePicker datePicker =
                this.findDatePicker((ViewGroup)this.dialog.getWindow().getDecorView());
        if (datePicker != null) {
            // Only two ranges are changed: below 11 the second child of the picker's first child
            // is hidden, above 14 the third child of its inner spinner group; levels 11 to 14 keep
            // every column. A device on level 28 takes the second branch.
            if (SDKInt < 11) {
                ((ViewGroup) datePicker.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            } else if (SDKInt > 14) {
                ViewGroup spinners = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0);
                spinners.getChildAt(2).setVisibility(View.GONE);
            }
        }
    }

    private Dialog dialog=null;
    private Calendar calendar = null;
    private String times;
    @Override
    protected Dialog onCreateDialog(int id) {
        // Reset first so any id other than 3 returns null.
        dialog = null;
        if (id == 3) {
            //获取日历
            calendar = Calendar.getInstance();
            dialog = new DatePickerDialog(this, id, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Only year and month go into the filter; the chosen day is dropped. For
                    // monthOfYear 4 the string ends in "-05".
                    times = year + month(monthOfYear);
                    date.setText(times);
                    //查询订单
                    mPresenter.historyOrder(SPUtils.getInstance().getString("driverXh"),times,0);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                    .get(Calendar.DAY_OF_MONTH));
        }

        return dialog;
    }
    private String month(int month){
        // DatePicker months start at 0, so one is added first: 0 gives "-01" and 10 gives "-11".
        month = month+1;
        if (month < 10) {
            return "-0"+month;
        }
        return "-" + month;
    }
    //递归查找对话框中的DatePicker
    private  DatePicker findDatePicker(ViewGroup group) {
        // Depth-first search that returns the first DatePicker it meets; a null group or a tree
        // without one gives null.
        if (group != null) {
            int i = 0;
            for (int j = group.getChildCount(); i < j; ++i) {
                View child = group.getChildAt(i);
                if ((child instanceof DatePicker)) {
                    return (DatePicker)child;
                }

                if ((child instanceof ViewGroup)) {
                    DatePicker result =
                            findDatePicker((ViewGroup)child);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }

        return null;
    }

    //获取Android系统SDK
    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK is a string; if it does not parse, 0 is returned, which sends
            // showDatePickerDialog into the below-11 branch.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK).intValue();
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    static final class ViewHolder {
        TextView name;
        TextView amount;
        TextView phone;

    }

    public static void main(String[] args) {
        BigDecimal val = new BigDecimal(1.600658391E09);
        System.out.println(DateUtil.getDateTime(Long.valueOf(val.toPlainString()).longValue()));
    }
    @Override
    protected boolean isregisterEventBus() {
        return false;
    }
}
