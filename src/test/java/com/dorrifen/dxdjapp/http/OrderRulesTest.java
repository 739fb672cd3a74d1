/*
 * Checks the order rules the order screens rely on, calling the server through the app's Retrofit
 * ApiService. A single test takes one order through login, the socket offer, acceptance, pickup,
 * the uploaded track, fare, cash payment and wallet balance, checking each step's reply, including
 * steps sent too early. A second order is then cancelled by the customer to check the push, the
 * isCancel reply and a refused accept. Each test gets a fresh stub server, and the socket, if one
 * was opened, is closed before the server stops.
 */
package com.dorrifen.dxdjapp.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.bean.LocationRun;
import com.dorrifen.dxdjapp.global.Constant;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.stubserver.StubServer;
import com.dorrifen.dxdjapp.util.MD5PasswordEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The order rules the order screens rest on, through the app's own ApiService: steps out of order are refused,
 * the fare comes from the uploaded track and waiting time, the cash payment charges the wallet, and a
 * customer's cancel shows in isCancel.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
    private StubServer server;
    private ApiService api;
    private StompClient socket;

    @Before
    public void setUp() throws Exception {
        // The server is started before the service is made, so the service's requests reach it.
        server = StubServer.start();
        api = RetrofitManager.getInstance().createService(ApiService.class);
    }

    @After
    public void tearDown() throws Exception {
        // The socket is opened only inside a test, so it may still be null here.
        if (socket != null) socket.disconnect();
        server.shutdown();
    }

    /**
     * Builds a request body from alternating key and value arguments; keys must be Strings, and an
     * odd count throws on the last index.
     */
    private static Map<String, Object> body(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Blocks for the single reply and fails with the server's message unless the code is 200, then
     * returns the response part.
     */
    private JSONObject call(rx.Observable<HttpResult<JSONObject>> o) {
        HttpResult<JSONObject> r = o.toBlocking().single();
        assertEquals(r.getMessage(), 200, r.getCode());
        return r.getResponse();
    }

    /**
     * Builds one track point for an order, with coordinates as strings.
     */
    private static LocationRun point(String tradeno, String lat, String lng) {
        LocationRun p = new LocationRun();
        p.setTradeno(tradeno);
        p.setLatitudestr(lat);
        p.setLongitudestr(lng);
        return p;
    }

    @Test
    public void orderStepsFareWalletAndCancel() throws Exception {
        String xh = server.addDriver("13900000003", "secret");
        // The password is sent MD5-encoded.
        Map<String, Object> login = body("driverPhone", "13900000003", "driverPassword", MD5PasswordEncoder.encode("secret"), "device", "d");
        Driver driver = api.loginDriver(login).toBlocking().single().getResponse();
        // The token is stored in preferences for the calls that follow.
        SPUtils.getInstance().put("token", driver.getToken());
        // on line: the socket subscribes to the order channel, then the waiting order is offered
        socket = Stomp.over(Stomp.ConnectionProvider.OKHTTP, Constant.host("wss://driver-service.example") + "/ws/websocket?user=app" + xh);
        List<String> pushes = new ArrayList<>();
        // The order topic is subscribed from the socket's lifecycle callback, once the connection
        // reports an event.
        socket.lifecycle().subscribe(e -> socket.topic("/user/topic/ws").subscribe(m -> pushes.add(m.getPayload())));
        socket.connect(new ArrayList<>());
        String tradeno = server.createOrder("起点", 39.90, 116.40);
        // Waits up to ten seconds, checking every 20 ms, for the first push.
        for (long end = System.currentTimeMillis() + 10000; pushes.isEmpty() && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertEquals(tradeno, JSON.parseObject(pushes.get(0)).getString("tradeno"));

        Map<String, Object> order = body("tradeno", tradeno);
        // Finishing the trip before accepting returns "notstarted" instead of a fare.
        assertEquals("notstarted", call(api.runningUpdateDriverStatusAndGenerateOrderAmount(body("tradeno", tradeno, "lat", "39.9", "lng", "116.5"))).getString("type"));
        assertEquals(1, (int) call(api.waitCustomer(order)).getInteger("status"));     // not accepted yet
        assertEquals(0, (int) call(api.acceptOrder(order)).getInteger("status"));
        // Code 1008 comes back while the trip has no fare; call() is not used, since it would fail
        // on a code other than 200.
        assertEquals(1008, api.getTradeInfoFee(order).toBlocking().single().getCode()); // no fare before the trip
        // Arrival is reported at the order's own pickup coordinates.
        assertEquals(0, (int) call(api.queryCustomer(body("tradeno", tradeno, "lat", "39.90", "lng", "116.40"))).getInteger("status"));
        assertEquals(0, (int) call(api.waitCustomer(order)).getInteger("status"));
        // the track: 0.1 degree of latitude north, about 11.12 km
        api.upLocation(Arrays.asList(point(tradeno, "39.90", "116.40"), point(tradeno, "40.00", "116.40"))).toBlocking().single();
        // Finishing the trip at the track's last point now succeeds.
        assertEquals("success", call(api.runningUpdateDriverStatusAndGenerateOrderAmount(body("tradeno", tradeno, "lat", "40.00", "lng", "116.40"))).getString("type"));

        JSONObject fee = call(api.getTradeInfoFee(order));
        // 11.12 km less the first 3 leaves 8.12, counted as 9 started km, so 20 + 9 × 3 = 47.
        assertEquals("47", fee.getString("price"));        // 20 for 3 km, then 3 for each started km: 9 km
        assertEquals("里程:11.12,起步:3", fee.getJSONArray("data").getJSONObject(1).getString("fee_detail"));
        HashMap<String, String> pay = api.updateDriverStatusAndGenerateDriverAmount(body("tradeno", tradeno, "status", 8, "paytype", 3)).toBlocking().single().getResponse();
        assertEquals("47", pay.get("totalprice"));
        assertEquals("36", pay.get("driverprice"));        // less 20 % (9) and insurance (2)
        Map<String, String> none = new HashMap<>();
        // compareTo ignores scale, so a balance of 189 with any number of decimals passes.
        assertEquals(0, new java.math.BigDecimal("189").compareTo(api.getDriverCountAndMoney(none).toBlocking().single().getResponse().getDriver_money()));
        assertTrue(!server.cancelOrderAsCustomer(tradeno));  // a paid order can't be cancelled

        String second = server.createOrder("第二单", 39.95, 116.45);
        // The second order's push must arrive before it is cancelled, so the cancel push is the
        // third.
        for (long end = System.currentTimeMillis() + 10000; pushes.size() < 2 && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertTrue(server.cancelOrderAsCustomer(second));
        for (long end = System.currentTimeMillis() + 10000; pushes.size() < 3 && System.currentTimeMillis() < end; ) Thread.sleep(20);
        // The customer's cancel is pushed with status 9.
        assertEquals(9, (int) JSON.parseObject(pushes.get(2)).getInteger("status"));
        assertEquals(9, (int) call(api.isCancel(body("tradeno", second))).getInteger("status"));
        // Accepting a cancelled order is refused with status 1.
        assertEquals(1, (int) call(api.acceptOrder(body("tradeno", second))).getInteger("status"));
        // After the cancel the driver is no longer offered any order.
        assertNull(server.state().drivers.get(xh).offered);
    }
}
