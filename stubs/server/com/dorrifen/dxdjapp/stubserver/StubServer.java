// The replacement of the driver app's backend (which can't be had), written from the app's side of the contract:
// HTTP (Routes) and the STOMP socket (StompBroker) on one loopback port of okhttp's MockWebServer, state in memory
// (State). Tests start it in-process; start() points the app at it through the system property dxdj.server.
// The tester's side is the Java methods below and the same operations under HTTP /stub/... .
package com.dorrifen.dxdjapp.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.dorrifen.dxdjapp.stubserver.State.Driver;
import static com.dorrifen.dxdjapp.stubserver.State.Order;

public class StubServer {
    public static final String PROPERTY = "dxdj.server";
    private final MockWebServer web = new MockWebServer();
    private final State state = new State();
    private final Routes routes;
    private final StompBroker broker;

    private StubServer() {
        routes = new Routes(this);
        broker = new StompBroker(this);
    }

    /** Starts on a random loopback port and sets dxdj.server to http://127.0.0.1:PORT. */
    public static StubServer start() throws IOException {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        StubServer s = new StubServer();
        s.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return s.dispatch(r);
            }
        });
        s.web.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(PROPERTY, s.url());
        return s;
    }

    public String url() {
        return "http://" + host() + ":" + port();
    }

    String host() {
        return "127.0.0.1";
    }

    int port() {
        return web.getPort();
    }

    public State state() {
        return state;
    }

    public void shutdown() throws IOException {
        System.clearProperty(PROPERTY);
        broker.shutdown();
        web.shutdown();
    }

    // ---------------------------------------------------------------- the tester's side

    /** A registered, audited, active driver with this phone and (plain) password; returns its driverXh. */
    public String addDriver(String phone, String plainPassword) {
        synchronized (state) {
            Driver d = state.driverByPhone(phone);
            if (d == null) d = state.newDriver(phone);
            d.password = State.md5(plainPassword);
            d.registStatus = 3;
            d.registHt = 1;
            d.auditStatus = "6";
            d.name = "司机" + phone.substring(phone.length() - 4);
            d.city = "北京市";
            d.companyId = state.companies.get(d.city)[0];
            d.companyName = state.companies.get(d.city)[1];
            d.money = new BigDecimal("200");
            d.deposit = new BigDecimal("100");
            return d.xh;
        }
    }

    /** The last SMS code sent to the phone (null if none). */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** A customer's system-dispatched order (trade_from 1) at a pickup point, pushed to an online idle driver. */
    public String createOrder(String tradeYyd, double lat, double lng) {
        return createOrder(1, tradeYyd, lat, lng, "", "13800000000", null);
    }

    /**
     * A customer's order. tradeFrom 1 system, 2 designated (to driverXh), 4 merchant call; tradeMdd "" or
     * "name|lng|lat". Dispatched over STOMP at once when a driver is online, else when one comes online.
     */
    public String createOrder(int tradeFrom, String tradeYyd, double lat, double lng, String tradeMdd, String customerPhone, String driverXh) {
        Order o;
        synchronized (state) {
            o = state.newOrder(tradeFrom, tradeFrom == 2 ? driverXh : null);
            o.yyd = tradeYyd;
            o.yydLat = lat;
            o.yydLng = lng;
            o.mdd = tradeMdd == null ? "" : tradeMdd;
            o.customerPhone = customerPhone;
            o.customerXh = state.nextId("");
            o.customerName = "乘客" + customerPhone.substring(Math.max(0, customerPhone.length() - 4));
            if (tradeFrom == 4) {
                o.df = 5;
                o.sys = 3;
            }
        }
        dispatch();
        return o.tradeno;
    }

    /** The customer cancels (status 9, pushed to the driver); false once the order is finished or cancelled. */
    public boolean cancelOrderAsCustomer(String tradeno) {
        return cancel(tradeno, 9);
    }

    /** The platform cancels (status 13, pushed to the driver). */
    public boolean cancelOrderAsSystem(String tradeno) {
        return cancel(tradeno, 13);
    }

    private boolean cancel(String tradeno, int status) {
        synchronized (state) {
            Order o = state.orders.get(tradeno);
            if (o == null || o.status == 8 || State.cancelled(o)) return false;
            String driver = o.driverXh;
            state.cancel(o, status, status == 9 ? "乘客取消" : "系统取消");
            if (driver != null) broker.push(driver, new JSONObject().fluentPut("status", status));
            return true;
        }
    }

    /** The customer pays online; when the driver has asked for online payment the order ends (8, pushed). */
    public boolean markPaidByCustomer(String tradeno) {
        synchronized (state) {
            Order o = state.orders.get(tradeno);
            boolean finished = state.customerPays(o);
            if (finished) broker.push(o.driverXh, new JSONObject().fluentPut("status", 8));
            return o != null && o.customerPaid;
        }
    }

    /** WeChat confirms a recharge; until then queryConfirmPay answers unpaid. */
    public boolean confirmWxPayment(String outTradeNo) {
        synchronized (state) {
            State.Recharge rc = state.recharges.get(outTradeNo);
            if (rc != null) rc.paidByWx = true;
            return rc != null;
        }
    }

    /** The server drops the driver's socket; false when none is open. */
    public boolean dropSocket(String driverXh) {
        return broker.drop(driverXh);
    }

    /** True once the driver's socket has subscribed to its order channel (/user/topic/ws). */
    public boolean isListening(String driverXh) {
        return broker.listening(driverXh);
    }

    public void addNotice(String title, String msg) {
        synchronized (state) {
            State.Notice n = new State.Notice();
            n.title = title;
            n.msg = msg;
            n.insTime = System.currentTimeMillis();
            state.notices.add(n);
        }
    }

    // ---------------------------------------------------------------- dispatch

    /** Offers each waiting order to one online, idle, listening driver who hasn't declined it. */
    void dispatch() {
        synchronized (state) {
            for (Order o : state.orders.values()) {
                if (o.status != 1 || o.tradeFrom == 3 || offeredTo(o) != null) continue;
                for (Driver d : state.drivers.values()) {
                    if (!d.online || d.offered != null || d.active != null || d.black || !"6".equals(d.auditStatus)
                            || d.money.compareTo(d.deposit) < 0 || o.declinedBy.contains(d.xh) || !broker.listening(d.xh)
                            || o.tradeFrom == 2 && !d.xh.equals(o.driverXh)) continue;
                    d.offered = o.tradeno;
                    o.driverXh = d.xh;
                    o.pdsj = System.currentTimeMillis();
                    broker.push(d.xh, newOrderPush(o));
                    break;
                }
            }
        }
    }

    private Driver offeredTo(Order o) {
        for (Driver d : state.drivers.values()) if (o.tradeno.equals(d.offered)) return d;
        return null;
    }

    JSONObject newOrderPush(Order o) {
        JSONObject j = new JSONObject(true).fluentPut("trade_from", o.tradeFrom).fluentPut("tradeno", o.tradeno)
                .fluentPut("trade_yyd", o.yyd).fluentPut("trade_tel", o.customerPhone)
                .fluentPut("trade_yyd_lat", String.valueOf(o.yydLat)).fluentPut("trade_yyd_lng", String.valueOf(o.yydLng))
                .fluentPut("trade_yysj", Routes.time(o.yysj, "yyyy-MM-dd'T'HH:mm:ss"))
                .fluentPut("tradeInfoTime", new JSONObject().fluentPut("trade_pdsj", Routes.time(o.pdsj, "yyyy-MM-dd HH:mm:ss")))
                .fluentPut("status", 1);
        if (o.tradeFrom != 3) j.put("trade_user", o.customerXh);
        if (o.tradeFrom == 1) j.put("bxyhqid", o.bxyhqid);
        return j;
    }

    // ---------------------------------------------------------------- HTTP

    private MockResponse dispatch(RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        String path = url.encodedPath().substring(1);
        if (path.startsWith("ws/websocket")) {
            String user = String.valueOf(url.queryParameter("user"));
            return new MockResponse().withWebSocketUpgrade(broker.session(user.startsWith("app") ? user.substring(3) : user));
        }
        if (path.startsWith("stub/")) return stub(r, path.substring(5));
        if (path.startsWith("dxdj-modules-android/")) path = path.substring("dxdj-modules-android/".length());
        return routes.handle(r, path);
    }

    private MockResponse stub(RecordedRequest r, String op) {
        String text = r.getBody().readString(StandardCharsets.UTF_8);
        JSONObject p = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        HttpUrl url = r.getRequestUrl();
        for (String name : url.queryParameterNames()) p.put(name, url.queryParameter(name));
        JSONObject out = new JSONObject(true);
        switch (op) {
            case "driver":
                out.put("driverXh", addDriver(p.getString("phone"), p.getString("password")));
                break;
            case "sms":
                out.put("code", lastSmsCode(p.getString("phone")));
                break;
            case "order":
                out.put("tradeno", createOrder(p.getIntValue("trade_from") == 0 ? 1 : p.getIntValue("trade_from"), p.getString("trade_yyd"),
                        p.getDoubleValue("lat"), p.getDoubleValue("lng"), p.getString("trade_mdd"),
                        p.getString("trade_tel") == null ? "13800000000" : p.getString("trade_tel"), p.getString("driverXh")));
                break;
            case "order/cancel":
                out.put("ok", cancelOrderAsCustomer(p.getString("tradeno")));
                break;
            case "order/systemCancel":
                out.put("ok", cancelOrderAsSystem(p.getString("tradeno")));
                break;
            case "order/paid":
                out.put("ok", markPaidByCustomer(p.getString("tradeno")));
                break;
            case "wxpay/confirm":
                out.put("ok", confirmWxPayment(p.getString("out_trade_no")));
                break;
            case "notice":
                addNotice(p.getString("title"), p.getString("msg"));
                out.put("ok", true);
                break;
            default:
                return new MockResponse().setResponseCode(404);
        }
        return Routes.json(out);
    }
}
