/*
 * Checks the three password fields locally and stops at the first problem, writing the message
 * under that field. Only when every check passes does it send the old and new passwords through
 * LoginSendPassWordPresenter. The presenter answers through getLoginSendPassWordSuccess or
 * getLoginSendPassWordError. A reply of 1 clears the stored password and sends the driver back to
 * login.
 */
package com.dorrifen.dxdjapp.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.login.util.PwdCheckUtil;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.ToastDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.presenter.LoginSendPassWordPresenter;
import com.dorrifen.dxdjapp.mvp.view.ILoginSendPassWord;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.yisingle.baselibray.utils.ActivityCollectorUtil;

/**
 * 登录后修改密码：原密码加两次新密码（规则同设置密码页）。成功后保存的密码失效，重新登录。
 */
public class EditPasswordActivity extends BaseActivity<LoginSendPassWordPresenter> implements ILoginSendPassWord.ILoginSendPassWordView {

    private EditText edOld, edOne, edTwo;
    private TextView tsOld, tsOne, tsTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        edOld = findViewById(R.id.edit_pwd_old);
        edOne = findViewById(R.id.edit_pwd_one);
        edTwo = findViewById(R.id.edit_pwd_two);
        tsOld = findViewById(R.id.ts_edit_pwd_old);
        tsOne = findViewById(R.id.ts_edit_pwd_one);
        tsTwo = findViewById(R.id.ts_edit_pwd_two);
        findViewById(R.id.edit_pwd_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEdit();
            }
        });
    }

    /**
     * Checks run in a fixed order: old empty, new empty, repeat empty, new against the rule, then
     * repeat equals new. If both the old and the new field are empty, only the old-password hint
     * appears.
     */
    private void onEdit() {
        // Trimming drops outer spaces before any check, so " abcd1234 " is checked and sent as
        // "abcd1234".
        String pwdOld = edOld.getText().toString().trim();
        String pwdOne = edOne.getText().toString().trim();
        String pwdTwo = edTwo.getText().toString().trim();
        // Hints from the previous attempt are cleared first, so at most one hint is visible after
        // a tap.
        tsOld.setText("");
        tsOne.setText("");
        tsTwo.setText("");
        if (TextUtils.isEmpty(pwdOld)) {
            tsOld.setText("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(pwdOne)) {
            tsOne.setText("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(pwdTwo)) {
            tsTwo.setText("请再次输入新密码");
            return;
        }
        // Only the first new password is checked against the rule. The repeat only has to match
        // it, and a match implies it passes too.
        if (!PwdCheckUtil.isPassword(pwdOne)) {
            tsOne.setText("密码长度为8-16位不能包含特殊字符");
            return;
        }
        if (!pwdTwo.equals(pwdOne)) {
            tsTwo.setText("两次密码不一致，请重新输入");
            return;
        }
        // The passwords are passed as trimmed text, without the MD5PasswordEncoder step that
        // LoginActivity applies.
        mPresenter.commitLoginSendPassWord(pwdOld, pwdOne);
    }

    @Override
    protected int getContentViewLayoutID() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_edit_password;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected LoginSendPassWordPresenter createPresenter() {
        return new LoginSendPassWordPresenter(this);
    }

    @Override
    public void getLoginSendPassWordSuccess(Integer response) {
        // Only an exact 1 counts as success. Null, 0 or any other value shows the failure toast
        // and leaves the driver on this screen.
        if (response != null && response == 1) {
            ToastDialog.showErrorToast(this, "修改完成，请登录");
            // Removes the same key that LoginActivity writes on success, so the old password no
            // longer sits in SPUtils storage.
            SPUtils.getInstance().remove("driverPassWord");
            openAndCloseActivity(LoginActivity.class);
            // Runs after the login screen has been requested, so the driver ends up on
            // LoginActivity once the collected activities are finished.
            ActivityCollectorUtil.finishAllActivity();
        } else {
            ToastDialog.showErrorToast(this, "修改失败，请稍后重试");
        }
    }

    @Override
    public void getLoginSendPassWordError(ExceptionHandle.ResponeThrowable throwable) {
        // Shows the message carried by the throwable; the fields and hints stay as they were.
        ToastDialog.showErrorToast(this, throwable.message);
    }
}
