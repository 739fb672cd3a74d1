/*
 * Shows notices fetched through NoticePresenter and opens a detail screen for the tapped one.
 * onCreate wires the title bar's back button to finish, binds an adapter over an empty list, then
 * asks the presenter for data. The presenter answers through NoticeDataOk, which swaps the
 * adapter's list, or NoticeDataError, which only shows a toast. Tapping a row hands that row's
 * notice to MyNoticeNextActivity as a serializable extra.
 */
package com.dorrifen.dxdjapp.activity.notice;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.NoticeListviewAdapter;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.SLog;
import com.dorrifen.dxdjapp.bean.DriverNoticeInfo;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.presenter.NoticePresenter;
import com.dorrifen.dxdjapp.mvp.view.INotice;
import com.dorrifen.dxdjapp.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyNoticeActivity extends BaseActivity<NoticePresenter> implements AdapterView.OnItemClickListener , INotice.INoticeView {
    private TitleLayout notice_titles;
    private TextView mTitle;
    private ImageButton goback;
    private ListView listView;
    private NoticeListviewAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPresenter is used at the end of this method, so it must already be set when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice);
        notice_titles = findViewById(R.id.notice_titles);
        mTitle = notice_titles.findViewById(R.id.title);
        goback = notice_titles.findViewById(R.id.go_back);
        mTitle.setText("消息通知");

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = findViewById(R.id.notice_list_view);
        // An empty starting list keeps getCount at zero, so the list can draw before any data
        // arrives.
        adapter = new NoticeListviewAdapter(this, new ArrayList<DriverNoticeInfo>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
        // The request goes out only after the adapter is attached, so the reply's setData lands on
        // a bound adapter.
        mPresenter.getNoticeData();
    }

    @Override
    protected int getContentViewLayoutID() {
        // requestWindowFeature works only before any content is set, so this method must be called
        // ahead of setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_my_notice;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter(this);
    }

    @Override
    public void NoticeDataOk(List<DriverNoticeInfo> infos) {
        // infos must not be null, since toString is called on it first.
        SLog.e("notice:"+infos.toString());
        adapter.setData(infos);
    }

    @Override
    public void NoticeDataError(ExceptionHandle.ResponeThrowable throwable) {
        // The error details are dropped and the list keeps whatever it showed before.
        ToastUtils.show("网络请求异常");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The key "notice" must match the one MyNoticeNextActivity reads. Position indexes the list
        // last given to setData.
        bundle.putSerializable("notice",adapter.getData().get(position));
        openActivity(MyNoticeNextActivity.class,bundle);
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }
}
