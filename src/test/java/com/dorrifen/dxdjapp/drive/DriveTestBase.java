package com.dorrifen.dxdjapp.drive;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.service.StompService_A;
import com.dorrifen.dxdjapp.stubserver.State;
import com.dorrifen.dxdjapp.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The drive-area tests' common start: StubServer, a signed-in driver, the live socket, and waiting. */
public abstract class DriveTestBase {
    static final String PHONE = "13900001111";
    // Pickup and drop-off near Wuhan's 汉口火车站 and 武汉天地
    static final double PICK_LAT = 30.6180, PICK_LNG = 114.2560;
    StubServer server;
    String driverXh;
    String token;
    ServiceController<StompService_A> socket;
    double fixLat = 30.6000, fixLng = 114.2700;

    @Before
    public void startServerAndDriver() throws Exception {
        server = StubServer.start();
        driverXh = server.addDriver(PHONE, "secret1");
        token = "tok" + driverXh;
        synchronized (server.state()) {
            server.state().tokens.put(token, driverXh);
            server.state().drivers.get(driverXh).token = token;
        }
        SPUtils.getInstance().put("token", token);
        SPUtils.getInstance().put("driverXh", driverXh);
        SPUtils.getInstance().put("driverPhone", PHONE);
        SPUtils.getInstance().put("city_name", "武汉市");
        // every sound the app plays (the socket's silent loop, the order sounds) is a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopServer() throws Exception {
        if (socket != null) {
            NsApplication.getInstance().getWebSocketService().disconnectStomp();
            NsApplication.getInstance().mWebSocketService = null;
        }
        server.shutdown();
    }

    /** The socket service as the app starts it, handed to NsApplication as its binding would. */
    void connectSocket() {
        socket = Robolectric.buildService(StompService_A.class).create().startCommand(0, 1);
        NsApplication.getInstance().mWebSocketService = socket.get();
        waitUntil(() -> listening());
    }

    boolean listening() {
        synchronized (server.state()) {
            return server.state().drivers.get(driverXh) != null && server.isListening(driverXh);
        }
    }

    State.Order order(String tradeno) {
        synchronized (server.state()) {
            return server.state().orders.get(tradeno);
        }
    }

    /** Runs the main looper with the clock moving along real time, feeding GPS fixes, until cond holds (20 s at most). */
    void waitUntil(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 20000;
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        long lastFix = 0;
        try {
            while (!cond.call()) {
                if (System.currentTimeMillis() > end) fail("timed out");
                if (System.currentTimeMillis() - lastFix > 500) {
                    Location l = new Location(LocationManager.GPS_PROVIDER);
                    l.setLatitude(fixLat);
                    l.setLongitude(fixLng);
                    l.setAccuracy(5);
                    l.setTime(System.currentTimeMillis());
                    l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    shadowOf(lm).simulateLocation(l);
                    lastFix = System.currentTimeMillis();
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Drags a slide-to-confirm button from its left end to its right end. */
    static void slide(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, v.getWidth() - 1, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, v.getWidth() - 1, y, 0));
    }

    /** A server call as the app makes it (used only to set up a state a test starts from). */
    JSONObject post(String path, JSONObject body) throws Exception {
        Request r = new Request.Builder().url(server.url() + "/dxdj-modules-android/" + path).header("loginToken", token)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        return JSON.parseObject(new OkHttpClient().newCall(r).execute().body().string());
    }

    static <T extends Activity> T nextStarted(Activity from, Class<T> type) {
        android.content.Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !i.getComponent().getClassName().equals(type.getName())) fail("expected " + type.getSimpleName() + " but got " + i);
        return Robolectric.buildActivity(type, i).setup().get();
    }
}
