package com.dorrifen.dxdjapp.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.global.Constant;
import com.dorrifen.dxdjapp.stubserver.State;
import com.dorrifen.dxdjapp.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A server with one logged-in driver, whose token and driverXh the app keeps as it does after login. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected StubServer server;
    protected String driverXh;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        driverXh = server.addDriver("13900000007", "secret");
        SPUtils.getInstance().put("token", logInOn(null));
        SPUtils.getInstance().put("driverXh", driverXh);
    }

    /** The driver logs in on a device (another device's login ends this one's session); returns the token. */
    protected static String logInOn(String device) throws Exception {
        String body = "{\"driverPhone\":\"13900000007\",\"driverPassword\":\"" + State.md5("secret") + "\",\"device\":" + JSON.toJSONString(device) + "}";
        String answer = new OkHttpClient().newCall(new Request.Builder().url(Constant.getBaseUrl() + "android/driver/login/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
        return JSON.parseObject(answer).getJSONObject("response").getString("token");
    }

    @After
    public void stopServer() throws Exception {
        shadowOf(getMainLooper()).idle();
        server.shutdown();
    }

    protected State.Driver driver() {
        return server.state().drivers.get(driverXh);
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) return;
        }
        assertTrue("timed out", condition.call());
    }

    /** Every text shown under the view, after a layout pass. */
    protected static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Clicks the first shown view whose text is exactly this. */
    protected static void click(View root, String text) {
        texts(root);
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        tap(v);
    }

    /** A click, then the main looper idles (ButterKnife takes the next click only after that). */
    protected static void tap(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The latest shown dialog of this type. */
    protected static <T extends android.app.Dialog> T dialog(Class<T> type) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    protected static Callable<Boolean> shows(View root, String text) {
        return () -> texts(root).contains(text);
    }
}
