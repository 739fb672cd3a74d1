// A replacement of ua.naiksoftware.stomp.StompClient, written from the app's callers (StompService_A,
// StompService): STOMP 1.2 over OkHttp's WebSocket. connect sends CONNECT and reports OPENED when CONNECTED
// arrives; topic sends SUBSCRIBE once per destination and hands on its MESSAGE frames; send waits for the
// connection, then sends SEND; heart-beats go both ways as negotiated; disconnect sends DISCONNECT.
package ua.naiksoftware.stomp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {
    // An open WebSocket keeps its call running in OkHttp's dispatcher, which by default runs only 5 calls per host:
    // more sockets to one host (several clients in one process, as in tests) would wait there and never open.
    private static final OkHttpClient HTTP = new OkHttpClient.Builder().dispatcher(dispatcher()).build();

    private static okhttp3.Dispatcher dispatcher() {
        okhttp3.Dispatcher d = new okhttp3.Dispatcher();
        d.setMaxRequests(256);
        d.setMaxRequestsPerHost(256);
        return d;
    }
    private static final ScheduledExecutorService BEATS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stomp-heartbeat");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String uri;
    private final Subject<LifecycleEvent> lifecycle = PublishSubject.<LifecycleEvent>create().toSerialized();
    private final Subject<StompMessage> messages = PublishSubject.<StompMessage>create().toSerialized();
    private final BehaviorSubject<Boolean> connected = BehaviorSubject.createDefault(false);
    private final Map<String, Flowable<StompMessage>> streams = new ConcurrentHashMap<>();
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    private int clientHeartbeat;
    private int serverHeartbeat;
    private List<StompHeader> connectHeaders = new ArrayList<>();
    private WebSocket webSocket;
    private ScheduledFuture<?> beatTask;
    private volatile long lastReceived;

    StompClient(String uri) {
        this.uri = uri;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    public synchronized void connect(List<StompHeader> headers) {
        if (webSocket != null) return;
        connectHeaders = headers == null ? new ArrayList<>() : headers;
        // OkHttp's Request takes http(s) only; ws and wss map onto them.
        String httpUri = uri.replaceFirst("^ws(s?)://", "http$1://");
        webSocket = HTTP.newWebSocket(new Request.Builder().url(httpUri).build(), new Listener());
    }

    public void reconnect() {
        disconnect();
        connect(connectHeaders);
    }

    public synchronized void disconnect() {
        if (webSocket == null) return;
        if (connected.getValue()) {
            webSocket.send(new StompMessage("DISCONNECT", new ArrayList<>(), null).compile());
        }
        closed();
        webSocket.close(1000, null);
        webSocket = null;
    }

    public Flowable<StompMessage> topic(String destination) {
        return streams.computeIfAbsent(destination, d -> messages.toFlowable(BackpressureStrategy.BUFFER)
                .filter(m -> "MESSAGE".equals(m.getStompCommand())
                        && (d.equals(m.findHeader("destination"))
                        || m.findHeader("subscription") != null && m.findHeader("subscription").equals(subscriptions.get(d))))
                .doOnSubscribe(s -> subscribe(d))
                .doFinally(() -> unsubscribe(d))
                .share());
    }

    public Completable send(String destination, String payload) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", destination));
        headers.add(new StompHeader("content-type", "text/plain;charset=UTF-8"));
        StompMessage frame = new StompMessage("SEND", headers, payload);
        return connected.filter(c -> c).take(1).ignoreElements().andThen(Completable.fromAction(() -> {
            WebSocket ws = webSocket;
            if (ws == null || !ws.send(frame.compile())) throw new IllegalStateException("not connected");
        }));
    }

    private synchronized void subscribe(String destination) {
        String id = "sub-" + IDS.incrementAndGet();
        subscriptions.put(destination, id);
        if (connected.getValue()) sendSubscribe(destination, id);
    }

    private synchronized void unsubscribe(String destination) {
        streams.remove(destination);
        String id = subscriptions.remove(destination);
        if (id != null && connected.getValue() && webSocket != null) {
            List<StompHeader> headers = new ArrayList<>();
            headers.add(new StompHeader("id", id));
            webSocket.send(new StompMessage("UNSUBSCRIBE", headers, null).compile());
        }
    }

    private void sendSubscribe(String destination, String id) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("id", id));
        headers.add(new StompHeader("destination", destination));
        webSocket.send(new StompMessage("SUBSCRIBE", headers, null).compile());
    }

    private synchronized void onConnected(StompMessage frame) {
        // heart-beat negotiation (STOMP 1.2): each side beats at the larger of what one offers and the other wants
        long sendEvery = 0;
        long expectEvery = 0;
        String hb = frame.findHeader("heart-beat");
        if (hb != null && hb.contains(",")) {
            long sx = Long.parseLong(hb.split(",")[0].trim());
            long sy = Long.parseLong(hb.split(",")[1].trim());
            if (clientHeartbeat > 0 && sy > 0) sendEvery = Math.max(clientHeartbeat, sy);
            if (serverHeartbeat > 0 && sx > 0) expectEvery = Math.max(serverHeartbeat, sx);
        }
        connected.onNext(true);
        for (Map.Entry<String, String> e : subscriptions.entrySet()) sendSubscribe(e.getKey(), e.getValue());
        startBeats(sendEvery, expectEvery);
        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED, null));
    }

    private void startBeats(long sendEvery, long expectEvery) {
        if (sendEvery == 0 && expectEvery == 0) return;
        long tick = Math.min(sendEvery == 0 ? expectEvery : sendEvery, expectEvery == 0 ? sendEvery : expectEvery);
        final long[] lastSent = {System.currentTimeMillis()};
        final WebSocket ws = webSocket;
        beatTask = BEATS.scheduleAtFixedRate(() -> {
            long now = System.currentTimeMillis();
            if (sendEvery > 0 && now - lastSent[0] >= sendEvery - tick / 2) {
                ws.send("\n");
                lastSent[0] = now;
            }
            if (expectEvery > 0 && now - lastReceived > expectEvery * 3) {
                stopBeats();
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT, null));
            }
        }, tick, tick, TimeUnit.MILLISECONDS);
    }

    private synchronized void stopBeats() {
        if (beatTask != null) beatTask.cancel(false);
        beatTask = null;
    }

    private void closed() {
        stopBeats();
        boolean was = connected.getValue();
        connected.onNext(false);
        if (was) lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED, null));
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            lastReceived = System.currentTimeMillis();
            HttpUrl url = HttpUrl.get(uri.replaceFirst("^ws(s?)://", "http$1://"));
            List<StompHeader> headers = new ArrayList<>();
            headers.add(new StompHeader("accept-version", "1.1,1.2"));
            headers.add(new StompHeader("host", url.host()));
            headers.add(new StompHeader("heart-beat", clientHeartbeat + "," + serverHeartbeat));
            headers.addAll(connectHeaders);
            ws.send(new StompMessage("CONNECT", headers, null).compile());
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            lastReceived = System.currentTimeMillis();
            for (String part : text.split("\u0000")) {
                StompMessage frame = StompMessage.from(part);
                if (frame == null) continue;
                if ("CONNECTED".equals(frame.getStompCommand())) {
                    onConnected(frame);
                } else if ("ERROR".equals(frame.getStompCommand())) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                            new Exception(frame.findHeader("message") + " " + frame.getPayload())));
                } else {
                    messages.onNext(frame);
                }
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            synchronized (StompClient.this) {
                if (ws == webSocket) {
                    webSocket = null;
                    closed();
                }
            }
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            synchronized (StompClient.this) {
                if (ws != webSocket) return;
                webSocket = null;
                stopBeats();
                connected.onNext(false);
            }
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, t instanceof Exception ? (Exception) t : new Exception(t)));
        }
    }
}
