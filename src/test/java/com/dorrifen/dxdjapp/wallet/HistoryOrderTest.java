/*
 * Covers the month-by-month order history list and the order detail screen with its track upload.
 * The order helper creates orders through the stub server and rewrites their status, price and
 * times under the state lock, so each test controls what the server reports. Tests then build the
 * screens, idle the main looper until server answers are shown, and check texts, started intents,
 * dialogs and the server's upload counter.
 */
package com.dorrifen.dxdjapp.wallet;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.lookhistoryorder.HistoryOrdActivity;
import com.dorrifen.dxdjapp.activity.lookhistoryorder.HistoryOrdDetailActivity;
import com.dorrifen.dxdjapp.stubserver.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order history for a month, and one order's details with the upload of its track. */
public class HistoryOrderTest extends ScreenTest {

    private String order(int status, int price, long created) {
        // createOrder returns the trade number; the price in the address and the trade number let
        // the assertions tell orders apart.
        String tradeno = server.createOrder(2, "国贸大厦" + price, 39.9, 116.4, "", "13800000001", driverXh);
        synchronized (server.state()) {
            State.Order o = server.state().orders.get(tradeno);
            o.status = status;
            o.price = price;
            // Creation, booking and order-taking times are set to the same instant and jssj one
            // hour (3600000 ms) later, so the whole order falls in the month of created.
            o.createTime = o.yysj = o.jdsj = created;
            o.jssj = created + 3600000L;
        }
        return tradeno;
    }

    @Test
    public void historyListsFinishedOrdersByMonthAndOpensOne() throws Exception {
        long now = System.currentTimeMillis();
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MONTH, -2);
        // Orders with statuses 8, 7 and 9 are expected in the list with their labels and status 5
        // is expected to be missing; the old order, also status 8, lies two months back.
        String paid = order(8, 58, now), unpaid = order(7, 40, now), cancelled = order(9, 0, now), running = order(5, 30, now);
        String old = order(8, 77, earlier.getTimeInMillis());
        Activity history = Robolectric.buildActivity(HistoryOrdActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        idleUntil(shows(list, paid));
        List<String> shown = texts(list);
        // The first load is expected to show the two-month-old order as well; the date picker
        // below narrows the list to one month.
        assertTrue(shown.contains(unpaid) && shown.contains(cancelled) && shown.contains(old));
        assertFalse(shown.contains(running));
        assertTrue(shown.contains("已支付") && shown.contains("待支付") && shown.contains("乘客已取消订单"));

        tap(history.findViewById(R.id.date));
        DatePickerDialog picker = dialog(DatePickerDialog.class);
        // Day 1 of the earlier month; Calendar months are zero-based, the same as DatePickerDialog
        // expects.
        picker.updateDate(earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH), 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Waits for the reload: once the current-month order is gone, the list shows the earlier
        // month.
        idleUntil(() -> !texts(list).contains(paid));
        assertTrue(texts(list).contains(old));
        // Picking a month again must not add a second divider decoration to the list.
        assertEquals(1, list.getItemDecorationCount());
        assertEquals(String.format("%tY-%<tm", earlier), ((android.widget.TextView) history.findViewById(R.id.date)).getText().toString());

        // The earlier month holds only the old order, so position 0 is that order.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(HistoryOrdDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(old, detail.getStringExtra("tradeno"));
    }

    private Activity detail(String tradeno) {
        Intent intent = new Intent().putExtra("tradeno", tradeno);
        return Robolectric.buildActivity(HistoryOrdDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailsShowTheOrderAndUploadItsTrackOnce() throws Exception {
        String tradeno = order(8, 58, System.currentTimeMillis());
        Activity screen = detail(tradeno);
        View root = screen.getWindow().getDecorView();
        View upload = screen.findViewById(R.id.btn_yw);
        // The upload button only becomes visible once the detail has loaded, so both conditions
        // are waited on together.
        idleUntil(() -> upload.getVisibility() == View.VISIBLE && texts(root).contains("已完成"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("指定派单") && shown.contains("国贸大厦58") && shown.contains("￥58"));

        upload.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The server counts uploads per order; waiting on the count confirms the request went out
        // after the confirm dialog.
        idleUntil(() -> server.state().orders.get(tradeno).logUploads == 1);
        idleUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功"));   // the answer may reach the app after the server counted the upload

        upload.performClick();
        // The second tap shows the already-submitted message at once and sends nothing, so the
        // count stays at 1.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前订单已提交轨迹,请耐心等待客服回复"));
        assertEquals(1, server.state().orders.get(tradeno).logUploads);
    }

    @Test
    public void oneOrdersUploadDoesNotBlockTheNextOrders() throws Exception {
        String first = order(8, 58, System.currentTimeMillis()), second = order(8, 60, System.currentTimeMillis());
        synchronized (server.state()) {
            // The first order is marked as already uploaded on the server before its screen loads.
            server.state().orders.get(first).logUploads = 1;
        }
        Activity one = detail(first);
        View uploadOne = one.findViewById(R.id.btn_yw);
        idleUntil(() -> uploadOne.getVisibility() == View.VISIBLE);

        synchronized (server.state()) { // the server holds its answers about the second order until the tap
            Activity two = detail(second);
            tap(two.findViewById(R.id.btn_yw));
            // The review notice appears even though the first order is marked uploaded, so that
            // flag does not carry over to the second order's screen.
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("上传轨迹信息审核,预计1-3个工作日进行核实"));
        }
    }

    @Test
    public void anOrderTheServerDoesNotKnowShowsItsMessage() throws Exception {
        // A trade number the server has no order for; the server's message is expected to reach
        // the user as a toast.
        detail("20990101999");
        idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
