/*
 * Lists online-time totals fetched through TimePresenter. onCreate sets the title, wires the back
 * button to finish, attaches a TimeListviewAdapter over an empty list and then calls
 * getDriverUpLineTimeByUserM. The presenter answers through getDriverUpLineTimeByUserMOk, which
 * replaces the adapter's list, or getDriverUpLineTimeByUserMError, which only shows a toast. Rows
 * have no click handling.
 */
package com.dorrifen.dxdjapp.activity.time;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TimeListviewAdapter;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.SLog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.DriverUpDownLineHisTotal;
import com.dorrifen.dxdjapp.mvp.presenter.TimePresenter;
import com.dorrifen.dxdjapp.mvp.view.ITime;
import com.dorrifen.dxdjapp.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTimeActivity extends BaseActivity<TimePresenter> implements ITime.ITimeView {
    private TitleLayout notice_titles;
    private TextView mTitle;
    private ImageButton goback;
    private ListView listView;
    private TimeListviewAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPresenter is called at the end of this method, so it must be set once super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_time);
        notice_titles = findViewById(R.id.notice_titles);
        mTitle = notice_titles.findViewById(R.id.title);
        goback = notice_titles.findViewById(R.id.go_back);
        mTitle.setText("在线时长");

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Looked up in activity_my_time, the layout just set, under the same id the notice screen
        // uses.
        listView = findViewById(R.id.notice_list_view);
        adapter = new TimeListviewAdapter(this, new ArrayList<DriverUpDownLineHisTotal>());
        listView.setAdapter(adapter);
        mPresenter.getDriverUpLineTimeByUserM();
    }

    @Override
    protected int getContentViewLayoutID() {
        // Must run before any content is set, since requestWindowFeature is rejected afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_my_notice;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected TimePresenter createPresenter() {
        return new TimePresenter(this);
    }


    @Override
    public void getDriverUpLineTimeByUserMOk(List<DriverUpDownLineHisTotal> infos) {
        // infos must be non-null; toString is called on it before the adapter gets it.
        SLog.e(infos.toString());
        // The adapter keeps this very list rather than a copy.
        adapter.setData(infos);
    }

    @Override
    public void getDriverUpLineTimeByUserMError(ExceptionHandle.ResponeThrowable throwable) {
        ToastUtils.show("网络请求异常");
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }
}
