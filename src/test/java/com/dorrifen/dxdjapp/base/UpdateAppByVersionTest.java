/*
 * Checks BaseActivity.UpdateAppByVersion against StubServer. The default server state leads to
 * onNoUpDate. Version code 36 leads to onIsUpdate, plus a dialog whose positive button downloads
 * app-36.apk into the cache directory and logs its install under the tag XUpdate. An unreachable
 * server also leads to onNoUpDate. The Screen subclass records every callback, so check can show
 * both which callback fired and that only one did.
 */
package com.dorrifen.dxdjapp.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.stubserver.StubServer;
import com.dorrifen.dxdjapp.update.AppActivityToNext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The update check calls back once: onIsUpdate for a newer version (and offers it; 升级 downloads and installs it), else onNoUpDate, also when it fails. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppByVersionTest {
    /**
     * A minimal BaseActivity with an empty layout, no EventBus and a null presenter, so that only
     * the update check does any work. answers collects one name per callback.
     */
    public static class Screen extends BaseActivity {
        final List<String> answers = new ArrayList<>();

        protected int getContentViewLayoutID() { return R.layout.title_layout; }
        protected void initViews(Bundle savedInstanceState) { }
        protected boolean isregisterEventBus() { return false; }
        protected com.yisingle.baselibray.base.BasePresenter createPresenter() { return null; }
    }

    /**
     * Polls for up to 10 s, idling the main looper every 10 ms so that callbacks posted to it get
     * to run. On timeout it simply returns, and the caller's assertion is what fails.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String check(final Screen screen) throws InterruptedException {
        screen.UpdateAppByVersion(new AppActivityToNext() {
            public void onIsUpdate() { screen.answers.add("update"); }
            public void onNoUpDate() { screen.answers.add("none"); }
        });
        idleUntil(() -> !screen.answers.isEmpty());
        // After the first answer, a 200 ms sleep and one more idle give a late second callback
        // time to land. If one did, the result would read "update,none" and fail the equality
        // check.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        String answer = String.join(",", screen.answers);
        // The answers are cleared so that the next check call starts from an empty list.
        screen.answers.clear();
        return answer;
    }

    @Test
    public void updateCheckCallsBackOnce() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        StubServer server = StubServer.start();
        try {
            assertEquals("none", check(screen));
            server.state().appVersionCode = 36;
            server.state().appVersionName = "1.0.23";
            assertEquals("update", check(screen));
            // The dialog title is built from appVersionName, 1.0.23 here.
            assertEquals("是否升级到1.0.23版本？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();    // 升级
            File apk = new File(screen.getCacheDir(), "app-36.apk");
            idleUntil(() -> !ShadowLog.getLogsForTag("XUpdate").isEmpty());
            assertEquals("install " + apk, ShadowLog.getLogsForTag("XUpdate").get(0).msg);
            assertTrue(apk.length() > 0);    // the answer's md5 matched it: the stand-in installs only a valid file
        } finally {
            server.shutdown();
        }
        // Pointing dxdj.server at port 1 on localhost makes the request fail, and that failure is
        // still answered with onNoUpDate. The property is cleared afterwards, so getUpdateJosnUrl
        // falls back to its default host.
        System.setProperty("dxdj.server", "http://127.0.0.1:1");
        assertEquals("none", check(screen));
        System.clearProperty("dxdj.server");
        assertTrue(com.dorrifen.dxdjapp.global.Constant.getUpdateJosnUrl().startsWith("https://"));    // the given host, over TLS
    }
}
