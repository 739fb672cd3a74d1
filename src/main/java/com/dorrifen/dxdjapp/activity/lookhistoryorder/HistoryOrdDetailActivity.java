/*
 * Shows one order, named by the "tradeno" extra, and lets the driver send that order's locally
 * stored track logs for review. onCreate starts two independent requests: the order details, and
 * how many track uploads the server already holds, which is stored in index. The details callback
 * fills the text fields and shows the upload area only for status 8. A button press either reports
 * that a track was already sent or asks for confirmation and then reads the location, action and
 * send history tables and posts them. A successful upload sets index to 1 so later presses report
 * instead of sending again.
 */
package com.dorrifen.dxdjapp.activity.lookhistoryorder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.bean.ActionHis;
import com.dorrifen.dxdjapp.bean.LocationHis;
import com.dorrifen.dxdjapp.bean.SendHis;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoLog;
import com.dorrifen.dxdjapp.mvp.presenter.HistoryOrderDetailsPresenter;
import com.dorrifen.dxdjapp.mvp.view.IHistoryOrderDetials;
import com.dorrifen.dxdjapp.util.DateUtil;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;

import java.util.Date;
import java.util.List;

/**
 * 查询已经完成的订单判断是否可以上传
 */
public class HistoryOrdDetailActivity extends BaseActivity<HistoryOrderDetailsPresenter> implements IHistoryOrderDetials.IHistoryOrderDetialsView {
    private static final String TAG = "ListOldActivity";
    /**
     * This screen's order only. A value of 1 or more means the track was already submitted; -1
     * means the server has not answered yet.
     */
    private int index=-1;
    private TitleLayout mTitleLayout;
    @BindView(R.id.trade_status)
    TextView tradeStatus;
    @BindView(R.id.trade_jdsj)
    TextView tradeJdsj;
    @BindView(R.id.trade_from)
    TextView tradeFrom;
    @BindView(R.id.tradeno)
    TextView tradeno;
    @BindView(R.id.trade_yyd)
    TextView tradeYyd;
    @BindView(R.id.trade_jssj)
    TextView tradeJssj;
    @BindView(R.id.btn_yw)
    Button btn;
    @BindView(R.id.yw_ll)
    LinearLayout yw_ll;
    private TextView mTitle;
    private ImageButton goback;
    @BindView(R.id.trade_driver_price)
    TextView tradeDriverPrice;

    /**
     * Replaced in onCreate by the intent extra, which can be null when no "tradeno" was passed;
     * the button handler checks for both null and empty.
     */
    String tradeno_sj="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_old_detial);
        ButterKnife.bind(this);
        //变更任务状态栏的颜色设置
        StatusBarUtil.setStatusBarMode(this,false,R.color.colorPrimary);
        mTitleLayout=findViewById(R.id.driver_history_ord_detail_title);
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        mTitle.setText("订单详情");
        //返回
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden until historyOrderDetialsSuccess sees status 8.
        yw_ll.setVisibility(View.GONE);
        tradeno_sj = this.getIntent().getStringExtra("tradeno");
        tradeno.setText(tradeno_sj);
        // The two requests run independently, so their callbacks can arrive in either order.
        mPresenter.historyOrderDetails(tradeno_sj,0);
        //查询已经完成的订单判断是否可以上传
        TradeInfoLog tradeInfoLog = new TradeInfoLog();
        tradeInfoLog.setTradeNo(tradeno_sj);
        mPresenter.HisWhereIsUp(tradeInfoLog);
        btn.setOnClickListener(v ->{
            if (tradeno_sj == null || tradeno_sj.length()==0) {
                this.toast("订单详情展示失败!");
                return;
            }

            // Both -1 (no server answer yet) and 0 lead to the upload prompt; only a value of 1 or
            // more blocks a resend.
            if (index >= 1){
                this.notificationUpLogEnd("当前订单已提交轨迹,请耐心等待客服回复");
            }else {
                this.notificationUpLog("上传轨迹信息审核,预计1-3个工作日进行核实", tradeno_sj);
            }
        });
    }

    /**
     * Reads the three history tables for the trade and posts whatever is found in one request,
     * without waiting for any other check.
     */
    private void SelectDbUpInfo(String tradeNo){
        //入组装对象
        TradeInfoLog tradeInfoLog = new TradeInfoLog();
        tradeInfoLog.setTradeNo(tradeNo);
        //去数据库查询
        List<LocationHis> locationHisList = DB_MyManager.getLocationHisListByTrade(tradeNo);
        List<ActionHis> actionHisList = DB_MyManager.getActionHisListByTrade(tradeNo);
        List<SendHis> sendHisList = DB_MyManager.getSendHisListByTrade(tradeNo);
        //判断数据库获取的信息轨迹是否为空
        if (locationHisList != null && locationHisList.size() != 0) {
            tradeInfoLog.setLocationHis(locationHisList);
        }
        if (actionHisList != null && actionHisList.size() != 0) {
            tradeInfoLog.setActionHis(actionHisList);
        }
        if (sendHisList != null && sendHisList.size() != 0) {
            tradeInfoLog.setSendHis(sendHisList);
        }

        //设置日志状态
        tradeInfoLog.setUpLoad("1");
        if (locationHisList == null || locationHisList.size() == 0 || actionHisList == null || actionHisList.size() == 0 || sendHisList == null || sendHisList.size() == 0) {
            tradeInfoLog.setUpLoad("2");
        }
        tradeInfoLog.setInsertTime(null);
        //直接请求服务器
        mPresenter.HisWhereUpLog(tradeInfoLog);
    }

    public void notificationUpLog(String content,String tradeNo){
        //用于提交运行轨迹表
        AlertDialog.Builder builder = new  AlertDialog.Builder(this);
        // The negative button starts the upload and the positive one only dismisses, so swapping
        // them would change which press sends data.
        builder.setTitle(content).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //执行上传
                SelectDbUpInfo(tradeNo);
            }
        }).setPositiveButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    @Override
    protected int getContentViewLayoutID() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_history_old_detial;
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected HistoryOrderDetailsPresenter createPresenter() {
        return new HistoryOrderDetailsPresenter(this);
    }
    private static boolean isExit=false;
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                isExit = false;
        }
    };
    /**
     * Maps string codes 1 to 5 to labels; any other code falls to the default label.
     */
    public String getStatus(String status){
        switch (status) {
            case "1":
                status = "派单中";
                break;
            case "2":
                status = "运行中";
                break;
            case "3":
                status = "待支付";
                break;
            case "4":
                status = "已完成";
                break;
            case "5":
                status = "销单";
                break;
            default:
                status = "拒单";
                break;
        }
        return status;
    }

    /**
     * Codes 1 and 2 have their own labels; every other code gets the default one.
     */
    public String getFrom(String from){
        switch (from){
            case "1":
                from="自助订单";
                break;
            case "2":
                from="扫码订单";
                break;
            default:
                from ="司机自建";
                break;
        }
        return from;
    }
    @Override
    public void historyOrderDetialsSuccess(TradeInfo detailsInfo) {
        Integer status = detailsInfo.getStatus();
        // getTrade_from is unboxed into an int here, and only 1, 2 and 3 set text, so any other
        // value leaves tradeFrom as the layout had it.
        int trade_from = detailsInfo.getTrade_from();
        String trade_yyd = detailsInfo.getTrade_yyd();
        String trade_origin_price = detailsInfo.getTrade_origin_price();
        Date trade_jssj = detailsInfo.getTradeInfoTime().getTrade_jssj();
        Date trade_jdsj = detailsInfo.getTradeInfoTime().getTrade_jdsj();

        switch (trade_from){
            case 1:tradeFrom.setText("系统派单");break;
            case 2:tradeFrom.setText("指定派单");break;
            case 3:tradeFrom.setText("司机派单");break;
        }
        if (status != null){
            // Only codes 1, 2, 7, 8 and 9 set text and colour; any other non-null code leaves the
            // previous text. Code 8 is the only one that reveals the upload area.
            switch (status){
                case 1:tradeStatus.setText("派单中");tradeStatus.setTextColor(getResources().getColor(R.color.smssdk_green));break;
                case 2:tradeStatus.setText("运行中");tradeStatus.setTextColor(getResources().getColor(R.color.smssdk_green));break;
                case 7:tradeStatus.setText("待支付");tradeStatus.setTextColor(getResources().getColor(R.color.text_orange_color));break;
                case 8:tradeStatus.setText("已完成");tradeStatus.setTextColor(getResources().getColor(R.color.white));yw_ll.setVisibility(View.VISIBLE);break;
                case 9:tradeStatus.setText("客户取消订单");tradeStatus.setTextColor(getResources().getColor(R.color.colorRed));break;
            }
        }else {
            tradeStatus.setText("");
        }
        // A null price leaves the field unchanged instead of clearing it, unlike the address and
        // end-time fields below.
        if (trade_origin_price != null){
            tradeDriverPrice.setText("￥"+trade_origin_price);
        }
        if (trade_yyd !=null ){
            tradeYyd.setText(trade_yyd);
        }else {
            tradeYyd.setText("");
        }
        if (trade_jssj != null ){
            tradeJssj.setText(DateUtil.DateToString(trade_jssj));
        }else {
            tradeJssj.setText("");
        }
        if (trade_jdsj !=null){
            tradeJdsj.setText(DateUtil.DateToString(trade_jdsj));
        }
    }

    @Override
    public void historyOrderDetialsError(ExceptionHandle.ResponeThrowable throwable) {
        ToastUtils.show(throwable.getMessage());
    }

    @Override
    public void upLogInfoSuccess(String resultStr) {
        // Setting 1 here makes the next press show the already-submitted message instead of
        // uploading again.
        index = 1;
        btn.setBackgroundResource(R.drawable.btn_noyw_bg);
        notificationUpLogEnd(resultStr);
    }

    @Override
    public void upLogInfoError(ExceptionHandle.ResponeThrowable throwable) {
        // index is left as it was, so the driver can try the upload again.
        this.notificationUpLogEnd(throwable.getMessage());
    }

    /**
     * 查询已经完成的订单判断是否可以上传
     * @param resultStr
     */
    @Override
    public void HisWhereIsUpSuccess(String resultStr) {
        try {
            // index is assigned before the branch, so a reply of "0" gives the upload background
            // and "2" the disabled one. A non-numeric reply throws before the assignment, leaving
            // index and the button's look and visibility unchanged.
            index = Integer.parseInt(resultStr);
            if (index >=1) {
                btn.setBackgroundResource(R.drawable.btn_noyw_bg);
            }else {
                btn.setBackgroundResource(R.drawable.btn_yw_bg);
            }
            btn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }



    /**
     * A single acknowledge button; it only closes the dialog and changes no state.
     */
    public void notificationUpLogEnd(String content){
        //用于提交运行轨迹表
        AlertDialog.Builder builder = new  AlertDialog.Builder(this);
        builder.setTitle(content).setNegativeButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * With nothing done on error, index stays -1 and the button keeps the upload path open.
     */
    @Override
    public void HisWhereIsUpError(ExceptionHandle.ResponeThrowable throwable) {

    }
}
