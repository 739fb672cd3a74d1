/*
 * Robolectric tests of going online and of pushed orders on the listening and pay screens: accept,
 * timeout, customer cancel, stopping, and the sounds played. Each test gets a new Device, shut
 * down afterwards. Its server field is the stub server, and its driverXh names the logged-in
 * driver. Server state is read inside synchronized blocks on the state object. Helpers start the
 * socket service and the screen, push an order through the server, and wait for the countdown
 * label. Other helpers search the frames the server received by type and tradeno.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MainScreenTest;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.service.Device;
import com.dorrifen.dxdjapp.stubserver.State;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 going online, J25 a pushed order (accept, timeout, customer cancel), J26 stop listening, J27 an order on the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {
    private Device device;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        device = new Device();
    }

    @After
    public void tearDown() throws Exception {
        device.shutdown();
    }

    private State.Driver driver() {
        // Looks up the test's driver by the xh the Device holds. Callers wrap it in a lock when
        // reading fields that change.
        return device.server.state().drivers.get(device.driverXh);
    }

    private State.Order order(String tradeno) {
        synchronized (device.server.state()) {
            return device.server.state().orders.get(tradeno);
        }
    }

    private boolean listening() {
        synchronized (device.server.state()) {
            // True only once the driver is marked online and the server has a listener for its xh.
            // Both are read under one lock, so they are seen together.
            return driver().online && device.server.isListening(device.driverXh);
        }
    }

    private boolean sent(String type, String tradeno) {
        synchronized (device.server.state()) {
            // Scans every received frame parsed as JSON. A frame lacking type or tradeno yields
            // null there, and equals(null) is false, so it never matches.
            for (String m : device.server.state().received) {
                JSONObject j = JSON.parseObject(m);
                if (type.equals(j.getString("type")) && tradeno.equals(j.getString("tradeno"))) return true;
            }
        }
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(Activity a, int titleLayout) {
        // Reads the title view inside the included layout with the given id, not the activity's
        // own title.
        return ((TextView) a.findViewById(titleLayout).findViewById(R.id.title)).getText().toString();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued while waiting. The intent is then
        // taken, its target checked and the screen built from it, so the new screen gets the same
        // extras.
        device.until(type.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The listening screen as MenuActivity opens it: socket service started, then the screen. */
    private WaitForOrderActivity listen() throws InterruptedException {
        // The socket service is started before the screen is built.
        NsApplication.getInstance().startWebSocketService(app);
        WaitForOrderActivity w = Robolectric.buildActivity(WaitForOrderActivity.class,
                new Intent(app, WaitForOrderActivity.class).putExtra("trade_from", 1)).setup().get();
        device.until("listening", this::listening);
        return w;
    }

    private String pushedOrder(WaitForOrderActivity w) throws InterruptedException {
        // The order gets fixed coordinates and an address. The listening screen must switch to the
        // offer, whose button label begins with the countdown text.
        String tradeno = device.server.createOrder("汉口火车站", 30.6180, 114.2560);
        device.until("countdown", () -> text(w, R.id.cancel_order).startsWith("接单("));
        assertEquals("收到派单", title(w, R.id.wait_for_order_title));
        assertEquals("汉口火车站", text(w, R.id.wait_system_order));
        return tradeno;
    }

    @Test
    public void goingOnlineOpensTheListeningScreen() throws Exception {
        // Background location starts denied, so the first tap shows the explanation dialog and
        // starts no screen.
        shadowOf(app).denyPermissions(ACCESS_BACKGROUND_LOCATION);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        device.until("start enabled", () -> menu.findViewById(R.id.bt_start).isEnabled());
        menu.findViewById(R.id.bt_start).performClick();
        device.until("permission dialog", () -> MainScreenTest.dialog("稍后会进行后台定位权限申请\r\n请一定\"允许\"定位权限已保证您定位的正常") != null);
        assertNull(shadowOf(menu).peekNextStartedActivity());
        // Dismissing the dialog must request the background location permission.
        MainScreenTest.dialog("稍后会进行后台定位权限申请\r\n请一定\"允许\"定位权限已保证您定位的正常").findViewById(R.id.dialog_negative).performClick();
        assertEquals(ACCESS_BACKGROUND_LOCATION, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(ACCESS_BACKGROUND_LOCATION);
        // Delivers a granted result (0 is PackageManager.PERMISSION_GRANTED) with request code 1.
        // The second tap then opens the listening screen.
        menu.onRequestPermissionsResult(1, new String[]{ACCESS_BACKGROUND_LOCATION}, new int[]{0});
        menu.findViewById(R.id.bt_start).performClick();
        WaitForOrderActivity w = next(menu, WaitForOrderActivity.class);
        device.until("listening", this::listening);
        // Going online is complete once SPUtils holds workstatus "1".
        device.until("work committed", () -> "1".equals(SPUtils.getInstance().getString("workstatus")));
        assertEquals("听单中", title(w, R.id.wait_for_order_title));
        assertEquals("取消听单", text(w, R.id.cancel_order));
        assertTrue(NsApplication.getInstance().getWebSocketService() != null);
    }

    @Test
    public void acceptingAPushedOrder() throws Exception {
        WaitForOrderActivity w = listen();
        String tradeno = pushedOrder(w);
        TradeInfo again = new TradeInfo();                                   // an order offered while the countdown runs
        again.setTrade_from(1);
        again.setStatus(1);
        again.setTrade_yyd("汉口火车站");
        EventBus.getDefault().post(again);
        // Moves the looper clock 20 s without real waiting. A single countdown from 30 leaves 30 -
        // 20 = 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("接单(10秒)", text(w, R.id.cancel_order));              // one countdown, from 30
        w.findViewById(R.id.cancel_order).performClick();
        ToYydActivity toYyd = next(w, ToYydActivity.class);
        // The accept frame may reach the server after the next screen opens, so it is awaited. The
        // server then reports order status 2, and the app stores the trade number as LogTradeNo.
        device.until("accept frame", () -> sent("accept", tradeno));
        assertEquals(2, order(tradeno).status);
        assertEquals(tradeno, SPUtils.getInstance().getString("LogTradeNo"));
        assertEquals("汉口火车站", text(toYyd, R.id.tv_yyd));
    }

    @Test
    public void aPushedOrderLeftAloneTimesOut() throws Exception {
        WaitForOrderActivity w = listen();
        String tradeno = pushedOrder(w);
        // 31 s passes the 30 s countdown by one second. The further one-second idle lets the
        // return to MenuActivity run before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        device.until("rejected", () -> "超时未接单,已被视为拒单,即将返回主页面".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MenuActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        // The timeout must be recorded on the server as a decline by this driver, and the stored
        // tradeno must be cleared.
        assertTrue(order(tradeno).declinedBy.contains(device.driverXh));
        assertEquals("", SPUtils.getInstance().getString("tradeno"));
    }

    @Test
    public void theCustomerCancelsDuringTheCountdown() throws Exception {
        WaitForOrderActivity w = listen();
        String tradeno = pushedOrder(w);
        System.setProperty("dxdj.server", "http://127.0.0.1:1");            // the accept cannot reach the server
        w.findViewById(R.id.cancel_order).performClick();
        device.until("accept failed", () -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The server URL is restored once the failure toast shows, before the customer cancels, so
        // later requests reach the stub again.
        System.setProperty("dxdj.server", device.server.url());
        device.server.cancelOrderAsCustomer(tradeno);
        device.until("listening again", () -> "取消听单".equals(text(w, R.id.cancel_order)));
        assertEquals("听单中", title(w, R.id.wait_for_order_title));
        device.until("toast", () -> "客户已取消订单,正在等待系统重新派单".equals(ShadowToast.getTextOfLatestToast()));
        // A second order after the cancel must be offered on the same screen and become the stored
        // tradeno.
        String second = device.server.createOrder("武汉天地", 30.6050, 114.2980);
        device.until("next order offered", () -> text(w, R.id.cancel_order).startsWith("接单("));
        assertEquals("武汉天地", text(w, R.id.wait_system_order));
        assertEquals(second, SPUtils.getInstance().getString("tradeno"));
    }

    @Test
    public void stoppingListening() throws Exception {
        WaitForOrderActivity w = listen();
        w.findViewById(R.id.cancel_order).performClick();
        device.until("confirm dialog", () -> MainScreenTest.dialog("确认取消听单吗？") != null);
        // Confirming must return to MenuActivity and finish this screen. It must also mark the
        // driver offline, send an end frame for the stored tradeno and stop the socket service,
        // whose class name Device records.
        MainScreenTest.dialog("确认取消听单吗？").findViewById(R.id.dialog_positive).performClick();
        next(w, MenuActivity.class);
        assertTrue(w.isFinishing());
        synchronized (device.server.state()) {
            assertFalse(driver().online);
        }
        device.until("end frame", () -> sent("end", SPUtils.getInstance().getString("tradeno")));
        assertTrue(device.stopped.contains("com.dorrifen.dxdjapp.service.StompService_A"));
    }

    @Test
    public void anOrderPushedOnThePayScreen() throws Exception {
        // Starts the socket service, then opens the pay screen with its price extras, as the end
        // of a trip does.
        NsApplication.getInstance().startWebSocketService(app);
        synchronized (device.server.state()) {
            driver().online = true; // the finished trip left the driver online
        }
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, new Intent(app, PayOrderActivity.class)
                .putExtra("totalprice", "100").putExtra("driverprice", "78").putExtra("bxf", "2")).setup().get();
        device.until("listening", this::listening);
        String tradeno = device.server.createOrder("汉口火车站", 30.6180, 114.2560);
        // An order pushed while the pay screen shows must open WaitingForReceiptActivity rather
        // than the listening screen.
        WaitingForReceiptActivity w = next(pay, WaitingForReceiptActivity.class);
        assertEquals("汉口火车站", text(w, R.id.trade_yyd));
        device.until("countdown", () -> text(w, R.id.bt_start).startsWith("请接单("));
        w.findViewById(R.id.bt_start).performClick();
        next(w, ToYydActivity.class);
        assertEquals(2, order(tradeno).status);
        device.until("accept frame", () -> sent("accept", tradeno));
        assertEquals(tradeno, SPUtils.getInstance().getString("LogTradeNo"));
    }

    /** The loop argument of each time the sound was played. */
    private static java.util.List<Integer> loops(int sound) {
        // Reads SoundPoolHelper's static soundPool field by reflection, so its shadow can list
        // every playback of a resource.
        android.media.SoundPool pool = org.robolectric.util.ReflectionHelpers.getStaticField(com.dorrifen.dxdjapp.util.SoundPoolHelper.class, "soundPool");
        java.util.List<Integer> loops = new java.util.ArrayList<>();
        for (org.robolectric.shadows.ShadowSoundPool.Playback p : shadowOf(pool).getResourcePlaybacks(sound)) {
            loops.add(p.loop);
        }
        return loops;
    }

    @Test
    public void soundPrompts() throws Exception {
        // J39: customer paid (once), new order (looping until answered), order cancelled (looping until the dialog)
        NsApplication.getInstance().startWebSocketService(app);
        String paid;
        synchronized (device.server.state()) {
            // Creates an order already bound to this driver and sets its status and payType before
            // the pay screen opens.
            State.Order o = device.server.state().newOrder(1, device.driverXh);
            o.status = 7;
            o.payType = 2;
            paid = o.tradeno;
        }
        org.robolectric.android.controller.ActivityController<PayOrderActivity> payScreen = Robolectric.buildActivity(PayOrderActivity.class,
                new Intent(app, PayOrderActivity.class).putExtra("totalprice", "100").putExtra("driverprice", "78").putExtra("bxf", "2")).setup();
        PayOrderActivity pay = payScreen.get();
        device.until("subscribed", () -> device.server.isListening(device.driverXh));
        // Playbacks are counted before each step, so only plays caused by that step are checked.
        int paidBefore = loops(R.raw.sound_paid).size();
        device.server.markPaidByCustomer(paid);
        device.until("paid", () -> "客人已支付".equals(title(pay, R.id.pay_order_titles)));
        assertEquals(paidBefore + 1, loops(R.raw.sound_paid).size());
        // SoundPool loop 0 plays once. The -1 checked for the new-order and cancel sounds repeats
        // until stopped.
        assertEquals(0, (int) loops(R.raw.sound_paid).get(paidBefore));
        assertNull(shadowOf(pay).peekNextStartedActivity()); // the paid screen stays
        payScreen.pause().stop().destroy(); // the driver leaves the pay screen

        WaitForOrderActivity w = listen();
        int orderBefore = loops(R.raw.sound_new_order).size();
        String tradeno = pushedOrder(w);
        assertEquals(-1, (int) loops(R.raw.sound_new_order).get(orderBefore));
        w.findViewById(R.id.cancel_order).performClick();
        next(w, ToYydActivity.class);
        // Waits until the server records the accept, so the cancel applies to an accepted order.
        device.until("accepted", () -> order(tradeno).status == 2);
        int cancelBefore = loops(R.raw.sound_cancel).size();
        device.server.cancelOrderAsCustomer(tradeno);
        device.until("cancel sound", () -> loops(R.raw.sound_cancel).size() > cancelBefore);
        assertEquals(-1, (int) loops(R.raw.sound_cancel).get(cancelBefore));
    }

    @Test
    public void acceptingAnOrderTheCustomerCancelledMeanwhile() throws Exception {
        WaitForOrderActivity w = listen();
        String tradeno = pushedOrder(w);
        synchronized (device.server.state()) {
            order(tradeno).status = 9; // cancelled, and the push never arrived
        }
        // Accepting must show the cancelled dialog without ever sending an accept frame.
        w.findViewById(R.id.cancel_order).performClick();
        device.until("cancelled dialog", () -> MainScreenTest.dialog("客户已取消订单,请重新等待系统派单") != null);
        assertFalse(sent("accept", tradeno));
        MainScreenTest.dialog("客户已取消订单,请重新等待系统派单").findViewById(R.id.dialog_positive).performClick();
        // Confirming the dialog must reopen the listening screen and finish this one.
        assertEquals(WaitForOrderActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        assertTrue(w.isFinishing());
    }

    @Test
    public void theCustomerCancelsTheOrderOfferedOnThePayScreen() throws Exception {
        NsApplication.getInstance().startWebSocketService(app);
        synchronized (device.server.state()) {
            driver().online = true;
        }
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, new Intent(app, PayOrderActivity.class)
                .putExtra("totalprice", "100").putExtra("driverprice", "78").putExtra("bxf", "2")).setup().get();
        device.until("listening", this::listening);
        String tradeno = device.server.createOrder("汉口火车站", 30.6180, 114.2560);
        WaitingForReceiptActivity w = next(pay, WaitingForReceiptActivity.class);
        // Makes the accept fail as on the listening screen. Here the later cancel must move to
        // WaitForOrderActivity and finish the receipt screen.
        System.setProperty("dxdj.server", "http://127.0.0.1:1");            // the accept cannot reach the server
        w.findViewById(R.id.bt_start).performClick();
        device.until("accept failed", () -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("dxdj.server", device.server.url());
        device.server.cancelOrderAsCustomer(tradeno);
        next(w, WaitForOrderActivity.class);
        assertTrue(w.isFinishing());
        assertTrue(ShadowToast.showedToast("客户已取消订单,正在等待系统重新派单"));
    }
}
