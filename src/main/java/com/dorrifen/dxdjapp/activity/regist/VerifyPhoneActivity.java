/*
 * Verifies a driver's phone number with an SMS code, for both registration and password change.
 * Tapping btn_getcord validates the number and asks the presenter to send a code; on success a
 * 30-second countdown locks that button. Tapping bt_login checks the lengths of the phone and the
 * code, then sends them to the registration check or the password-change check, depending on the
 * status extra. The presenter's callbacks store the phone and token in SPUtils for later pages.
 * They then route either to the page matching regist_status or to SendPassWordActivity.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.ToastDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverAudit;
import com.dorrifen.dxdjapp.mvp.presenter.VerifyPhonePresenter;
import com.dorrifen.dxdjapp.mvp.view.IVerifyPhone;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;

/**
 * <p>注册模块，验证手机号码页面</p >
 */
public class VerifyPhoneActivity extends BaseActivity<VerifyPhonePresenter> implements IVerifyPhone.IVerifyPhoneView, View.OnClickListener {
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_login)
    TextView btLogin;
    @BindView(R.id.btn_getcord)
    Button btnGetcord;

    private static final String TAG = "VerifyPhoneActivity";

    private TitleLayout mTitleLayout;
    private TextView mTitle;

    private ImageButton goback;

    private int time = 60;
    private boolean flag = true;


    private  long millisInFuture =60000;
    private  long countDownInterval =1000;

    private String phone_number;
    private boolean b;
    private MyCountDownTimer myCountDownTimer;
    private static final int SECOND_REQUEST_CODE = 0;
    private static final int THREE_REQUEST_CODE = 1;

    /**
     * Intent extra "status": 1001 selects the password-change verification in onViewClicked, and
     * any other value, including the default 0, selects registration.
     */
    private int status;

    /**
     * Countdown started by sendSMSSuccess, and cancelled once verification succeeds and in
     * onDestroy.
     */
    private MyCountDownTimer mc;



    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected VerifyPhonePresenter createPresenter() {
        return new VerifyPhonePresenter(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_verify_phone);
        ButterKnife.bind(this);

        //设置状态栏
        StatusBarUtil.setStatusBarMode(VerifyPhoneActivity.this, false,R.color.colorPrimary);

        // 内置标题栏
        mTitleLayout = findViewById(R.id.verify_phone_title);
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);

        // The title bar is an included TitleLayout; its back button and title are styled here, and
        // the back button simply finishes the activity.
        goback.setImageDrawable(getResources().getDrawable(R.drawable.ic_left_white_back));
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyPhoneActivity.this.finish();
            }
        });
        mTitle.setTextColor(getResources().getColor(R.color.white));
        mTitle.setText("短信验证");

        status = getIntent().getIntExtra("status",0);

        initview();

    }




    private void initview() {

    }


    /**
     * 手机号码格式是否正确
     */
    private boolean judPhone() {
        // The checks run in order: empty, then exactly 11 characters, then the pattern; each
        // failure shows a toast and returns false.
        if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
            ToastDialog.showErrorToast(this, "请输入您的电话号码");
            edPhone.requestFocus();
            return false;
        }
        if (edPhone.getText().toString().trim().length() != 11) {
            ToastDialog.showErrorToast(this, "您的电话号码位数不正确");
            edPhone.requestFocus();
            return false;
        }
        // phone_number is assigned only after the length check has passed.
        phone_number =edPhone.getText().toString().trim();
        // Requires a leading 1 followed by ten digits: "12345678901" passes, while "22345678901"
        // and "1234567890a" fail.
        String pattern = "^1\\d{10}$";
        if (!phone_number.matches(pattern)) {
            ToastDialog.showErrorToast(this, "请输入正确的手机号码");
            return false;
        }
        return true;
    }




    @Override
    public void getVerifyRegistPhoneSuccess(DriverAudit driverAudit) {
        Log.d(TAG, "验证电话成功");
        // Stops the resend countdown, since the code has been accepted.
        if(mc!= null){
            mc.cancel();
        }
        // driverPhone and token are stored here for the pages that follow.
        SPUtils.getInstance().put("driverPhone",driverAudit.getDriver_phone());//保存用户手机号,各个页面需要
        SPUtils.getInstance().put("token",driverAudit.getToken());//保存token，各个页面需要
        // regist_status picks the page to open: 0 opens RegistOneActivity, 1 RegistTwoActivity, 2
        // RegistThreeActivity and 3 AuditingActivity. Any other value starts nothing, so the user
        // stays on this page.
        if(driverAudit.getRegist_status().equals(0)){
            Intent intent = new Intent( VerifyPhoneActivity.this, RegistOneActivity.class);
            startActivity(intent);

        }
        if(driverAudit.getRegist_status().equals(1)){
            Intent intent = new Intent(VerifyPhoneActivity.this, RegistTwoActivity.class);
            startActivity(intent);
        }
        if(driverAudit.getRegist_status().equals(2)){
            Intent intent = new Intent(VerifyPhoneActivity.this, RegistThreeActivity.class);
            startActivity(intent);
        }
        if(driverAudit.getRegist_status().equals(3)){
            Intent intent = new Intent( VerifyPhoneActivity.this, AuditingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void getVerifyRegistPhoneError(ExceptionHandle.ResponeThrowable responeThrowable) {
        Log.e("tag", "throwable =" + responeThrowable.toString());
        // Code 1008 carries a message meant for the user, which is shown as is; every other
        // failure is reported as a network error.
        if(responeThrowable.code == 1008) {
            ToastDialog.showErrorToast(VerifyPhoneActivity.this, responeThrowable.message);
        }else{
            ToastUtils.show("网络异常");
        }
    }

    @Override
    public void getVerifyDriverPhoneEditPassWordSuccess(String token) {
        if(mc!= null){
            mc.cancel();
        }
        // SendPassWordActivity reads this stored phone when it makes its changePassWord call.
        SPUtils.getInstance().put("driverPhone",edPhone.getText().toString());//保存用户手机号,各个页面需要
        // A null or empty token counts as failure. On success this activity finishes, and status 2
        // makes SendPassWordActivity take its change-password branch, because there only status 1
        // selects commitSendPassWord.
        if(!TextUtils.isEmpty(token)){
            finish();
            SPUtils.getInstance().put("token",token);
            Intent intent = new Intent(VerifyPhoneActivity.this,SendPassWordActivity.class);
            intent.putExtra("status",2);//忘记密码模块发送密码页面
            startActivity(intent);
        }else{
            ToastDialog.showErrorToast(this, "修改失败，请稍后重试");
        }
    }

    @Override
    public void getVerifyDriverPhoneEditPassWordError(ExceptionHandle.ResponeThrowable responeThrowable) {
        Log.e("VerifyPhoneActivity", "throwable =" + responeThrowable.toString());
        // Code 1008 shows the server message; any other error is shown as "user does not exist".
        ToastDialog.showErrorToast(VerifyPhoneActivity.this, responeThrowable.code == 1008 ? responeThrowable.message : "用户不存在");
    }

    @Override
    public void sendSMSSuccess(String result) {
        // Each successful send starts a fresh countdown of 30000 ms with ticks every 1000 ms.
        mc = new MyCountDownTimer(30000, 1000);
        mc.start();
        ToastUtils.show(result);
    }

    @Override
    public void sendSMSError(ExceptionHandle.ResponeThrowable responeThrowable) {
        // The throwable is neither logged nor shown; the user only sees a send-failure toast.
        ToastUtils.show("发送短信失败");
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.bt_login, R.id.btn_getcord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // In this branch the phone is checked only for emptiness and an 11-character
                // length, and the code must be non-empty and exactly 6 characters after trimming.
                if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
                    ToastDialog.showErrorToast(this, "请输入您的电话号码");
                    edPhone.requestFocus();
                    return;
                }
                if (edPhone.getText().toString().trim().length() != 11) {
                    ToastDialog.showErrorToast(this, "您的电话号码位数不正确");
                    edPhone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastDialog.showErrorToast(this, "请输入您的验证码");
                    etCode.requestFocus();
                    return;
                }
                if (etCode.getText().toString().trim().length() != 6) {
                    ToastDialog.showErrorToast(this, "您的短信验证码位数不正确");
                    etCode.requestFocus();
                    return;
                }
                String phone = edPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                // 修改密码
                if(status == 1001){
                    mPresenter.verifyDriverPhoneEditPassWord(phone, code);//修改密码验证用户是否已注册成功

                }else{
                    mPresenter.verifyRegistPhone(phone,code);//验证短信验证码用户是否已注册成功
                }
                break;

            case R.id.btn_getcord:
                // judPhone shows its own toast on failure, so nothing is sent and no further
                // message is needed here.
                if (judPhone()) {
                    mPresenter.verificationCode(edPhone.getText().toString().trim());//发送短信
                }
                break;

        }
    }


    /**
     * 计时器
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        /**
         * Each tick disables the button and shows the whole seconds left. Using the outer
         * countDownInterval of 1000, 29500 ms remaining shows 29, because the division truncates.
         */
        public void onTick(long millisUntilFinished) {
            btnGetcord.setClickable(false);
            btnGetcord.setText(millisUntilFinished / countDownInterval + "秒后重新发送");
            //设置倒计时时间
        }
        /**
         * At zero the button is re-enabled, relabelled and given a fixed text colour.
         */
        public void onFinish() {
            btnGetcord.setText("重新获取验证码");
            btnGetcord.setClickable(true);
            btnGetcord.setTextColor(Color.parseColor("#FCFBFB"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching btnGetcord after the activity is gone.
        if(mc!= null){
            mc.cancel();
        }
    }

}
