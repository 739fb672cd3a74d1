/*
 * First screen at launch: on first use it shows the privacy dialog and waits for the user's
 * choice, otherwise it hands over to HandlerActivity straight away. The choice is kept in the
 * "isFirstUse" preferences file. Agreeing stores false and opens HandlerActivity; leaving stores
 * true, so the dialog returns next time, and closes all activities. A launch that only brings an
 * existing task to the front finishes this screen at once.
 */
package com.dorrifen.dxdjapp.activity.initial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.regist.ServierActivity;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.yisingle.baselibray.base.BasePresenter;
import com.yisingle.baselibray.utils.ActivityCollectorUtil;

/**
 * 默认首页欢迎页面
 */
public class SplashActivity extends BaseActivity {

    /**
     * Private "isFirstUse" file, opened in initNext and reused by both dialog buttons.
     */
    private SharedPreferences preferences;
    private boolean isFirstUse;
    private static final String LOCATION_PERMISSION = "LocationPermissionDXDJ";
    private AlertDialog PermissionLocationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNext();
    }

    /**
     * 初始化后续步骤
     */
    private void initNext() {
        // 判断第一次进入程序
        preferences = getSharedPreferences("isFirstUse", MODE_PRIVATE);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so this
        // screen closes instead of running the first-use check again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // A missing key defaults to true, so a fresh install shows the dialog.
        isFirstUse = preferences.getBoolean("isFirstUse", true);
        if (isFirstUse) {
            setContentView(R.layout.activity_splash);
            showPrivacy();
        } else {
            openAndCloseActivity(HandlerActivity.class);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getContentViewLayoutID() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_splash;
    }





    /**
     * 第一次进入程序，弹窗提示隐私政策
     */
    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tvPrivacyTips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);
        dialog.show();
        String tips = getResources().getString(R.string.privacy_tips);
        final String keyStr = getResources().getString(R.string.privacy_tips_key1);
        final String keyStr2 = getResources().getString(R.string.privacy_tips_key2);
        // Only the first occurrence of key1 is styled and made clickable. The tips string must
        // contain it, since indexOf would give -1 and setSpan rejects a negative start.
        int start = tips.indexOf(keyStr);
        SpannableString spannableString = new SpannableString(tips);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.get_code)), start, start + keyStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // true makes 16 a dp size, so it scales with screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), start, start + keyStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, ServierActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the colour set by the span above but drops the default link underline.
                ds.setUnderlineText(false);
            }
        }, start, start + keyStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the background drawn on the tapped span.
        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod delivers taps to the ClickableSpan; without it the key text cannot be
        // clicked.
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(spannableString);
        //调整dialog宽度
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 80% of the display width, e.g. 1080 px gives 864 px; the cast drops any fraction.
        params.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
        //退出
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = preferences.edit();
                // Keeps the flag true so the dialog appears again on the next launch.
                editor.putBoolean("isFirstUse", true);
                // commit writes synchronously, so the flag is saved before all activities are
                // finished.
                editor.commit();
                ActivityCollectorUtil.finishAllActivity();
            }
        });
        //同意
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = preferences.edit();
                // Once this is saved, later launches skip the dialog and go straight to
                // HandlerActivity from initNext.
                editor.putBoolean("isFirstUse", false);
                editor.commit();
                openAndCloseActivity(HandlerActivity.class);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter, as this screen makes no requests.
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }
}
