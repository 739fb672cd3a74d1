/*
 * Settings screen with items for changing the password, fare rules, privacy policy, background-run
 * permission help, app version, customer service phone and logout. Each item's click either starts
 * another activity or builds a dialog. mDialog holds whichever dialog was created last, and the
 * dialog buttons dismiss through it. Logout removes the saved phone, password and edit-password
 * flag, opens LoginActivity and finishes every activity in ActivityCollectorUtil.
 */
package com.dorrifen.dxdjapp.activity.send;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.login.EditPasswordActivity;
import com.dorrifen.dxdjapp.activity.login.LoginActivity;
import com.dorrifen.dxdjapp.activity.login.util.MobileButlerUtil;
import com.dorrifen.dxdjapp.activity.personcent.ItemView;
import com.dorrifen.dxdjapp.activity.regist.ServierActivity;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.mvp.presenter.SendPresenter;
import com.dorrifen.dxdjapp.mvp.view.ISend;
import com.dorrifen.dxdjapp.update.AppActivityToNext;
import com.dorrifen.dxdjapp.util.DeviceIdUtil;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;
import com.yisingle.baselibray.utils.ActivityCollectorUtil;

/**
 * 设置界面
 */
public class SendActivity extends BaseActivity<SendPresenter> implements ISend.ISendView,
        AppActivityToNext {


    private static final String TAG = "SendActivity";
    private TitleLayout mTitleLayout;


    private TextView mTitle;
    private ImageButton goback;
    private ItemView editPsw;
    private ItemView driverXy;
    private ItemView appVersion;
    @BindView(R.id.login_out)
    TextView loginOut;
    private ItemView ysZC, jfgz;
    private ItemView htBH;
    /**
     * Shared by both dialogs; each builder method overwrites it before showing, so button handlers
     * always dismiss the dialog they belong to.
     */
    private AlertDialog mDialog;
    private ItemView kf_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);
        // Binding must follow setContentView so that login_out already exists in the window.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);

        mTitleLayout = findViewById(R.id.send_titles);
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        mTitle.setText(R.string.send_title);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        editPsw = findViewById(R.id.edit_psw);
        jfgz = findViewById(R.id.jf_gz);
        appVersion = findViewById(R.id.app_vision);
        // The version item shows the installed version name and, when tapped, starts the update
        // check.
        appVersion.setRightDesc(String.valueOf(DeviceIdUtil.getAppVersionName(getBaseContext())));
        loginOut = findViewById(R.id.login_out);
        htBH = findViewById(R.id.ht_bh);
        ysZC = findViewById(R.id.ys_zc);
        kf_phone = findViewById(R.id.kf_phone);
        // The support number follows the saved company name: 郑州 gets the first number, any other
        // value the second.
        if (SPUtils.getInstance().getString("company_name").contains("郑州")){
            kf_phone.setRightDesc("000-00000001");
        } else
            kf_phone.setRightDesc("000-00000002");


        //计费规则界面
        jfgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SendActivity.this, JFGZActivity.class);
                startActivity(intent);
            }
        });

        //修改密码
        editPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SendActivity.this, EditPasswordActivity.class);
                startActivity(intent);
            }
        });


        //后台运行权限设置提示
        htBH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                notifications("请关闭自动管理，必须改成[手动管理]，允许自启动和后台活动，否则无法正常记录行程");

            }
        });

        //隐私政策
        ysZC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SendActivity.this, ServierActivity.class);
                startActivity(intent);
            }
        });


        //软件版本检查
        appVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //检查软件更新
                UpdateAppByVersion(SendActivity.this);

            }
        });


        //退出登录
        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //弹出提示
                showLogoutDialog("确认退出登录?");

            }
        });



        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; the number is read back from the item's text, so it always matches what the user
        // sees.
        kf_phone.setOnClickListener(v -> {
            String telNumber = kf_phone.getRightDesc();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + telNumber);
            intent.setData(data);
            startActivity(intent);
        });

    }

    // 华为、小米、Meizu 、Oppo...后台运行权限设置
    public void notifications(String message) {
        // The helper is built per dialog and captured by the button handler below.
        final MobileButlerUtil mobileButlerUtil = new MobileButlerUtil(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("非常重要").setMessage(message).setTopImage(R.drawable.icon_tanchuang_tanhao).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Brands are checked in this order and the first match opens its own settings
                // page; a device matching none of them just closes the dialog.
                if (mobileButlerUtil.isHuawei()) {
                    mobileButlerUtil.goHuaweiSetting();
                } else if (mobileButlerUtil.isXiaomi()) {
                    mobileButlerUtil.goXiaomiSetting();
                } else if (mobileButlerUtil.isOPPO()) {
                    mobileButlerUtil.goOPPOSetting();
                } else if (mobileButlerUtil.isVIVO()) {
                    mobileButlerUtil.goVIVOSetting();
                } else if (mobileButlerUtil.isMeizu()) {
                    mobileButlerUtil.goMeizuSetting();
                } else if (mobileButlerUtil.isSamsung()) {
                    mobileButlerUtil.goSamsungSetting();
                } else if (mobileButlerUtil.isLeTV()) {
                    mobileButlerUtil.goLetvSetting();
                } else if (mobileButlerUtil.isSmartisan()) {
                    mobileButlerUtil.goSmartisanSetting();
                } else {
                    // mDialog already points at this dialog, because it is assigned right after
                    // create and before the user can tap.
                    mDialog.dismiss();
                }
            }
        });
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 shows the success toast; any other result goes only to super.
        if (requestCode == 1) {
            ToastUtils.show("设置成功");
        }
    }

    /**
     * Update-check callbacks from AppActivityToNext are left empty, so no extra action follows
     * either outcome.
     */
    @Override
    public void onIsUpdate() {

    }

    @Override
    public void onNoUpDate() {

    }


    public void showLogoutDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed first, then the saved credentials are removed so the
                // next start needs a fresh login, then the login screen is opened and all
                // collected activities are finished.
                mDialog.dismiss();
                SPUtils.getInstance().remove("driverPhone");
                SPUtils.getInstance().remove("driverPassWord");
                SPUtils.getInstance().remove("driverEditPwd");
                openAndCloseActivity(LoginActivity.class);
                ActivityCollectorUtil.finishAllActivity();
            }
        });

        mDialog = builder.create();
        mDialog.show();
    }



    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        // Same window-feature timing as in the other screens: it must be requested before content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_send;
    }

    @Override
    protected SendPresenter createPresenter() {
        return new SendPresenter(this);
    }
}
