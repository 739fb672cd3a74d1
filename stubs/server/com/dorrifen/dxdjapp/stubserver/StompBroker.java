// Part of the replacement of the driver app's backend (which can't be had), written from the app's side of the
// contract: the STOMP 1.2 socket at /ws/websocket?user=app<driverXh>. It answers CONNECT with CONNECTED and
// beats the heart as negotiated, keeps SUBSCRIBEs, takes the app's SENDs to /app/android (location, accept,
// end, create, cancel, arrival, running, dest, pay, reject) into State, and pushes MESSAGEs on /user/topic/ws.
package com.dorrifen.dxdjapp.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

import static com.dorrifen.dxdjapp.stubserver.State.Driver;
import static com.dorrifen.dxdjapp.stubserver.State.Order;

class StompBroker {
    static final String USER_TOPIC = "/user/topic/ws";
    private static final int SERVER_BEAT = 1000;
    private final StubServer server;
    private final State state;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final ScheduledExecutorService beats = Executors.newSingleThreadScheduledExecutor();
    private final AtomicInteger messageIds = new AtomicInteger();

    StompBroker(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    WebSocketListener session(String driverXh) {
        return new Session(driverXh);
    }

    /** Whether the driver's socket is subscribed to the order channel. */
    boolean listening(String driverXh) {
        Session s = sessions.get(driverXh);
        return s != null && s.subscriptions.containsKey(USER_TOPIC);
    }

    boolean push(String driverXh, JSONObject payload) {
        Session s = sessions.get(driverXh);
        String id = s == null ? null : s.subscriptions.get(USER_TOPIC);
        if (id == null) return false;
        List<StompHeader> h = new ArrayList<>();
        h.add(new StompHeader("destination", USER_TOPIC));
        h.add(new StompHeader("subscription", id));
        h.add(new StompHeader("message-id", "m-" + messageIds.incrementAndGet()));
        h.add(new StompHeader("content-type", "application/json;charset=UTF-8"));
        return s.ws.send(new StompMessage("MESSAGE", h, payload.toJSONString()).compile());
    }

    /** Closes the driver's socket from the server's side, as a restart or a network cut would. */
    boolean drop(String driverXh) {
        Session s = sessions.remove(driverXh);
        if (s != null) s.ws.close(1001, "going away");
        return s != null;
    }

    void shutdown() {
        beats.shutdownNow();
        for (Session s : sessions.values()) s.ws.close(1001, "server shutdown");
    }

    private class Session extends WebSocketListener {
        final String driverXh;
        final Map<String, String> subscriptions = new ConcurrentHashMap<>(); // destination -> subscription id
        WebSocket ws;
        ScheduledFuture<?> beat;

        Session(String driverXh) {
            this.driverXh = driverXh;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            ws = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (String part : text.split("\u0000")) {
                StompMessage frame = StompMessage.from(part);
                if (frame != null) frame(frame);
            }
        }

        private void frame(StompMessage f) {
            switch (f.getStompCommand()) {
                case "CONNECT":
                case "STOMP": {
                    Driver d = state.drivers.get(driverXh);
                    if (d == null) {
                        error("unknown user app" + driverXh);
                        return;
                    }
                    Session old = sessions.put(driverXh, this);
                    if (old != null && old != this) old.ws.close(1000, "replaced");
                    long clientWants = 0;
                    String hb = f.findHeader("heart-beat");
                    if (hb != null && hb.contains(",")) clientWants = Long.parseLong(hb.split(",")[1].trim());
                    List<StompHeader> h = new ArrayList<>();
                    h.add(new StompHeader("version", "1.2"));
                    h.add(new StompHeader("heart-beat", SERVER_BEAT + "," + SERVER_BEAT));
                    h.add(new StompHeader("user-name", "app" + driverXh));
                    ws.send(new StompMessage("CONNECTED", h, null).compile());
                    if (clientWants > 0) {
                        long every = Math.max(SERVER_BEAT, clientWants);
                        beat = beats.scheduleAtFixedRate(() -> ws.send("\n"), every, every, TimeUnit.MILLISECONDS);
                    }
                    return;
                }
                case "SUBSCRIBE":
                    subscriptions.put(f.findHeader("destination"), f.findHeader("id"));
                    if (USER_TOPIC.equals(f.findHeader("destination"))) {
                        synchronized (state) {
                            Driver d = state.drivers.get(driverXh);
                            d.online = true;
                            // an offer made while the socket was away is made again
                            if (d.offered != null) push(driverXh, server.newOrderPush(state.orders.get(d.offered)));
                        }
                        server.dispatch();
                    }
                    return;
                case "UNSUBSCRIBE":
                    subscriptions.values().remove(f.findHeader("id"));
                    return;
                case "SEND":
                    if (f.getPayload().trim().startsWith("{")) send(JSON.parseObject(f.getPayload()));
                    receipt(f);
                    return;
                case "DISCONNECT":
                    receipt(f);
                    ws.close(1000, null);
                    return;
                default:
                    error("unknown command " + f.getStompCommand());
            }
        }

        private void receipt(StompMessage f) {
            if (f.findHeader("receipt") == null) return;
            List<StompHeader> h = new ArrayList<>();
            h.add(new StompHeader("receipt-id", f.findHeader("receipt")));
            ws.send(new StompMessage("RECEIPT", h, null).compile());
        }

        private void error(String message) {
            List<StompHeader> h = new ArrayList<>();
            h.add(new StompHeader("message", message));
            ws.send(new StompMessage("ERROR", h, message).compile());
            ws.close(1002, null);
        }

        /** One message from the app to /app/android. */
        private void send(JSONObject m) {
            String type = String.valueOf(m.getString("type"));
            synchronized (state) {
                state.received.add(m.toJSONString());
                Driver d = state.drivers.get(driverXh);
                Order o = state.orders.get(m.getString("tradeno"));
                if (o != null && o.driverXh != null && !driverXh.equals(o.driverXh)) o = null;
                switch (type) {
                    case "location": {
                        d.lat = m.getDoubleValue("latitude");
                        d.lng = m.getDoubleValue("longitude");
                        Order active = state.orders.get(d.active);
                        if (active != null && active.status == 5) active.pushedTrack.add(new double[]{d.lat, d.lng});
                        break;
                    }
                    case "accept":
                        state.accept(d, o);
                        break;
                    case "end":
                        d.online = false;
                        if (d.offered != null) state.decline(d, state.orders.get(d.offered));
                        break;
                    case "reject":
                        state.decline(d, o);
                        break;
                    case "create": {
                        Order n = state.newOrder(3, driverXh);
                        n.yyd = String.valueOf(m.getString("trade_yyd"));
                        n.yydLat = m.getDoubleValue("customer_latitude");
                        n.yydLng = m.getDoubleValue("customer_longitude");
                        n.mdd = m.getString("trade_mdd") == null ? "" : m.getString("trade_mdd");
                        n.jftype = m.getString("jftype") == null ? "lcjf" : m.getString("jftype");
                        n.customerName = String.valueOf(m.getString("customer_name"));
                        n.customerPhone = String.valueOf(m.getString("customer_phone"));
                        n.contactNumber = String.valueOf(m.getString("contact_number"));
                        n.city = String.valueOf(m.getString("city"));
                        n.pdsj = System.currentTimeMillis();
                        d.offered = n.tradeno;
                        push(driverXh, server.newOrderPush(n));
                        break;
                    }
                    case "cancel":
                        if (o != null && o.tradeFrom == 3 && (o.status == 2 || o.status == 3)) {
                            push(driverXh, new JSONObject().fluentPut("type", "cancelok"));
                        }
                        break;
                    case "arrival":
                        state.arrive(o);
                        break;
                    case "running":
                        state.start(o);
                        break;
                    case "dest":
                        if (state.dest(o)) push(driverXh, new JSONObject().fluentPut("type", "destok"));
                        break;
                    case "pay":
                        if (o != null && state.pay(o, "online_pay".equals(m.getString("way")) ? 2 : 3) && o.status == 8 && o.customerPaid) {
                            push(driverXh, new JSONObject().fluentPut("status", 8));
                        }
                        break;
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            gone();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            gone();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            gone();
        }

        private void gone() {
            if (beat != null) beat.cancel(false);
            sessions.remove(driverXh, this);
        }
    }
}
