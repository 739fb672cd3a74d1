/*
 * Shows the title and message of one notice received in the intent extras under the key "notice";
 * the title bar's back button closes the screen.
 */
package com.dorrifen.dxdjapp.activity.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.bean.DriverNoticeInfo;

public class MyNoticeNextActivity  extends AppCompatActivity {
    private TitleLayout notice_titles;
    private TextView mTitle;
    private ImageButton goback;
    private TextView item_notice_title_next,item_notice_msg_tv_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_list_view_my_notice_next);
        notice_titles = findViewById(R.id.notice_titles_next);
        mTitle = notice_titles.findViewById(R.id.title);
        goback = notice_titles.findViewById(R.id.go_back);
        mTitle.setText("消息详情");

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        item_notice_title_next = findViewById(R.id.item_notice_title_next);
        item_notice_msg_tv_next = findViewById(R.id.item_notice_msg_tv_next);

        // getExtras returns null for an intent with no extras, and the chained call would then
        // throw, so this screen must be started with a bundle.
        DriverNoticeInfo notice = (DriverNoticeInfo) getIntent().getExtras().getSerializable("notice");
        // A missing entry yields null and leaves both text views with their layout defaults.
        if(notice!=null){
            item_notice_title_next.setText(notice.getNotice_title());
            item_notice_msg_tv_next.setText(notice.getNotice_msg());
        }
    }
}
