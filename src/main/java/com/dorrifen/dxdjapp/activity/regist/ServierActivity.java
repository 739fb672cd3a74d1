/*
 * Shows the user service agreement from a bundled HTML asset in a WebView placed inside a
 * FrameLayout container, with an up arrow that closes the screen. The WebView is created in code
 * and torn down in onDestroy.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

/**
 * <p>注册界面，用户服务协议模块</p >
 */
public class ServierActivity extends AppCompatActivity {

    private static final String TAG = "ServierActivity";
    private WebView web_view;
    private FrameLayout web_view_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servier);

        StatusBarUtil.setStatusBarMode(this, false,R.color.colorPrimary);
        initView();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    private void initView() {
        web_view_container= findViewById(R.id.web_view_container);
        // Built with the application context rather than this activity and added to the container
        // in code, so onDestroy can detach it and destroy it.
        web_view = new WebView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        web_view.setLayoutParams(params);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        web_view.setWebViewClient(new WebViewClient());
        //容器进行添加控件
        web_view_container.addView(web_view);
        web_view.loadUrl("file:///android_asset/user_agreement.html");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy is called on it.
        web_view_container.removeAllViews();
        web_view.destroy();
        super.onDestroy();
    }
}
