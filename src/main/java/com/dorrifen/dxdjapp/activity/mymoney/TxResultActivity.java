/*
 * Shows a result layout with a single confirm button. Tapping it opens MyMoneyActivity, while this
 * screen stays on the back stack because it is never finished.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrifen.dxdjapp.R;

public class TxResultActivity extends AppCompatActivity {


    @BindView(R.id.tx_confirm)
    Button txConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_result);
        // Binding must follow setContentView so that tx_confirm exists when it is looked up.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tx_confirm)
    public void onViewClicked() {
        // A plain Intent with no flags starts a new MyMoneyActivity instead of returning to an
        // existing one.
        Intent intent=new Intent();
        intent.setClass(TxResultActivity.this,MyMoneyActivity.class);
        startActivity(intent);
    }
}
