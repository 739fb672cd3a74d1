/*
 * Takes a phone number and password, checks only that neither is empty, and sends them to
 * LoginPresenter with the password MD5-encoded and a set of device details. The presenter answers
 * through loginSuccess or loginError. On success the driver's token and details are written to
 * SPUtils storage, and MenuActivity opens with the Driver object.
 */
package com.dorrifen.dxdjapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.ToastDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.mvp.presenter.LoginPresenter;
import com.dorrifen.dxdjapp.mvp.view.ILogin;
import com.dorrifen.dxdjapp.util.DeviceIdUtil;
import com.dorrifen.dxdjapp.util.MD5PasswordEncoder;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

/**
 * 手机号加密码登录。成功后保存与静默登录（HandlerActivity）相同的信息，进入主界面。
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILogin.ILoginView {

    private EditText edPhone;
    private EditText edPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        edPhone = findViewById(R.id.login_phone);
        edPwd = findViewById(R.id.login_pwd);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Phone is checked before password, so with both empty only the phone toast shows. No format
     * or length check happens here.
     */
    private void login() {
        String phone = edPhone.getText().toString().trim();
        String pwd = edPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastDialog.showErrorToast(this, "请输入您的电话号码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastDialog.showErrorToast(this, "请输入密码");
            return;
        }
        // Sends the MD5 of the trimmed password, never the text itself. The device id, app version
        // name and code, phone brand and model, and build level and version travel with it.
        mPresenter.login(phone, MD5PasswordEncoder.encode(pwd), DeviceIdUtil.getDeviceId(this),
                String.valueOf(DeviceIdUtil.getAppVersionName(this)), DeviceIdUtil.getVersionCode(this),
                DeviceIdUtil.getPhoneBrand(), DeviceIdUtil.getPhoneModel(),
                DeviceIdUtil.getBuildLevel(), DeviceIdUtil.getBuildVersion());
    }

    @Override
    protected int getContentViewLayoutID() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void loginSuccess(Driver entity) {
        // These keys are read elsewhere: driverXh by PersonCentActivity, and driverPassWord is
        // removed by EditPasswordActivity.
        SPUtils.getInstance().put("token", entity.getToken());
        SPUtils.getInstance().put("driverXh", entity.getDriver_xh());
        SPUtils.getInstance().put("driverPhone", entity.getDriver_phone());
        // Stores the password value returned in the Driver object, not what was typed.
        SPUtils.getInstance().put("driverPassWord", entity.getDriver_password());
        SPUtils.getInstance().put("driverState", entity.getDriver_status());
        Intent intent = new Intent(this, MenuActivity.class);
        // putExtra only accepts this because Driver is Serializable or Parcelable.
        intent.putExtra("Driver", entity);
        startActivity(intent);
        // Finishing removes the login screen, so back from MenuActivity does not return to it.
        finish();
    }

    @Override
    public void loginError(ExceptionHandle.ResponeThrowable throwable) {
        ToastDialog.showErrorToast(this, throwable.message);
    }
}
