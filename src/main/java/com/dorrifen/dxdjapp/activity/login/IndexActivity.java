/*
 * Offers three entries. Login opens LoginActivity. Forget-password opens VerifyPhoneActivity with
 * status 1001. Register asks IndexPresenter for the saved registration progress. The presenter
 * replies through getRegistPageSuccess, which opens the matching step, or through
 * getRegistPageError, which opens the intro page. IndexActivity is not finished, so each of these
 * screens opens on top of it and back returns here.
 */
package com.dorrifen.dxdjapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.regist.AuditingActivity;
import com.dorrifen.dxdjapp.activity.regist.RegistOneActivity;
import com.dorrifen.dxdjapp.activity.regist.RegistPageActivity;
import com.dorrifen.dxdjapp.activity.regist.RegistThreeActivity;
import com.dorrifen.dxdjapp.activity.regist.RegistTwoActivity;
import com.dorrifen.dxdjapp.activity.regist.VerifyPhoneActivity;
import com.dorrifen.dxdjapp.activity.regist.htActivity;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverAudit;
import com.dorrifen.dxdjapp.mvp.presenter.IndexPresenter;
import com.dorrifen.dxdjapp.mvp.view.IIndex;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

/**
 * 未登录司机的首页：登录、注册、忘记密码。
 * 注册时先用保存的 token 查询注册进度，接着上次的步骤继续；没有进度时进入注册说明页。
 */
public class IndexActivity extends BaseActivity<IndexPresenter> implements IIndex.IIndexView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        findViewById(R.id.index_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IndexActivity.this, LoginActivity.class));
            }
        });
        findViewById(R.id.index_regist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens no screen directly; the screen is chosen only once the presenter calls
                // back.
                mPresenter.commitRegistPage();
            }
        });
        findViewById(R.id.index_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndexActivity.this, VerifyPhoneActivity.class);
                intent.putExtra("status", 1001);//忘记密码：验证手机后重新设置密码
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_index;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected IndexPresenter createPresenter() {
        return new IndexPresenter(this);
    }

    /**
     * Same routing as RegistPageActivity: the contract first while it is unsigned, otherwise the
     * step after the last one saved.
     */
    @Override
    public void getRegistPageSuccess(DriverAudit data) {
        // The contract check comes first. Status 2 with regist_ht 0 opens htActivity, while status
        // 2 with regist_ht 1 opens RegistThreeActivity. Any regist_ht other than 1 counts as
        // unsigned.
        if (data.getRegist_status() >= 1 && data.getRegist_ht() != 1) {
            startActivity(new Intent(this, htActivity.class));
        } else if (data.getRegist_status().equals(0)) {
            startActivity(new Intent(this, RegistOneActivity.class));
        } else if (data.getRegist_status().equals(1)) {
            startActivity(new Intent(this, RegistTwoActivity.class));
        } else if (data.getRegist_status().equals(2)) {
            startActivity(new Intent(this, RegistThreeActivity.class));
        } else if (data.getRegist_status().equals(3)) {
            // Status 3 with a signed contract means all steps are sent, so the driver sees the
            // auditing screen. A status outside 0 to 3 matches no branch and nothing opens.
            startActivity(new Intent(this, AuditingActivity.class));
        }
    }

    /**
     * No registration under the saved token: start with the registration intro.
     */
    @Override
    public void getRegistPageError(ExceptionHandle.ResponeThrowable throwable) {
        // The throwable is not inspected, so every reported error leads to the intro page.
        startActivity(new Intent(this, RegistPageActivity.class));
    }
}
