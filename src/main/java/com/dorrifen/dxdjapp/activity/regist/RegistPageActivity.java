/*
 * Shows a bundled HTML page in a WebView created in code, and a button that asks the presenter to
 * check the driver's registration state. The success callback sends the user to the screen that
 * matches regist_status and regist_ht, and the error callback sends them to phone verification.
 * The WebView is removed and destroyed when the activity is destroyed.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverAudit;
import com.dorrifen.dxdjapp.mvp.presenter.RegistPagePresenter;
import com.dorrifen.dxdjapp.mvp.view.IRegistPage;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

public class RegistPageActivity extends BaseActivity<RegistPagePresenter> implements IRegistPage.IRegistPageView {
    private static final String TAG = "RegistPageActivity";
    private FrameLayout web_view_container;
    private WebView web_view;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_page);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        button = findViewById(R.id.nextRegist);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.commitRegistPage();
            }
        });
        initView();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_regist_page;


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected RegistPagePresenter createPresenter() {
        return new RegistPagePresenter(this);
    }


    private void initView() {

        web_view_container = this.findViewById(R.id.web_view_container);
        // The WebView is created with the application context rather than the activity and added
        // to the container in code; onDestroy removes it again.
        web_view = new WebView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(params);
        // A plain WebViewClient keeps link loads inside this view instead of handing them to an
        // external browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view_container.addView(web_view);
        web_view.loadUrl("file:///android_asset/regist_page.html");

    }


    @Override
    public void getRegistPageSuccess(DriverAudit data) {
        Log.d(TAG,"验证token成功");
        // Reads the stored "driverPhone", falling back to the phone number in the response.
        String driver_phone = SPUtils.getInstance().getString("driverPhone", data.getDriver_phone());
        // Any status of 1 or more with regist_ht other than 1 goes straight to htActivity. For
        // example, status 2 with regist_ht 0 opens htActivity, not RegistThreeActivity. Otherwise
        // status 0, 1, 2 and 3 open the step-one, step-two, step-three and auditing screens, and
        // any other status opens nothing. So statuses 1 to 3 reach their own screens only when
        // regist_ht is 1.
        if (data.getRegist_status() >= 1 && data.getRegist_ht() != 1) {
            //直接进入合同签署页面
            openAndCloseActivity(htActivity.class);

        } else {
            //跳转到下一步登记页面
            if (data.getRegist_status().equals(0)) {    //个人信息未填写


                startActivity(new Intent(RegistPageActivity.this, RegistOneActivity.class));
            }
            if (data.getRegist_status().equals(1)) {//个人信息已填写
                startActivity(new Intent(RegistPageActivity.this, RegistTwoActivity.class));
            }
            if (data.getRegist_status().equals(2)) { //证件信息已填写
                startActivity(new Intent(RegistPageActivity.this, RegistThreeActivity.class));
            }
            if (data.getRegist_status().equals(3)) {//申请已提交
                //判断审核状态
                startActivity(new Intent(RegistPageActivity.this, AuditingActivity.class));

            }
        }


    }


    @Override
    public void getRegistPageError(ExceptionHandle.ResponeThrowable throwable) {
        // Any failed check opens phone verification, whatever the error, and this screen stays
        // open beneath it.
        startActivity(new Intent(this, VerifyPhoneActivity.class));

    }

    @Override
    protected void onDestroy() {
        // The WebView added in code is taken out and destroyed with the screen.
        web_view_container.removeAllViews();
        // The view is destroyed only after it has been detached from the container, and before the
        // superclass finishes teardown.
        web_view.destroy();
        super.onDestroy();
    }

}
