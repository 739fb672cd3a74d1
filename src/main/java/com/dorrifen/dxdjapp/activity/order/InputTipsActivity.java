/*
 * Sends every edit of the search text to AMap input tips, limited to the "city" extra. It keeps
 * only the returned places that carry a point. The caller gets the tapped place back as a result.
 * The tips list is shared between the callback, which refills it, and the adapter and click
 * handler, which read it.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.InputTipsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点检索页面: each change of the search text asks AMap's input tips for places in the given
 * "city" (String extra, may be null: then every city). Tapping a place returns it as the Parcelable
 * extra "tip" with result code 101.
 */
public class InputTipsActivity extends AppCompatActivity implements Inputtips.InputtipsListener {
    /**
     * 101 is distinct from RESULT_OK and RESULT_CANCELED. Leaving with back gives RESULT_CANCELED
     * and no "tip" extra.
     */
    public static final int RESULT_CODE_TIP = 101;

    private EditText inputEdit;
    private ListView tipList;
    private String city;
    private final List<Tip> tips = new ArrayList<>();
    private InputTipsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_tips);
        city = getIntent().getStringExtra("city");
        inputEdit = findViewById(R.id.input_edittext);
        tipList = findViewById(R.id.inputtip_list);
        adapter = new InputTipsAdapter(this, tips);
        tipList.setAdapter(adapter);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new request per change, with none of the earlier ones cancelled, so the reply
                // that arrives last decides the list. Clearing the text still sends an empty
                // keyword.
                Inputtips inputtips = new Inputtips(InputTipsActivity.this, new InputtipsQuery(s.toString().trim(), city));
                inputtips.setInputtipsListener(InputTipsActivity.this);
                inputtips.requestInputtipsAsyn();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tipList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The position indexes the same list the adapter shows, so the returned Tip is the
                // row that was tapped.
                data.putExtra("tip", tips.get(position));
                setResult(RESULT_CODE_TIP, data);
                finish();
            }
        });
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Clearing before the success check means a failed or null reply empties the list instead
        // of leaving earlier places.
        tips.clear();
        if (rCode == AMapException.CODE_AMAP_SUCCESS && tipList != null) {
            // Tips without a point cannot be navigated to, and the callers read the point.
            for (Tip tip : tipList) {
                if (tip.getPoint() != null) {
                    tips.add(tip);
                }
            }
        }
        // Needed because the adapter holds this same list object and is not told of changes
        // otherwise.
        adapter.notifyDataSetChanged();
    }
}
