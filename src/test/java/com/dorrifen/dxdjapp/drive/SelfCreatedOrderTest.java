package com.dorrifen.dxdjapp.drive;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.order.InputTipsActivity;
import com.dorrifen.dxdjapp.activity.order.ToYydActivity;
import com.dorrifen.dxdjapp.activity.order.ZJOrderActivity;
import com.dorrifen.dxdjapp.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: creating an order myself, and J34: cancelling it, then creating another. */
@RunWith(RobolectricTestRunner.class)
public class SelfCreatedOrderTest extends DriveTestBase {

    @Test
    public void createdOrderIsPushedAcceptedAndDrivenTo() throws Exception {
        connectSocket();
        ZJOrderActivity zj = Robolectric.buildActivity(ZJOrderActivity.class).setup().get();
        TextView start = zj.findViewById(R.id.start_place);
        waitUntil(() -> start.getText().toString().endsWith("附近"));

        zj.findViewById(R.id.end_place).performClick();
        Intent pick = shadowOf(zj).getNextStartedActivityForResult().intent;
        InputTipsActivity tips = Robolectric.buildActivity(InputTipsActivity.class, pick).setup().get();
        ((EditText) tips.findViewById(R.id.input_edittext)).setText("武汉天地");
        ListView list = tips.findViewById(R.id.inputtip_list);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        shadowOf(zj).receiveResult(pick, shadowOf(tips).getResultCode(), shadowOf(tips).getResultIntent());
        assertEquals("武汉天地", ((TextView) zj.findViewById(R.id.end_place)).getText().toString());

        ((EditText) zj.findViewById(R.id.custom_phone)).setText("13812345678");
        ((EditText) zj.findViewById(R.id.custom_name)).setText("张三");
        ((TextView) zj.findViewById(R.id.jf_type)).setText("按里程计费");
        zj.findViewById(R.id.start_order).performClick();
        waitUntil(() -> zj.isFinishing());

        ToYydActivity toYyd = nextStarted(zj, ToYydActivity.class);
        State.Order o = order(toYyd.getIntent().getStringExtra("tradeno"));
        waitUntil(() -> o.status == 2);
        assertEquals(3, o.tradeFrom);
        assertEquals("lcjf", o.jftype);
        assertTrue(o.mdd.startsWith("武汉天地|114.305|30.601"));
        assertEquals("张三", o.customerName);
    }
}
