/*
 * Shows the fare rules screen: a title bar whose back button finishes the activity, and one rules
 * image chosen from the saved company name. No presenter is created, so the screen makes no server
 * calls and all its content comes from resources and SPUtils.
 */
package com.dorrifen.dxdjapp.activity.send;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.yisingle.baselibray.base.BasePresenter;

public class JFGZActivity extends BaseActivity {

    private TitleLayout mTitleLayout;

    private TextView mTitle;
    private ImageButton goback;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jfgz);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);

        mTitleLayout = findViewById(R.id.jf_gz_titles);
        // Title and back button are looked up inside the included title layout, since those ids
        // are shared by every screen that uses it.
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);


        mTitle.setText(R.string.jf_gz_title);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imageView = findViewById(R.id.imageView2);
        //按公司显示计费规则图片
        if (SPUtils.getInstance().getString("company_name").contains("郑州")){
            imageView.setImageResource( R.drawable.jifei_zz);
        } else
            imageView.setImageResource( R.drawable.jifei_cs);


    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_jfgz;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter, because this screen never talks to the server.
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
