/*
 * Subclasses supply the layout, the presenter and the EventBus choice, and onDestroy reverses each
 * onCreate step. One ProgressDialog is shared by showLoading, dismissLoading and onError. The
 * helpers start other screens, check and request permissions, and run an update check.
 */
package com.dorrifen.dxdjapp.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorrifen.dxdjapp.global.Constant;
import com.dorrifen.dxdjapp.update.AppActivityToNext;
import com.dorrifen.dxdjapp.util.ToastUtils;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.listener.OnUpdateCheckListener;
import com.yisingle.baselibray.base.BasePresenter;
import com.yisingle.baselibray.base.BaseView;
import com.yisingle.baselibray.utils.ActivityCollectorUtil;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds views, creates the presenter (which may be
 * null), registers with EventBus when asked, then calls initViews.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * Set in onCreate before initViews, so subclasses can use it there. It may be null, which
     * onDestroy allows for.
     */
    protected P mPresenter;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because binding looks up views in it.
        setContentView(getContentViewLayoutID());
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (isregisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        ActivityCollectorUtil.addActivity(this);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This checks actual registration rather than isregisterEventBus, so an activity that
        // never registered is simply skipped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestory();
        }
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // here.
        dimisLoadingDialog();
        ActivityCollectorUtil.removeActivity(this);
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract boolean isregisterEventBus();

    protected abstract P createPresenter();

    public void toast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading(int type) {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading(int type) {
        dimisLoadingDialog();
    }

    @Override
    public void onError(int type) {
        dimisLoadingDialog();
    }

    /**
     * The dialog is created once and reused. It is not shown if the activity is finishing or the
     * dialog is already up, so repeated showLoading calls give a single dialog.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dimisLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Finishing after starting the new screen removes this one from the back stack, so Back does
     * not return to it.
     */
    public void openAndCloseActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        finish();
    }

    public boolean getPerMission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void setPerMission(Activity activity, String[] permissions) {
        // Every request uses request code 1, so a result callback can't tell two requests made
        // this way apart.
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }

    /**
     * Checks the update url; tells next exactly once, on the main thread: onIsUpdate when a newer
     * version exists, otherwise (also when the check fails) onNoUpDate.
     */
    public void UpdateAppByVersion(final AppActivityToNext next) {
        XUpdate.newBuild(this).updateUrl(Constant.getUpdateJosnUrl()).update(new OnUpdateCheckListener() {
            @Override
            public void onCheckResult(boolean hasUpdate) {
                if (hasUpdate) {
                    next.onIsUpdate();
                } else {
                    next.onNoUpDate();
                }
            }
        });
    }
}
