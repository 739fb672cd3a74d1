/*
 * Runs the app's location and socket services inside Robolectric through a Device, which logs a
 * driver in to StubServer and plays the system's part for service starts. Each test gets a fresh
 * Device, and its shutdown destroys the services and clears stored preferences and the EventBus
 * instance before the next test. sent(type) and listening() read the stub server's state while
 * holding its lock, because socket threads change it while the test polls. Time moves only through
 * device.until and device.drive, which idle the main looper and run queued service starts.
 */
package com.dorrifen.dxdjapp.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.NsApplication;
import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.bean.LocationRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J37 background location and J38 the socket's heartbeat and reconnect, through the app's services. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {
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
     * Parses every message the server has received and keeps, oldest first, those whose type field
     * equals the given type.
     */
    private List<JSONObject> sent(String type) {
        List<JSONObject> out = new ArrayList<>();
        // Holds the state object's lock while iterating, so the received list isn't changed by
        // another thread holding the same lock mid-loop.
        synchronized (device.server.state()) {
            for (String m : device.server.state().received) {
                JSONObject j = JSON.parseObject(m);
                if (type.equals(j.getString("type"))) out.add(j);
            }
        }
        return out;
    }

    @Test
    public void gpsFixesBecomeTrackRowsOfTheOrderAndLocationMessages() throws Exception {
        NsApplication.getInstance().startWebSocketService(RuntimeEnvironment.getApplication());
        // The service reference is set asynchronously, so the test waits until the application
        // holds it before storing the order keys.
        device.until("socket service bound", () -> NsApplication.getInstance().getWebSocketService() != null);
        // what the accept and trip screens set for the order being driven
        SPUtils.getInstance().put("LogTradeNo", "T100");
        DB_MyManager.setTradeStatus("LogTradeRun");
        // drive feeds a fix at t = 0, 1000 … 10000 ms, so 11000 ms gives eleven fixes, enough for
        // track rows and location messages to be produced.
        device.drive(39.9087, 116.3975, 11000);

        List<LocationRun> track = DB_MyManager.getLocationRunToUpServer("T100");
        assertFalse(track.isEmpty());
        // The newest track row must carry the fed latitude within 0.01 degrees. The row stores it
        // as a string.
        assertEquals(39.9087, Double.parseDouble(track.get(track.size() - 1).getLatitudestr()), 0.01);
        List<JSONObject> locations = sent("location");
        assertFalse(locations.isEmpty());
        JSONObject last = locations.get(locations.size() - 1);
        // The last location message must name the driver Device logged in and carry the fed
        // longitude.
        assertEquals(device.driverXh, last.getString("driver"));
        assertEquals(116.3975, last.getDoubleValue("longitude"), 0.01);
    }

    @Test
    public void aRepeatedStartKeepsOneWakeLockAndOneLocationClient() throws Exception {
        LocationRunService run = device.service(LocationRunService.class);
        LocationLiveService live = device.service(LocationLiveService.class);
        // The third argument is the startId. Each service gets start 1 here and start 2 below, as
        // a repeated start from the system would.
        run.onStartCommand(null, 0, 1);
        // Takes the wake lock created by the first LocationRunService start. LocationLiveService's
        // lock is read from its wakeLock field instead.
        android.os.PowerManager.WakeLock runLock = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
        live.onStartCommand(null, 0, 1);
        android.os.PowerManager.WakeLock liveLock = live.wakeLock;
        run.onStartCommand(null, 0, 2);
        live.onStartCommand(null, 0, 2);
        // After the repeated starts, neither lock taken by the first start may still be held.
        assertFalse(runLock.isHeld());
        assertFalse(liveLock.isHeld());
        // Three seconds of fixes let the services register with the location manager before the
        // GPS requests are counted.
        device.drive(39.9087, 116.3975, 3000);
        assertEquals(1, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class))
                .getLocationRequests(android.location.LocationManager.GPS_PROVIDER).size()); // one client asks for GPS fixes
    }

    /**
     * Replaces the process list that the activity manager reports with a single entry for this
     * app, marked foreground or cached.
     */
    private void appInForeground(boolean foreground) {
        android.app.ActivityManager.RunningAppProcessInfo p = new android.app.ActivityManager.RunningAppProcessInfo();
        p.processName = RuntimeEnvironment.getApplication().getPackageName();
        p.importance = foreground ? android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class))
                .setProcesses(java.util.Collections.singletonList(p));
    }

    /**
     * True only when the server marks the driver online and also has a listener for that driver.
     * Both are read under the same state lock as sent().
     */
    private boolean listening() {
        synchronized (device.server.state()) {
            return device.server.state().drivers.get(device.driverXh).online && device.server.isListening(device.driverXh);
        }
    }

    @Test
    public void theSocketBeatsReconnectsAfterADropAndKeepsTheAppAlive() throws Exception {
        appInForeground(true);
        NsApplication.getInstance().startWebSocketService(RuntimeEnvironment.getApplication());
        org.robolectric.Robolectric.buildActivity(com.dorrifen.dxdjapp.activity.order.WaitForOrderActivity.class).setup();
        device.until("listening", this::listening);
        device.drive(30.6, 114.27, 3000); // heart-beats keep the quiet connection up
        assertTrue(listening());
        assertFalse(ShadowToast.showedToast("网络异常，已断开连接,正在重新连接"));

        // The server cuts the driver's socket. Each following until allows up to 15 s, checked in
        // order: drop toast, reconnect toast, listening again, and workstatus back to 1.
        device.server.dropSocket(device.driverXh);
        device.until("drop noticed", () -> ShadowToast.showedToast("网络异常，已断开连接,正在重新连接"));
        device.until("reconnected", () -> ShadowToast.showedToast("重连成功,正在等待系统重新派单"));
        device.until("listening again", this::listening);
        device.until("work committed again", () -> "1".equals(SPUtils.getInstance().getString("workstatus")));

        // The process now reports as cached, so three more seconds of driving give the app time to
        // react to being in the background.
        appInForeground(false);
        device.drive(30.6, 114.27, 3000);
        assertTrue(ShadowToast.showedToast("快捷信息服务平台进入后台运行")); // the silent keep-alive sound starts
    }
}
