/*
 * Starts StompService_A, and in one test the older StompService, through Robolectric against
 * StubServer, and checks what crosses the socket in both directions. Events is registered on the
 * default EventBus in setUp and unregistered in tearDown. tearDown also disconnects the service
 * held in service before the server shuts down. await polls a condition while idling the main
 * looper, since callbacks and toasts run there. The driver id and last position are put in SPUtils
 * before each start, and the first test checks that the sent location matches them.
 */
package com.dorrifen.dxdjapp.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live socket service connects to the server, hands a pushed order to EventBus and sends its location. */
@RunWith(RobolectricTestRunner.class)
public class StompServiceATest {
    private StubServer server;
    private ServiceController<StompService_A> service;
    /**
     * Collects pushed orders. It stays registered on EventBus.getDefault() for the whole of each
     * test.
     */
    private final Events events = new Events();

    public static class Events {
        /**
         * A subscriber method without a thread mode runs on the posting thread. The test reads
         * this list only after await has seen it non-empty.
         */
        final List<TradeInfo> received = new ArrayList<>();

        @Subscribe
        public void on(TradeInfo tradeInfo) {
            received.add(tradeInfo);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(events);
        // service stays null in the test that builds only the older StompService, and that test
        // destroys its own service.
        if (service != null) service.get().disconnectStomp();
        server.shutdown();
    }

    /**
     * Polls every 20 ms for up to 15 s, then checks the condition once more, so a timeout fails as
     * a plain assertion.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !condition.call() && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void pushedOrderReachesEventBusAndLocationReachesServer() throws Exception {
        String driverXh = server.addDriver("13900000002", "secret");
        SPUtils.getInstance().put("driverXh", driverXh);
        // These stored values feed the service's location message. Latitude 39.91 is checked later
        // both as the sent string and as the server's parsed double.
        SPUtils.getInstance().put("longitude", "116.40");
        SPUtils.getInstance().put("latitude", "39.91");
        SPUtils.getInstance().put("bearing", "0.0");
        SPUtils.getInstance().put("speed", "0.0");

        // Robolectric's MediaPlayer plays only media it has been told about: the service's silent loop
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.jingyin), new ShadowMediaPlayer.MediaInfo());
        // create followed by startCommand with startId 1 makes the service connect. The driver
        // counts as connected once the server marks it online.
        service = Robolectric.buildService(StompService_A.class).create().startCommand(0, 1);
        await(() -> server.state().drivers.get(driverXh).online);

        // The server pushes the new order over the driver's socket, and the service must forward
        // it to EventBus as a TradeInfo.
        String tradeno = server.createOrder("天安门广场", 39.9087, 116.3975);
        await(() -> !events.received.isEmpty());
        TradeInfo order = events.received.get(0);
        assertEquals(tradeno, order.getTradeno());
        assertEquals("天安门广场", order.getTrade_yyd());
        // A freshly pushed order must arrive with status 1 and the customer number the server
        // assigned to it.
        assertEquals(Integer.valueOf(1), order.getStatus());
        assertEquals(server.state().orders.get(tradeno).customerXh, order.getCustomer_xh());

        // Location messages are sent on the service's own schedule, so this waits for the first
        // received message containing the location type.
        await(() -> server.state().received.stream().anyMatch(m -> m.contains("\"location\"")));
        String sent = server.state().received.stream().filter(m -> m.contains("\"location\"")).findFirst().get();
        JSONObject location = JSON.parseObject(sent);
        assertEquals(driverXh, location.getString("driver"));
        assertEquals("39.91", location.getString("latitude"));
        // The server also records the position it parsed from the message, compared within 1e-9.
        assertEquals(39.91, server.state().drivers.get(driverXh).lat, 1e-9);
    }

    @Test
    public void aSecondStartReplacesTheSocketWithoutADrop() throws Exception {
        String driverXh = server.addDriver("13900000003", "secret");
        SPUtils.getInstance().put("driverXh", driverXh);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.jingyin), new ShadowMediaPlayer.MediaInfo());
        service = Robolectric.buildService(StompService_A.class).create().startCommand(0, 1);
        await(() -> server.isListening(driverXh));
        // A second start on the running service replaces its socket. The driver must not appear
        // dropped, so no reconnect toast may be shown.
        service.startCommand(0, 2);
        // A fixed 4 s deadline. await here only pumps the looper until that time has passed.
        long end = System.currentTimeMillis() + 4000;
        await(() -> System.currentTimeMillis() > end); // the replaced socket's close and a few checks
        assertFalse(ShadowToast.showedToast("网络异常，已断开连接,正在重新连接"));
        assertTrue(server.isListening(driverXh));
    }

    @Test
    public void theOlderServiceStartsTwiceAndGetInstanceSendsThroughIt() throws Exception {
        String driverXh = server.addDriver("13900000004", "secret");
        SPUtils.getInstance().put("driverXh", driverXh);
        ServiceController<StompService> old = Robolectric.buildService(StompService.class).create().startCommand(0, 1);
        await(() -> server.isListening(driverXh));
        // A second start of the older service must leave getInstance returning this same instance.
        old.startCommand(0, 2);
        assertSame(old.get(), StompService.getInstance());
        // An order-status message sent through the static instance must reach the server over the
        // socket opened by the first start.
        StompService.getInstance().sendStompOrderStatus(new org.json.JSONObject().put("driver", driverXh).put("type", "reject"));
        await(() -> server.state().received.stream().anyMatch(m -> m.contains("\"reject\"")));
        // Destroyed here because tearDown only disconnects the service held in the service field.
        old.destroy();
    }
}
