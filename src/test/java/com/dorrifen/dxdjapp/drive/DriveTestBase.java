package com.dorrifen.dxdjapp.drive;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.TextView;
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
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.util.SoundPoolHelper;
import com.dorrifen.dxdjapp.service.StompService_A;
import com.dorrifen.dxdjapp.stubserver.State;
import com.dorrifen.dxdjapp.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The drive-area tests' common start: StubServer, a signed-in driver, the live socket, and waiting. */
public abstract class DriveTestBase {
    static final String PHONE = "13900001111", CUSTOMER = "13811112222";
    // Pickup and drop-off near Wuhan's 汉口火车站 and 武汉天地
    static final double PICK_LAT = 30.6180, PICK_LNG = 114.2560;
    StubServer server;
    String driverXh;
    String token;
    ServiceController<StompService_A> socket;
    double fixLat = 30.6000, fixLng = 114.2700;
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServerAndDriver() throws Exception {
        // state the app keeps in statics outlives Robolectric's per-test application
        SPUtils.getInstance().clear();
        ReflectionHelpers.setStaticField(SoundPoolHelper.class, "soundPool", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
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
        for (ActivityController<?> c : opened) {
            if (EventBus.getDefault().isRegistered(c.get())) EventBus.getDefault().unregister(c.get());
        }
        if (NsApplication.getInstance().getWebSocketService() != null) {
            NsApplication.getInstance().getWebSocketService().disconnectStomp();
        }
        NsApplication.getInstance().mWebSocketService = null;
        server.shutdown();
    }

    /** The socket service started and bound the app's way (NsApplication.startWebSocketService), connected to the server. */
    void connectSocket() {
        Application app = RuntimeEnvironment.getApplication();
        socket = Robolectric.buildService(StompService_A.class).create();
        IBinder binder = socket.get().onBind(new Intent(app, StompService_A.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StompService_A.class), binder);
        NsApplication.getInstance().startWebSocketService(app);
        socket.startCommand(0, 1);
        waitUntil(() -> NsApplication.getInstance().getWebSocketService() != null);
        waitUntil(this::listening);
    }

    /** A customer's order (trade_from 1, or 4 merchant call) pushed to this driver and accepted: status 2. */
    String acceptedOrder(int tradeFrom, String tradeMdd) throws Exception {
        connectSocket();
        post("android/driver/order/commitDriverStatus", new JSONObject().fluentPut("status", "work"));
        String tradeno = server.createOrder(tradeFrom, "汉口火车站", PICK_LAT, PICK_LNG, tradeMdd, CUSTOMER, null);
        waitUntil(() -> tradeno.equals(SPUtils.getInstance().getString("tradeno")));
        post("android/driver/order/acceptOrder", new JSONObject().fluentPut("tradeno", tradeno));
        assertEquals(2, order(tradeno).status);
        // the background location service keeps the last fix here
        SPUtils.getInstance().put("latitude", String.valueOf(fixLat));
        SPUtils.getInstance().put("longitude", String.valueOf(fixLng));
        return tradeno;
    }

    /** The same order, the customer aboard: status 5. */
    String runningOrder(String tradeMdd) throws Exception {
        String tradeno = acceptedOrder(1, tradeMdd);
        post("android/driver/order/queryCustomer", new JSONObject().fluentPut("tradeno", tradeno).fluentPut("lat", "" + PICK_LAT).fluentPut("lng", "" + PICK_LNG));
        post("android/driver/order/waitCustomer", new JSONObject().fluentPut("tradeno", tradeno));
        assertEquals(5, order(tradeno).status);
        return tradeno;
    }

    /** Arrived at the destination, the fare computed: status 6. */
    String arrivedOrder(int tradeFrom) throws Exception {
        return arrivedOrder(tradeFrom, 0);
    }

    /** Arrived, after the customer kept the driver waiting at the pickup for so many minutes. */
    String arrivedOrder(int tradeFrom, int waitedMinutes) throws Exception {
        String tradeno = acceptedOrder(tradeFrom, "武汉天地|114.305|30.601");
        post("android/driver/order/queryCustomer", new JSONObject().fluentPut("tradeno", tradeno).fluentPut("lat", "" + PICK_LAT).fluentPut("lng", "" + PICK_LNG));
        synchronized (server.state()) {
            order(tradeno).ddyydsj -= waitedMinutes * 60000L;
        }
        post("android/driver/order/waitCustomer", new JSONObject().fluentPut("tradeno", tradeno));
        post("android/driver/order/runningUpdateDriverStatusAndGenerateOrderAmount", new JSONObject().fluentPut("tradeno", tradeno).fluentPut("lat", "30.601").fluentPut("lng", "114.305"));
        assertEquals(6, order(tradeno).status);
        return tradeno;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The showing dialog with this message, once there is one. */
    Dialog dialogSaying(String message) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView m = d.findViewById(R.id.dialog_message);
                if (d.isShowing() && m != null && message.equals(m.getText().toString())) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }


    boolean listening() {
        synchronized (server.state()) {
            return server.state().drivers.get(driverXh) != null && server.isListening(driverXh);
        }
    }

    /** Whether the app sent the server a socket message of this type for the order. */
    boolean sent(String type, String tradeno) {
        synchronized (server.state()) {
            for (String m : server.state().received) {
                JSONObject j = JSON.parseObject(m);
                if (type.equals(j.getString("type")) && tradeno.equals(j.getString("tradeno"))) return true;
            }
            return false;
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
                    l.setTime(ShadowSystem.currentTimeMillis());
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

    /** The screen the given one started next (checked by class), opened with its intent. */
    <T extends Activity> T nextStarted(Activity from, Class<T> type) {
        return open(type, startedIntent(from, type));
    }

    /** The intent the given screen starts next (waited for), checked by class; a finishing screen is then destroyed as Android would. */
    Intent startedIntent(Activity from, Class<?> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        for (ActivityController<?> c : opened) {
            if (c.get() == from && from.isFinishing() && !from.isDestroyed()) c.pause().stop().destroy();
        }
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || i.getComponent() == null || !i.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " but got " + i);
        }
        return i;
    }
}
