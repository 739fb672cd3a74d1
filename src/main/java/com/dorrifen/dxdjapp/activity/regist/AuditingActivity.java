/*
 * Shows a driver's registration audit progress and sends the user on to the next screen. On
 * creation it sets the layout, binds the views with ButterKnife and asks the presenter for the
 * audit record. The presenter answers through getAuditingSuccess or getAuditingError. The success
 * callback rewrites the three stage rows and the button label from the status code. The click
 * handler then reads that label back to pick the next screen.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.login.IndexActivity;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.ToastDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverAudit;
import com.dorrifen.dxdjapp.mvp.presenter.AuditingPresenter;
import com.dorrifen.dxdjapp.mvp.view.IAuditing;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

public class AuditingActivity extends BaseActivity<AuditingPresenter> implements IAuditing.IAuditingView {

    private static final String TAG = "AuditingActivity";
    @BindView(R.id.audit_zl)
    TextView auditZl;
    @BindView(R.id.zl_reason)
    TextView zlReason;
    @BindView(R.id.audit_xx)
    TextView auditXX;
    @BindView(R.id.audit_sg)
    TextView auditSg;
    @BindView(R.id.sg_reason)
    TextView sgReason;
    @BindView(R.id.submit_reason)
    Button submitReason;
    @BindView(R.id.xx_reason)
    TextView xxReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏颜色
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        setContentView(R.layout.activity_auditing);
        // Binding must come after setContentView, because the views are looked up in the window
        // content. initView runs after binding, so the presenter's callback finds the fields
        // already set.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected int getContentViewLayoutID() {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_auditing;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected AuditingPresenter createPresenter() {
        return new AuditingPresenter(this);
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    /**
     * Starts the audit fetch. The presenter reports back through getAuditingSuccess or
     * getAuditingError.
     */
    private void initView() {
       mPresenter.commitAuditing();
    }


    /**
     * Chooses the action from the button's current text, not from a stored status, so the label
     * set by getAuditingSuccess is the only state passed between the two methods. For example,
     * status "1" sets the label to "重新提交", and a click then opens RegistOneActivity. A label
     * matching none of the three checks does nothing.
     */
    @OnClick(R.id.submit_reason)
    public void onViewClicked() {
        String label = submitReason.getText().toString().trim();
        if ("关闭".equals(label)){
            // finish() only marks the activity to close. Execution goes on, so the next screen is
            // still started.
            finish();
            Intent intent =  new Intent();
            intent.setClass(AuditingActivity.this,IndexActivity.class);
            startActivity(intent);
        }
        if ("重新提交".equals(label)){
            finish();
            Intent intent =  new Intent();
            intent.setClass(AuditingActivity.this,RegistOneActivity.class);
            startActivity(intent);
        }
        if ("设置登录密码".equals(label)){
            finish();
            Intent intent =  new Intent();
            intent.putExtra("status",1);
            intent.setClass(AuditingActivity.this,SendPassWordActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Each branch compares the status string exactly, so at most one branch runs. A code outside
     * "0" to "6" leaves the views as the layout set them. Later statuses repeat the earlier rows'
     * passed styling because no branch builds on another's changes. audit_status must be non-null,
     * since equals is called on it.
     */
    @Override
    public void getAuditingSuccess(DriverAudit data) {
        String audit_status = data.getAudit_status();
        if (audit_status.equals("0")){
            // Throughout this method, #008577 marks a pending or passed stage and #FF0000 marks a
            // failed one.
            auditZl.setTextColor(Color.parseColor("#008577"));
            zlReason.setText("您的资料已经提交，请等待后台人员进行审核(大概7个工作日)");
        }

        if (audit_status.equals("1")){
            auditZl.setText("资料审核失败");
            auditZl.setTextColor(Color.parseColor("#FF0000"));
            // The record's own reject reason is shown as is, unlike the fixed messages in the
            // other branches.
            zlReason.setText(data.getReject_reason());
            submitReason.setText("重新提交");
         }

        if (audit_status.equals("2")){
            auditZl.setTextColor(Color.parseColor("#008577"));
            auditZl.setText("资料审核通过");
            zlReason.setText("恭喜您已审核通过，进入下一步");
            auditXX.setTextColor(Color.parseColor("#008577"));
        }

        if (audit_status.equals("3")){
            auditZl.setTextColor(Color.parseColor("#008577"));
            auditZl.setText("资料审核通过");
            zlReason.setText("恭喜您已审核通过，进入下一步");
            auditXX.setText("测试未通过");
            auditXX.setTextColor(Color.parseColor("#FF0000"));
            xxReason.setText("成绩不合格");
            submitReason.setText("重新提交");
         }

        if (audit_status.equals("4")){
            auditZl.setTextColor(Color.parseColor("#008577"));
            auditZl.setText("资料审核通过");
            zlReason.setText("恭喜您已审核通过，进入下一步");
            auditXX.setText("测试通过");
            auditXX.setTextColor(Color.parseColor("#008577"));
            xxReason.setText("恭喜您已测试通过，进入下一流程");
            auditSg.setText("上岗");
            auditSg.setTextColor(Color.parseColor("#008577"));
            sgReason.setText("等待通知领取号牌和物资");
        }

        if (audit_status.equals("5")){
            auditZl.setTextColor(Color.parseColor("#008577"));
            auditZl.setText("资料审核通过");
            zlReason.setText("恭喜您已审核通过，进入下一流程");
            auditXX.setText("测试通过");
            auditXX.setTextColor(Color.parseColor("#008577"));
            xxReason.setText("恭喜您已测试通过，进入下一流程");
            auditSg.setText("上岗");
            auditSg.setTextColor(Color.parseColor("#008577"));
            sgReason.setText("已领取工牌和物资，请设置登录密码");
            // This label is what sends the next click to SendPassWordActivity.
            submitReason.setText("设置登录密码");
        }

        if (audit_status.equals("6")){
            auditZl.setTextColor(Color.parseColor("#008577"));
            auditZl.setText("资料审核通过");
            zlReason.setText("恭喜您已审核通过，进入下一流程");
            auditXX.setText("测试通过");
            auditXX.setTextColor(Color.parseColor("#008577"));
            xxReason.setText("恭喜您已测试通过，进入下一流程");
            auditSg.setText("上岗");
            auditSg.setTextColor(Color.parseColor("#008577"));
            sgReason.setText("已完成上岗，请直接登录");
         }
    }

    @Override
    public void getAuditingError(ExceptionHandle.ResponeThrowable responeThrowable) {
        // The whole throwable goes to the log, but only its message field is shown to the user.
        Log.e("tag","throwable ="+responeThrowable.toString());
        ToastDialog.showErrorToast(this, responeThrowable.message);
    }
}
