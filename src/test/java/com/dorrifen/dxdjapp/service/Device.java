package com.dorrifen.dxdjapp.service;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.stubserver.StubServer;
import com.dorrifen.dxdjapp.util.MD5PasswordEncoder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test side of the device for the order and service tests: logs a driver in against StubServer, plays the
 * system's part for the app's services (creates them, hands out their binders, runs each start request),
 * idles the main looper until a condition holds, and feeds GPS fixes.
 */
public class Device {
    public final StubServer server;
    public final String driverXh;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final java.util.Set<String> started = new java.util.HashSet<>();
    /** Services the app stopped, in order. */
    public final java.util.List<String> stopped = new java.util.ArrayList<>();
    private int startId;

    public Device() throws Exception {
        server = StubServer.start();
        driverXh = server.addDriver("13900000001", "secret");
        String body = "{\"driverPhone\":\"13900000001\",\"driverPassword\":\"" + MD5PasswordEncoder.encode("secret") + "\",\"device\":\"dev-1\"}";
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/dxdj-modules-android/android/driver/login/login")
                .post(RequestBody.create(MediaType.get("application/json"), body)).build()).execute().body().string();
        SPUtils.getInstance().put("token", com.alibaba.fastjson.JSON.parseObject(answer).getJSONObject("response").getString("token"));
        SPUtils.getInstance().put("driverXh", driverXh);
        SPUtils.getInstance().put("driverPhone", "13900000001");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (Class<? extends Service> c : new Class[]{StompService_A.class, LocationRunService.class, LocationLiveService.class}) {
            create(c);
        }
    }

    private void create(Class<? extends Service> c) {
        ServiceController<? extends Service> s = Robolectric.buildService(c).create();
        services.put(c.getName(), s);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, c), new ComponentName(app, c), s.get().onBind(new Intent(app, c)));
    }

    public <T extends Service> T service(Class<T> c) {
        return c.cast(services.get(c.getName()).get());
    }

    /**
     * Runs the start requests the app made since the last call, as the system would: a service's first start
     * runs onStartCommand; a stopped service is destroyed and made anew. (Robolectric also lists bindService
     * intents among the started ones, so a running service is not started again.)
     */
    public void runStartedServices() {
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> s = services.get(i.getComponent().getClassName());
            stopped.add(i.getComponent().getClassName());
            if (s != null && started.remove(i.getComponent().getClassName())) {
                s.destroy();
                create(s.get().getClass());
            }
        }
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            ServiceController<? extends Service> s = services.get(i.getComponent().getClassName());
            if (s != null && started.add(i.getComponent().getClassName())) s.withIntent(i).startCommand(0, ++startId);
        }
    }

    /** Idles the main looper (and runs started services) until the condition holds or 15 s pass. */
    public void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            runStartedServices();
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
        }
        assertTrue("timed out waiting for: " + what, condition.getAsBoolean());
    }

    /** Lets real time pass with the looper's clock following it, feeding a GPS fix every second. */
    public void drive(double lat, double lng, long millis) throws InterruptedException {
        LocationManager lm = app.getSystemService(LocationManager.class);
        for (long t = 0; t < millis; t += 100) {
            if (t % 1000 == 0) {
                Location l = new Location(LocationManager.GPS_PROVIDER);
                l.setLatitude(lat);
                l.setLongitude(lng);
                l.setAccuracy(5);
                l.setSpeed(8);
                l.setBearing(90);
                l.setTime(System.currentTimeMillis());
                l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(l);
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            runStartedServices();
        }
    }

    /** Stops the services (their timers and socket are real threads) and the server. */
    public void shutdown() throws Exception {
        for (ServiceController<? extends Service> s : services.values()) {
            try {
                s.destroy();
            } catch (RuntimeException e) {
                // a service never started has nothing to unbind
            }
        }
        com.dorrifen.dxdjapp.NsApplication.getInstance().mWebSocketService = null;
        // screens of this test stay subscribed to the process-wide EventBus; the next test starts with a fresh one
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // SPUtils keeps its preferences object across tests; the next test starts with none stored
        SPUtils.getInstance().clear();
        server.shutdown();
    }
}
