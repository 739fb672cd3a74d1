/*
 * Lets a driver choose a cancellation reason from a label list and cancel the current order.
 * onCreate fills the list. The first label click switches it to single selection and installs a
 * listener that keeps the chosen text in labels, which the submit button reads through toDest.
 * With no reason chosen, a toast asks for one. Otherwise a confirm dialog sends a "reject" STOMP
 * message built from SPUtils values and asks the presenter to cancel. The presenter's success
 * callback opens MenuActivity and its error callback shows a toast.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.NsApplication;
import com.donkingliang.labels.LabelsView;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.activity.order.bean.TestBean;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.dialog.ShowDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.presenter.CancelOrderPresenter;
import com.dorrifen.dxdjapp.mvp.view.ICancelOrder;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, receiving the cancel result callbacks, and as the first-click
 * listener of the label list.
 */
public class CancelOrderActivity extends BaseActivity<CancelOrderPresenter> implements ICancelOrder.ICancelOrderView, LabelsView.OnLabelClickListener{
    private static final String TAG = "CancelOrderActivity";
    @BindView(R.id.labels)
    LabelsView labelsView;
    @BindView(R.id.submit_reason)
    Button submitReason;
    private TitleLayout mTitleLayout;
    private Toolbar backgroundTitle;
    private TextView mTitle;
    private TextView rightTitle;
    private ImageButton goback;
    /**
     * Request code passed to startActivityForResult when MenuActivity is opened; it is set to 0
     * just before launch.
     */
    private int requesdCode;
    /**
     * Text of the currently selected reason, or "" when none is selected; an empty value blocks
     * submission.
     */
    String  labels = "";

    @Override
    protected int getContentViewLayoutID() {
        // requestWindowFeature must run before content is set, so it is called here, when the
        // layout id is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        return R.layout.activity_cancel_order;
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }
    @Override
    protected CancelOrderPresenter createPresenter() {
        return new CancelOrderPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        //添加 保持屏幕常亮方法
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fills labelsView and submitReason and routes submit clicks to toDest through
        // CancelOrderActivity_ViewBinding.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this,false,R.color.black);
        mTitleLayout = findViewById(R.id.cancel_order_titles);
        backgroundTitle = mTitleLayout.findViewById(R.id.hd_top);
        backgroundTitle.setBackgroundColor(getResources().getColor(R.color.black));
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        mTitle.setText(R.string.cancel_order);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Looks up R.id.labels again, the same view ButterKnife just bound.
        labelsView = findViewById(R.id.labels) ;
        labelsView.setOnLabelClickListener(this);//添加标签点击监听
        //创建数据集
        List<TestBean> lstData = new ArrayList<>();
        lstData.add(new TestBean("乘客放弃代驾", 1));
        lstData.add(new TestBean("联系不上乘客", 2));
        lstData.add(new TestBean("乘客发错订单", 3));
        lstData.add(new TestBean("修路/封路", 4));
        lstData.add(new TestBean("其他", 5));

        // Each label shows its TestBean name; the numeric ids are not read anywhere in this class.
        labelsView.setLabels(lstData,new LabelsView.LabelTextProvider<TestBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, TestBean data) {
                return data.getName();

            }
        });
        // The list starts with nothing selected, so labels stays "" until a selection change
        // occurs.
        labelsView.clearAllSelect();
    }

    @Override
    public void onLabelClick(TextView label, Object data, int position) {


            // Takes effect on the first click only: once this listener is removed, later clicks
            // reach just the select-change listener set below.
            labelsView.setOnLabelClickListener(null);
            labelsView.clearCompulsorys();
            labelsView.setSelectType(LabelsView.SelectType.SINGLE);   //设置为单选
            labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                    ToastUtils.show(label.getText().toString());
                    // Deselecting a label resets labels to "", so pressing submit then prompts for
                    // a reason again.
                    labels=isSelect ? label.getText().toString() : "";
                }
            });

    }
    @OnClick(R.id.submit_reason)
    public void toDest(View view){
        ToastUtils.show(labels);
        SubmintSingleAlertDialog(view);

    }

    public void SubmintSingleAlertDialog(View view){
        // TextUtils.isEmpty is true for both null and "", so either case shows the prompt instead
        // of the dialog.
        if (TextUtils.isEmpty(labels)) {
            Toast.makeText(CancelOrderActivity.this, "请选择原因", Toast.LENGTH_SHORT).show();
        } else {
            ShowDialog showDialog = new ShowDialog();
            showDialog.show(CancelOrderActivity.this, "确认取消订单吗？", "确认取消", "再想想", new ShowDialog.OnBottomClickListener() {
                @Override
                public void positive() {
                    //发送stomp消息 type 为reject
                    Log.d(TAG, "司机取消订单");
                    try {
                        JSONObject object = new JSONObject();
                        object.put("customer_xh", SPUtils.getInstance().getString("customer_xh"));
                        object.put("driver", SPUtils.getInstance().getString("driverXh"));
                        object.put("tradeno", SPUtils.getInstance().getString("tradeno"));
                        object.put("type","reject");
                        // The STOMP message is sent only if the websocket service exists; the
                        // presenter call below runs in either case.
                        if (NsApplication.getInstance().getWebSocketService() != null)
                            NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(object);
                        //司机取消订单接口
                        mPresenter.commitDriverCanlelOrder(SPUtils.getInstance().getString("tradeno"),labels,0);
                    } catch (JSONException e) {
                        // If any put throws, the presenter call is skipped as well, since it sits
                        // inside the same try.
                        e.printStackTrace();
                    }
                }
                @Override
                public void negative() {

                }
            });

        }



    }

    @Override
    public void getDriverCanlelOrderSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
        Log.d(TAG,"司机取消订单成功，返回首页");
        Intent intent = new Intent(this,MenuActivity.class);
        // The "TextView" extra gives MenuActivity a string to read.
        intent.putExtra("TextView","取消听单");
        requesdCode=0;
        startActivityForResult(intent,requesdCode);
    }

    @Override
    public void getDriverCanlelOrderError(ExceptionHandle.ResponeThrowable e) {
        Log.e(TAG,"司机取消订单失败",e);
        ToastUtils.show("取消订单失败");
    }


}
