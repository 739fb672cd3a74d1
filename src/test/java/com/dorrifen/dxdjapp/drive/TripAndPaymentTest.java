/*
 * Drives an order from the trip through fees and payment to the finished screen. Orders start from
 * helpers that leave them running or arrived at the destination; each test then acts on one screen
 * and checks the server's order and the next screen started. Navigation checks read the navigation
 * page's last parameters, and payment checks compare the pay screen with the fee fields of the
 * stored order.
 */
package com.dorrifen.dxdjapp.drive;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.activity.order.FeesChargedActivity;
import com.dorrifen.dxdjapp.activity.order.InputTipsActivity;
import com.dorrifen.dxdjapp.activity.order.PayOrderActivity;
import com.dorrifen.dxdjapp.activity.order.RunningActivity;
import com.dorrifen.dxdjapp.activity.order.WaitForOrderActivity;
import com.dorrifen.dxdjapp.stubserver.State;
import com.dorrifen.dxdjapp.util.SoundPoolHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30: the trip; J31: fees and the choice of payment; J32: the finished order. */
@RunWith(RobolectricTestRunner.class)
public class TripAndPaymentTest extends DriveTestBase {

    @Test
    public void tripDestinationNavigationAndArrival() throws Exception {
        // The destination is given as name|longitude|latitude, so 30.601 is the latitude checked
        // below.
        String tradeno = runningOrder("武汉天地|114.305|30.601");
        RunningActivity running = open(RunningActivity.class);
        TextView end = running.findViewById(R.id.tv_end_name);
        // The destination name is shown only after the screen has loaded the order.
        waitUntil(() -> end.getVisibility() == View.VISIBLE);
        assertEquals("武汉天地", end.getText().toString());

        click(running.findViewById(R.id.bt_open_navi));
        // The navigation button first asks whether to choose a new destination; the negative
        // button navigates to the stored one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();   // 直接导航
        AmapNaviParams navi = AmapNaviPage.getInstance().getLastParams();
        // The trip uses driving navigation, where the way to the pickup used RIDE.
        assertEquals(AmapNaviType.DRIVER, navi.getNaviType());
        assertEquals(30.601, navi.getEnd().getCoordinate().latitude, 1e-9);

        click(running.findViewById(R.id.bt_open_navi));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();   // 重新选择
        // The positive button opens the place search for a new destination.
        Intent pick = shadowOf(running).getNextStartedActivityForResult().intent;
        InputTipsActivity tips = open(InputTipsActivity.class, pick);
        ((EditText) tips.findViewById(R.id.input_edittext)).setText("黄鹤楼");
        ListView list = tips.findViewById(R.id.inputtip_list);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        // The result is passed back by hand, as Robolectric does not route it between activities
        // opened separately.
        shadowOf(running).receiveResult(pick, shadowOf(tips).getResultCode(), shadowOf(tips).getResultIntent());
        assertEquals(30.544, AmapNaviPage.getInstance().getLastParams().getEnd().getCoordinate().latitude, 1e-9);
        // The new latitude replaces the old one in preferences and is used at once for navigation.
        assertEquals("30.544", SPUtils.getInstance().getString("customer_latitude"));

        slide(running.findViewById(R.id.scrollSwithViewButton));
        // Arrival at the destination must be confirmed in a dialog before anything is sent.
        dialogSaying("确认到达目的地吗？").findViewById(R.id.dialog_positive).performClick();
        waitUntil(running::isFinishing);
        startedIntent(running, FeesChargedActivity.class);
        // Arrival moves the order to status 7 and sends a "dest" message.
        assertEquals(7, order(tradeno).status);
        assertTrue(sent("dest", tradeno));
    }

    @Test
    public void feeLinesThenCashPay() throws Exception {
        String tradeno = arrivedOrder(1);
        State.Order o = order(tradeno);
        FeesChargedActivity fees = open(FeesChargedActivity.class);
        TextView price = fees.findViewById(R.id.trade_price);
        waitUntil(() -> price.getText().length() > 0);
        assertEquals(String.valueOf(o.price), price.getText().toString());
        // km100 holds hundredths of a kilometre, so moving the point two places left gives the
        // shown distance: 1112 becomes "11.12公里".
        assertEquals(new java.math.BigDecimal(o.km100).movePointLeft(2).toPlainString() + "公里",
                ((TextView) fees.findViewById(R.id.zjj)).getText().toString());
        assertEquals(o.price + "元", ((TextView) fees.findViewById(R.id.jcfy)).getText().toString());

        click(fees.findViewById(R.id.right_title));                                          // 现金支付
        waitUntil(fees::isFinishing);
        Intent pay = startedIntent(fees, PayOrderActivity.class);
        // The cash path passes 1 in the "falg" extra to the pay screen.
        assertEquals(1, pay.getIntExtra("falg", -1));
        assertEquals(String.valueOf(o.price), pay.getStringExtra("totalprice"));
        assertEquals(8, o.status);
        // Cash payment is stored as pay type 3.
        assertEquals(3, o.payType);
        waitUntil(() -> sent("pay", tradeno));
    }

    @Test
    public void onlinePayThenTheCustomerPays() throws Exception {
        String tradeno = arrivedOrder(1);
        State.Order o = order(tradeno);
        FeesChargedActivity fees = open(FeesChargedActivity.class);
        waitUntil(() -> ((TextView) fees.findViewById(R.id.trade_price)).getText().length() > 0);
        click(fees.findViewById(R.id.customers_pay));                                         // 线上支付
        waitUntil(fees::isFinishing);
        PayOrderActivity payOrder = nextStarted(fees, PayOrderActivity.class);
        // Online payment leaves the order at 7 until the customer pays.
        assertEquals(7, o.status);
        TextView title = payOrder.findViewById(R.id.title);
        assertEquals("等待支付", title.getText().toString());
        assertEquals(o.price + "元", ((TextView) payOrder.findViewById(R.id.totalprice)).getText().toString());
        // The driver's share shown is the price less commission and insurance.
        assertEquals((o.price - o.commission - o.insurance) + "元", ((TextView) payOrder.findViewById(R.id.driver_price)).getText().toString());

        server.markPaidByCustomer(tradeno);
        // The title turns to "客人已支付" only after the server's paid push reaches the screen.
        waitUntil(() -> "客人已支付".equals(title.getText().toString()));
        assertEquals(8, o.status);
        // The sound pool is a private static field, so it is read by reflection to check the paid
        // sound was played.
        android.media.SoundPool pool = ReflectionHelpers.getStaticField(SoundPoolHelper.class, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_paid));

        click(payOrder.findViewById(R.id.keep_order));
        startedIntent(payOrder, WaitForOrderActivity.class);
    }

    @Test
    public void backToTheMainScreenEndsWork() throws Exception {
        String tradeno = arrivedOrder(1);
        // The order is marked paid by cash on the server before the pay screen opens, so the
        // screen starts in its finished state.
        post("android/driver/order/updateDriverStatusAndGenerateDriverAmount", new com.alibaba.fastjson.JSONObject()
                .fluentPut("tradeno", tradeno).fluentPut("status", 8).fluentPut("paytype", 3));
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra("totalprice", "26").putExtra("driverprice", "18.8").putExtra("bxf", "2").putExtra("falg", 1);
        PayOrderActivity payOrder = open(PayOrderActivity.class, i);
        assertEquals("客人已支付", ((TextView) payOrder.findViewById(R.id.title)).getText().toString());
        click(payOrder.findViewById(R.id.back_menu));
        waitUntil(payOrder::isFinishing);
        startedIntent(payOrder, MenuActivity.class);
        synchronized (server.state()) {
            // Returning to the main screen must take the driver offline on the server.
            assertTrue(!server.state().drivers.get(driverXh).online);
        }
    }

    @Test
    public void systemCancelDuringTheTrip() throws Exception {
        String tradeno = runningOrder("");
        RunningActivity running = open(RunningActivity.class);
        server.cancelOrderAsSystem(tradeno);
        dialogSaying("系统已取消订单,请重新等待系统派单").findViewById(R.id.dialog_positive).performClick();
        startedIntent(running, WaitForOrderActivity.class);
    }

    @Test
    public void arrivalAtAnOrderCancelledMeanwhileShowsTheCancelledDialog() throws Exception {
        String tradeno = runningOrder("");
        RunningActivity running = open(RunningActivity.class);
        synchronized (server.state()) {
            // Status 13 is set directly, so no cancel push reaches the screen.
            order(tradeno).status = 13;                                                      // cancelled, its push lost
        }
        slide(running.findViewById(R.id.scrollSwithViewButton));
        dialogSaying("确认到达目的地吗？").findViewById(R.id.dialog_positive).performClick();
        // The message differs from the customer-cancel dialog used for status 9.
        dialogSaying("订单已被取消,请重新等待系统派单").findViewById(R.id.dialog_positive).performClick();
        startedIntent(running, WaitForOrderActivity.class);
    }
}
