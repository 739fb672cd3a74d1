/*
 * Covers orders the driver creates himself: filling the create form, picking places through the
 * search screen, and cancelling from the drive and wait screens. Creation runs over the app's
 * socket service, so each test connects the socket first. The helpers chain the screens: the
 * search screen's result is handed back to the form, the form opens the drive screen with the new
 * order number, and that number is then used to read the order from the server state.
 */
package com.dorrifen.dxdjapp.drive;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.order.InputTipsActivity;
import com.dorrifen.dxdjapp.activity.order.ToYydActivity;
import com.dorrifen.dxdjapp.activity.order.WaitCustomersActivity;
import com.dorrifen.dxdjapp.activity.order.ZJOrderActivity;
import com.dorrifen.dxdjapp.stubserver.State;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: creating an order myself; J34: cancelling it from the drive and wait screens, then creating another. */
@RunWith(RobolectricTestRunner.class)
public class SelfCreatedOrderTest extends DriveTestBase {

    @Test
    public void createdOrderIsPushedAcceptedAndDrivenTo() throws Exception {
        // The socket must be up before creating, since the order is sent and accepted over it.
        connectSocket();
        ZJOrderActivity zj = open(ZJOrderActivity.class);
        pickPlace(zj, R.id.start_place, "汉口");
        pickPlace(zj, R.id.end_place, "武汉天地");
        // The start field shows the name of the first tip found for the keyword, not the keyword
        // itself.
        assertEquals("汉口火车站", ((TextView) zj.findViewById(R.id.start_place)).getText().toString());
        assertEquals("武汉天地", ((TextView) zj.findViewById(R.id.end_place)).getText().toString());

        State.Order o = order(create(zj, "按里程计费"));
        // The new order number is also stored under "LogTradeNo" in preferences.
        assertEquals(o.tradeno, com.blankj.utilcode.util.SPUtils.getInstance().getString("LogTradeNo")); // the trip is tracked under it
        // Self-created orders carry trade_from 3, the same value selfCreatedAccepted sends.
        assertEquals(3, o.tradeFrom);
        // The billing text chosen on the form is stored as its code: "按里程计费" becomes "lcjf".
        assertEquals("lcjf", o.jftype);
        // The destination is stored as name|longitude|latitude, the form runningOrder also takes.
        assertTrue(o.mdd, o.mdd.startsWith("武汉天地|114.305|30.601"));
        assertEquals("张三", o.customerName);
        assertEquals("汉口火车站", o.yyd);
        // The pickup coordinates come from the tip picked for the start place.
        assertEquals(30.618, o.yydLat, 1e-9);
    }

    @Test
    public void cancellingFromTheDriveScreenThenCreatingAnother() throws Exception {
        connectSocket();
        String first = selfCreatedAccepted();
        ToYydActivity toYyd = open(ToYydActivity.class);
        cancelThroughTitle(toYyd);
        // After a cancel the app goes back to the create screen, so a second order can be made
        // straight away.
        ZJOrderActivity zj = nextStarted(toYyd, ZJOrderActivity.class);
        // Cancelling through the title button leaves the order at status 10.
        assertEquals(10, order(first).status);

        pickPlace(zj, R.id.start_place, "光谷");
        State.Order second = order(create(zj, "按时长计费"));
        // "按时长计费" is stored as "scjf".
        assertEquals("scjf", second.jftype);
    }

    @Test
    public void cancellingFromTheWaitScreen() throws Exception {
        connectSocket();
        String tradeno = selfCreatedAccepted();
        // Arrival is posted directly so the waiting screen opens on an order already at the
        // pickup.
        post("android/driver/order/queryCustomer", new com.alibaba.fastjson.JSONObject().fluentPut("tradeno", tradeno).fluentPut("lat", "1").fluentPut("lng", "1"));
        WaitCustomersActivity wait = open(WaitCustomersActivity.class);
        cancelThroughTitle(wait);
        nextStarted(wait, ZJOrderActivity.class);
        assertEquals(10, order(tradeno).status);
    }

    /** Taps a place field, searches the keyword on the place search screen and picks the first tip. */
    private void pickPlace(ZJOrderActivity zj, int field, String keyword) {
        click(zj.findViewById(field));
        // The intent the form started is reused to open the search screen, since Robolectric does
        // not start it on its own.
        Intent pick = shadowOf(zj).getNextStartedActivityForResult().intent;
        InputTipsActivity tips = open(InputTipsActivity.class, pick);
        ((EditText) tips.findViewById(R.id.input_edittext)).setText(keyword);
        ListView list = tips.findViewById(R.id.inputtip_list);
        // Tips arrive from a search, so the list is empty until they load.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        // The search screen's result is handed back to the form by hand, because Robolectric does
        // not route it between separately opened activities.
        shadowOf(zj).receiveResult(pick, shadowOf(tips).getResultCode(), shadowOf(tips).getResultIntent());
    }

    private void cancelThroughTitle(android.app.Activity screen) {
        TextView cancel = screen.findViewById(R.id.right_title);
        // The title button must read "撤销订单" on both the drive and wait screens.
        assertEquals("撤销订单", cancel.getText().toString());
        cancel.performClick();
        dialogSaying("撤销订单").findViewById(R.id.dialog_positive).performClick();
        waitUntil(screen::isFinishing);
    }

    /** Fills the form, creates the order and waits for the drive screen; returns the new order's number. */
    private String create(ZJOrderActivity zj, String billing) {
        ((EditText) zj.findViewById(R.id.custom_phone)).setText("13812345678");
        ((EditText) zj.findViewById(R.id.custom_name)).setText("张三");
        ((TextView) zj.findViewById(R.id.jf_type)).setText(billing);
        click(zj.findViewById(R.id.start_order));
        waitUntil(zj::isFinishing);
        // The order number is read from the extra the form puts on the drive screen's intent.
        String tradeno = nextStarted(zj, ToYydActivity.class).getIntent().getStringExtra("tradeno");
        // Status 2 marks the order as accepted, so the order is driveable before the caller goes
        // on.
        waitUntil(() -> order(tradeno).status == 2);
        return tradeno;
    }

    /** A self-created order sent and accepted through the app's socket service, as the create screen does. */
    private String selfCreatedAccepted() throws Exception {
        JSONObject create = new JSONObject().put("customer_latitude", "" + PICK_LAT).put("customer_longitude", "" + PICK_LNG)
                .put("jftype", "lcjf").put("trade_yyd", "汉口火车站").put("trade_from", 3).put("trade_mdd", "")
                .put("customer_name", "李四").put("customer_phone", CUSTOMER).put("contact_number", "")
                .put("type", "create").put("city", "武汉市").put("driver", driverXh);
        // The create message is sent through the same socket service the create screen uses.
        NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(create);
        // trade_from turning 3 in preferences is taken as the sign that the server replied to the
        // create.
        waitUntil(() -> SPUtils.getInstance().getInt("trade_from") == 3);
        // The order number is read from preferences, where the create reply left it.
        String tradeno = SPUtils.getInstance().getString("tradeno");
        NsApplication.getInstance().getWebSocketService().sendStompOrderStatus(new JSONObject().put("customer_xh", "")
                .put("driver", driverXh).put("tradeno", tradeno).put("type", "accept"));
        waitUntil(() -> order(tradeno).status == 2);
        return tradeno;
    }
}
