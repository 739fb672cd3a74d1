/*
 * Robolectric tests of the main screen against the stub server that a Device sets up. Each test
 * seeds server state while holding the state's lock, then builds MenuActivity. It polls with
 * device.until until the screen's asynchronous work shows, and finally asserts on views, started
 * intents, preferences or server logs. A new Device is made per test and shut down afterwards, so
 * no state carries over between tests.
 */
package com.dorrifen.dxdjapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.lookhistoryorder.HistoryOrdActivity;
import com.dorrifen.dxdjapp.activity.mymoney.MyMoneyActivity;
import com.dorrifen.dxdjapp.activity.personcent.PersonCentActivity;
import com.dorrifen.dxdjapp.activity.send.SendActivity;
import com.dorrifen.dxdjapp.service.Device;
import com.dorrifen.dxdjapp.stubserver.State;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 the main screen, J22 resuming an unfinished order, J23 uploading an order's logs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Owns the stub server and the driver number the screens sign in as.
     */
    private Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device();
    }

    @After
    public void tearDown() throws Exception {
        device.shutdown();
    }

    /**
     * The stub's record for this test's driver, looked up by driverXh; callers hold the state lock
     * while changing it.
     */
    private State.Driver driver() {
        return device.server.state().drivers.get(device.driverXh);
    }

    /** The shown dialog whose message is this text, or null. */
    public static Dialog dialog(String message) {
        // Returns the first showing dialog whose dialog_message view matches; other tests use this
        // helper too.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(R.id.dialog_message);
            // contentEquals compares against any CharSequence, including styled text.
            if (d.isShowing() && m != null && message.contentEquals(m.getText())) return d;
        }
        return null;
    }

    private static String text(MenuActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysFiguresAndTheDrawer() throws Exception {
        // Server threads read this state, so it is changed only under its lock.
        synchronized (device.server.state()) {
            State.Order done = device.server.state().newOrder(1, device.driverXh);
            // A finished order (status 8) worth 100 with commission 20 and insurance 2 should give
            // today's income 100 − 20 − 2 = 78.
            done.status = 8;
            done.price = 100;
            done.commission = 20;
            done.insurance = 2;
            // A second order in status 2 counts toward the two placed orders but not the one
            // finished order.
            device.server.state().newOrder(1, device.driverXh).status = 2;
        }
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The figures load asynchronously, so the test waits for the finished count before reading
        // the other views.
        device.until("today's figures", () -> "1单".equals(text(a, R.id.tv_count_order)));
        assertEquals("78", text(a, R.id.tv_Tmoney));
        assertEquals("2单", text(a, R.id.tv_xd));
        assertEquals("北京市", com.blankj.utilcode.util.SPUtils.getInstance().getString("city_name"));

        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // A one-slot array lets the anonymous listener record the latest drawer state.
        int[] drawerState = {-1};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        androidx.appcompat.widget.Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child, and clicking it asks the
        // drawer to open.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Settling means the open animation has started.
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]); // the drawer slides open
        NavigationView nav = a.findViewById(R.id.nav_view);
        // Parallel arrays: menu item i must start screen i.
        int[] items = {R.id.my_wallet, R.id.my_order, R.id.person_center, R.id.nav_send};
        Class<?>[] screens = {MyMoneyActivity.class, HistoryOrdActivity.class, PersonCentActivity.class, SendActivity.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // intent started by its own item.
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void arrearsAndBanDialogs() throws Exception {
        synchronized (device.server.state()) {
            // A balance of 50 together with the black flag is expected to bring up both the
            // arrears and the ban dialog.
            driver().money = new java.math.BigDecimal("50");
            driver().black = true;
        }
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
        device.until("arrears dialog", () -> dialog("您已欠费，请及时充值费用，否则无法接单") != null);
        device.until("ban dialog", () -> dialog("您的账号已被封禁，请联系后台工作人员") != null);
        // Confirming the ban sends the user back to the landing screen and finishes the main
        // screen.
        dialog("您的账号已被封禁，请联系后台工作人员").findViewById(R.id.dialog_positive).performClick();
        assertEquals("com.dorrifen.dxdjapp.activity.login.IndexActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnfinishedOrderResumesOnItsScreen() throws Exception {
        String tradeno;
        synchronized (device.server.state()) {
            State.Order o = device.server.state().newOrder(1, device.driverXh);
            // An order in status 3 marked as the driver's active one is expected to resume on the
            // wait-for-customer screen.
            o.status = 3;
            o.yyd = "汉口火车站";
            // The chained assignment stores the order number both as the active order and in
            // tradeno for the assertions.
            driver().active = tradeno = o.tradeno;
        }
        // what the order's push left on the phone before the restart
        com.blankj.utilcode.util.SPUtils sp = com.blankj.utilcode.util.SPUtils.getInstance();
        sp.put("trade_yyd", "汉口火车站");
        sp.put("trade_tel", "13800000000");
        // The old value "1" must be replaced by the resumed order's number, as checked below.
        sp.put("LogTradeNo", "1");
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
        device.until("resume dialog", () -> dialog("您有一笔未完成的订单") != null);
        dialog("您有一笔未完成的订单").findViewById(R.id.dialog_positive).performClick();
        // peekNextStartedActivity leaves the intent in place, so the assertion after it can still
        // take it.
        device.until("the order's screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(com.dorrifen.dxdjapp.activity.order.WaitCustomersActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The main screen's bt_start button must be enabled after resuming.
        assertTrue(a.findViewById(R.id.bt_start).isEnabled());
        assertEquals(tradeno, sp.getString("tradeno"));
        assertEquals(tradeno, sp.getString("LogTradeNo")); // the trip's track is recorded under the order
        // Resuming an order is also expected to bind the socket service.
        device.until("socket service bound", () -> com.dorrifen.dxdjapp.NsApplication.getInstance().getWebSocketService() != null);
    }

    @Test
    public void theLogsTheServerAsksForAreUploaded() throws Exception {
        // One location, one action and one send record are stored for order T7. The extra send
        // record for T8 must not be uploaded, which is why sendHis expects one entry.
        new com.dorrifen.dxdjapp.bean.LocationHis("定位成功", "LogTradeRun", "RunningActivity", "T7", "30.6,114.2", "1").save();
        com.dorrifen.dxdjapp.base.SLog.action_e("进入行驶页面", "T7", "");
        com.dorrifen.dxdjapp.base.SLog.send_e("T7", "LogTradeRun", "service", "Stomp连接成功", "1", "", "");
        com.dorrifen.dxdjapp.base.SLog.send_e("T8", "LogTradeRun", "service", "other order", "1", "", "");
        synchronized (device.server.state()) {
            // The server's pending request for T7's logs; the main screen is expected to upload
            // them, after which the list is empty.
            device.server.state().logRequests.add("T7");
        }
        Robolectric.buildActivity(MenuActivity.class).setup();
        device.until("log uploaded", () -> {
            synchronized (device.server.state()) {
                return device.server.state().logRequests.isEmpty();
            }
        });
        String upload = null;
        synchronized (device.server.state()) {
            // Keeps the last logged upload request.
            for (String l : device.server.state().logs) if (l.contains("log/upLogInfo")) upload = l;
        }
        // The JSON body starts at the first brace of the logged request.
        com.alibaba.fastjson.JSONObject info = com.alibaba.fastjson.JSON.parseObject(upload.substring(upload.indexOf('{')));
        assertEquals("1", info.getString("upLoad"));
        assertEquals("进入行驶页面", info.getJSONArray("actionHis").getJSONObject(0).getString("actionStr"));
        assertEquals(1, info.getJSONArray("sendHis").size());
        assertEquals(1, info.getJSONArray("locationHis").size());
    }

    @Test
    public void whichUnfinishedOrdersAreResumedAndWhere() throws Exception {
        // a finished-but-unpaid system order (7, trade_from 1) is not resumed; a trip under way (5) opens the trip screen
        synchronized (device.server.state()) {
            // Only the active status-5 order should be offered and should open the running-trip
            // screen.
            device.server.state().newOrder(1, device.driverXh).status = 7;
            State.Order trip = device.server.state().newOrder(1, device.driverXh);
            trip.status = 5;
            driver().active = trip.tradeno;
        }
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
        device.until("resume dialog", () -> dialog("您有一笔未完成的订单") != null);
        dialog("您有一笔未完成的订单").findViewById(R.id.dialog_positive).performClick();
        device.until("the order's screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(com.dorrifen.dxdjapp.activity.order.RunningActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selfCreatedOrdersOpenFromTheMainScreen() throws Exception {
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The little button starts the screen for self-created orders.
        a.findViewById(R.id.little).performClick();
        assertEquals(com.dorrifen.dxdjapp.activity.order.ZJOrderActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
