/*
 * Sets a new password after phone verification, serving both the forgotten-password flow and the
 * change-password flow. onEdit reads both password fields, validates them in order and passes the
 * first one to the presenter; which presenter call runs depends on the status extra read in
 * onCreate. The presenter answers through the ISendPassWordView callbacks below, which on a result
 * of 1 open IndexActivity so the user can log in again, and otherwise show an error toast. The
 * checkbox only toggles whether both fields show plain text.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.login.IndexActivity;
import com.dorrifen.dxdjapp.activity.login.util.PwdCheckUtil;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.ToastDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.presenter.SendPassWordPresenter;
import com.dorrifen.dxdjapp.mvp.view.ISendPassWord;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;

/**
 * <p>忘记密码模块,发送密码页面</p >
 */
public class SendPassWordActivity extends BaseActivity<SendPassWordPresenter> implements ISendPassWord.ISendPassWordView {


    @BindView(R.id.cb_checkbox)
    CheckBox cbCheckbox;
    @BindView(R.id.resetpwd_edit_pwd_one)
    EditText resetpwdEditPwdOne;
    @BindView(R.id.resetpwd_edit_pwd_two)
    EditText resetpwdEditPwdTwo;
    @BindView(R.id.send_pass)
    Button sendPass;
    @BindView(R.id.ts_edit_pwd_one)
    TextView tsEditPwdOne;
    @BindView(R.id.ts_edit_pwd_two)
    TextView tsEditPwdTwo;
    //status = 1 忘记密码模块    2 修改密码
    private int status;

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected SendPassWordPresenter createPresenter() {
        return new SendPassWordPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_send_pass_word);

        StatusBarUtil.setStatusBarMode(this, false,R.color.colorPrimary);
        ButterKnife.bind(this);
        status = getIntent().getIntExtra("status",0);

    }



    /**
     * requestWindowFeature only takes effect if it runs before content is added to the window, so
     * this method must be called before the layout is set.
     */
    @Override
    protected int getContentViewLayoutID() {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_send_pass_word;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }


    @OnClick(R.id.cb_checkbox)
    public void onViewClicked() {
        // Both fields share one checkbox: checked shows the passwords as plain text, and unchecked
        // masks them again.
        if (cbCheckbox.isChecked()) {
            // 显示为普通可见的文本
            resetpwdEditPwdOne.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            resetpwdEditPwdTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 以密码形式显示文本
            resetpwdEditPwdOne.setTransformationMethod(PasswordTransformationMethod.getInstance());
            resetpwdEditPwdTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.send_pass)
    public void onEdit(){
        // Both inputs are trimmed, so surrounding spaces never count toward the format check or
        // the match check.
        String pwdOne = resetpwdEditPwdOne.getText().toString().trim();
        String pwdTwo = resetpwdEditPwdTwo.getText().toString().trim();
        // Old hints are cleared first, so only the message for the current failure is shown.
        tsEditPwdOne.setText("");
        tsEditPwdTwo.setText("");
        if (TextUtils.isEmpty(pwdOne)) {
            tsEditPwdOne.setText("请输入密码");
            return;
        }
        if(TextUtils.isEmpty(pwdTwo)){
            tsEditPwdTwo.setText("请再次输入新密码");
            return;
        }
        // If isPassword rejects the first entry, the hint appears under the first field and the
        // second entry is not checked.
        if(!PwdCheckUtil.isPassword(pwdOne)){
            tsEditPwdOne.setText("密码长度为8-16位不能包含特殊字符");
            return;
        }
        if(!PwdCheckUtil.isPassword(pwdTwo)){
            tsEditPwdTwo.setText("密码长度为8-16位不能包含特殊字符");
            return;
        }
        // Equality is tested only after both entries pass the format check, so a mismatch message
        // means each entry was acceptable on its own.
        if(!pwdTwo.equals(pwdOne)){
            tsEditPwdTwo.setText("两次密码不一致，请重新输入");
            return;
        }
        if(status == 1){//忘记密码模块  调用新密码
            mPresenter.commitSendPassWord(pwdOne);
        }else{
            // The phone comes from the SPUtils key "driverPhone", which VerifyPhoneActivity stores
            // before opening this page for a password change.
            String phone = SPUtils.getInstance().getString("driverPhone");
            mPresenter.changePassWord(phone,pwdOne);//调用修改密码
        }

    }


    @Override
    public void getSendPassWordSuccess(Integer result) {
        // A result of 1 means the password was set, and the user is sent to IndexActivity to log
        // in with it.
        if (result == 1) {
            ToastDialog.showErrorToast(this, "修改完成，请登录");
            Intent intent = new Intent();
            intent.setClass(SendPassWordActivity.this, IndexActivity.class);
            startActivity(intent);
        } else {
            ToastDialog.showErrorToast(this, "修改失败，请稍后重试");
        }
    }

    @Override
    public void getSendPassWordError(ExceptionHandle.ResponeThrowable responeThrowable) {
        // The error is logged and its message is shown as is in a ToastDialog.
        Log.e("tag", "throwable =" + responeThrowable.toString());
        ToastDialog.showErrorToast(this,responeThrowable.message);

    }

    /**
     * Handles the changePassWord result the same way getSendPassWordSuccess handles
     * commitSendPassWord.
     */
    @Override
    public void getChangePassWordSuccess(Integer result) {
        if (result == 1) {
            ToastDialog.showErrorToast(this, "修改完成，请登录");
            Intent intent = new Intent();
            intent.setClass(SendPassWordActivity.this, IndexActivity.class);
            startActivity(intent);
        } else {
            ToastDialog.showErrorToast(this, "修改失败，请稍后重试");
        }
    }

    @Override
    public void getChangePassWordError(ExceptionHandle.ResponeThrowable responeThrowable) {
        Log.e("tag", "throwable =" + responeThrowable.toString());
        // Unlike the send-password error path, this one shows the message through ToastUtils
        // rather than ToastDialog.
        ToastUtils.show(responeThrowable.message);

    }
}
