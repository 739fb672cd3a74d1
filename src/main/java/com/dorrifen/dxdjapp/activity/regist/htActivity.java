/*
 * Shows the registration contract in a web view and lets the driver agree only after scrolling to
 * its end. onCreate asks the presenter for the contract of the company saved under "companyId",
 * and the success callback builds a URL from the returned parts and loads it. Until the web view
 * reports the page end, the checkbox ignores taps and the surrounding row shows a reading reminder
 * instead; at the end these roles swap. Submit calls setHTOK only when the box is checked, and its
 * success moves on to RegistTwoActivity through openAndCloseActivity.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.registeredHT;
import com.dorrifen.dxdjapp.mvp.presenter.RegistHTPresenter;
import com.dorrifen.dxdjapp.mvp.view.IRegistht;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.view.MyWebView;

public class htActivity extends BaseActivity<RegistHTPresenter> implements IRegistht.IRegisthtView {

    private MyWebView myWebView;

    private CheckBox checkBox;
    private Button submit;
    private LinearLayout linearLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_ht);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);

        myWebView = findViewById(R.id.ht_web_view);
        checkBox = findViewById(R.id.ht_cb);
        linearLayout = findViewById(R.id.ht_ll_isNext);
        // The box starts locked, and the row around it takes the taps instead, so a tap before the
        // end shows the reminder rather than ticking the box.
        checkBox.setClickable(false);
        linearLayout.setClickable(true);
        linearLayout.setOnClickListener(noReadClickListener);

        submit = findViewById(R.id.submit_ht);
        submit.setOnClickListener(sub);

        // The contract request is sent before the scroll listener is attached; the page only
        // appears once getHTbyCompanySuccess loads the URL.
        mPresenter.getHTbyCompany(SPUtils.getInstance().getString("companyId"));
        myWebView.setOnScrollchangelistener(new MyWebView.OnScrollchangelistener() {
            @Override
            public void onScrollChanged(int l, int t) {
            }

            @Override
            public void onPageTop(int l, int t) {

            }

            @Override
            public void onPageEnd(int l, int t) {
                // Once the bottom is reached, the box unlocks and the row stops catching taps;
                // nothing locks them again, so scrolling back up keeps the box usable.
                checkBox.setClickable(true);
                linearLayout.setClickable(false);
            }
        });


    }




    //协议没读完的提示，读完才显示
    View.OnClickListener noReadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            showNoReadAlert("请仔细阅读全部合同\r\n阅读后在勾选同意");
        }
    };

    View.OnClickListener sub = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Submitting needs the ticked box, which can only be ticked after the contract was
            // scrolled to its end.
            if (checkBox.isChecked()) {
                mPresenter.setHTOK();
            } else
                Toast.makeText(htActivity.this,"请阅读并勾选协议",Toast.LENGTH_LONG).show();
        }
    };

    //弹出未读完合同的提示
    private void showNoReadAlert(String msg){
        new AlertDialog.Builder(this)
                .setTitle("请仔细阅读合同")
                .setMessage(msg)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }


    @Override
    protected int getContentViewLayoutID() {
        // requestWindowFeature only takes effect if it runs before any content is added to the
        // window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_regist_ht;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected RegistHTPresenter createPresenter() {
        return new RegistHTPresenter(this);
    }

    @Override
    public void getHTbyCompanySuccess(registeredHT data) {
        //加载合同
        String HTPath = data.getHttp_agreement() +
                data.getHttp_ip() + ":" +
                data.getHttp_port() +
                data.getHttp_path_patten() +
                data.getHttp_file_patten();

        myWebView.loadUrl(HTPath);


    }

    @Override
    public void getHTbyCompanyErr(ExceptionHandle.ResponeThrowable responeThrowable) {
        // Shows the error message from the failed contract request; the web view stays empty and
        // the box stays locked.
        Toast.makeText(htActivity.this, responeThrowable.message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setOKSuccess() {
        openAndCloseActivity(RegistTwoActivity.class);
    }

    @Override
    public void setOKErr(ExceptionHandle.ResponeThrowable responeThrowable) {
        // On a failed agreement call the screen stays open so the user can submit again.
        Toast.makeText(htActivity.this, responeThrowable.message, Toast.LENGTH_LONG).show();
    }
}
