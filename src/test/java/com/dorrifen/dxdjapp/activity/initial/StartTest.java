/*
 * Robolectric tests that drive the splash, agreement and start screens against a StubServer
 * started fresh for each test, with SPUtils storage cleared so no saved login or token carries
 * over between tests. Each test builds an activity and clicks its views. It then uses the Screens
 * helpers to run the main looper until a toast, a started intent or a stored value appears. The
 * first-use flag is read from its own shared-preferences file, separate from SPUtils. A
 * HandlerActivity built by a test is kept in a field so tearDown can cancel its timer.
 */
package com.dorrifen.dxdjapp.activity.initial;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.activity.login.IndexActivity;
import com.dorrifen.dxdjapp.activity.regist.ServierActivity;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.stubserver.StubServer;
import com.dorrifen.dxdjapp.util.MD5PasswordEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dorrifen.dxdjapp.activity.login.Screens.until;
import static com.dorrifen.dxdjapp.activity.login.Screens.untilStarted;
import static com.dorrifen.dxdjapp.activity.login.Screens.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01-J04: privacy dialog, user agreement, start screen, silent re-login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;
    /**
     * Set only by tests that build a HandlerActivity, so tearDown knows whose timer to cancel.
     */
    private HandlerActivity handler;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Cleared after the server starts, so tests that expect no saved login begin with empty
        // token, phone and password.
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() throws Exception {
        // Null for tests that never open the start screen. Otherwise the countdown timer is
        // cancelled so it stops with the test.
        if (handler != null) {
            handler.timer.cancel();
        }
        server.shutdown();
    }

    private boolean firstUse(Context context) {
        // Defaults to true, so a fresh install with no stored value counts as first use. Tests
        // read it to see whether a choice was remembered.
        return context.getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).getBoolean("isFirstUse", true);
    }

    @Test
    public void agreeingOpensTheStartScreenAndIsRemembered() throws Exception {
        // setup() runs create, start and resume, so the privacy dialog is already showing when
        // get() returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        dialog.findViewById(R.id.btn_enter).performClick();
        untilStarted(splash, HandlerActivity.class);
        assertFalse(firstUse(splash));

        // After agreeing, a second splash must skip the dialog, finish itself at once and hand
        // over to the start screen.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(HandlerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitClosesTheAppAndAsksAgainNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Exit must finish the splash without starting anything and leave the first-use flag true,
        // so the dialog is shown on the next launch.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(firstUse(splash));
    }

    @Test
    public void theLinkInTheDialogOpensTheUserAgreement() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        // Collects every clickable span over the whole text. Exactly one link is expected, and its
        // onClick is called directly, as a tap would call it.
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(tips);
        Intent agreement = untilStarted(splash, ServierActivity.class);

        // The captured intent is replayed into a real ServierActivity. The test checks that the
        // web view in its container loads the bundled agreement asset and that the asset is not
        // empty.
        ServierActivity page = Robolectric.buildActivity(ServierActivity.class, agreement).setup().get();
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.web_view_container)).getChildAt(0);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(page.getAssets().open("user_agreement.html").available() > 0);
    }

    @Test
    public void countdownEndsOnTheLandingScreenWithoutSavedLogin() throws Exception {
        // This instance is built and destroyed first. After untilStarted takes the one landing
        // intent, the null check shows no second intent was queued.
        Robolectric.buildActivity(HandlerActivity.class).setup().pause().stop().destroy();    // a start screen the user left
        handler = Robolectric.buildActivity(HandlerActivity.class).setup().get();
        TextView skip = handler.findViewById(R.id.tv);
        // Waits until the skip label reads a count of 4, which shows the countdown ticks before it
        // ends.
        until(() -> "跳过 4".equals(skip.getText().toString()));
        untilStarted(handler, IndexActivity.class);
        // Reaching the landing screen must also finish the start screen.
        until(handler::isFinishing);
        assertNull(shadowOf(handler).getNextStartedActivity());    // the one the user left opened nothing
    }

    @Test
    public void aNewVersionKeepsTheStartScreenEvenWhenSkipped() throws Exception {
        // Sets the version code the stub server reports, after which the update toast is expected.
        server.state().appVersionCode = 36;
        handler = Robolectric.buildActivity(HandlerActivity.class).setup().get();
        untilToast("检测有更新，请更新后使用");
        // Tapping skip while an update is pending must show the install prompt and start no
        // screen.
        handler.findViewById(R.id.tv).performClick();
        untilToast("请允许安装此软件，软件正在更新，请稍等...");
        assertNull(shadowOf(handler).getNextStartedActivity());
    }

    @Test
    public void savedLoginLogsInSilentlyAndOpensTheMainScreen() throws Exception {
        // addDriver returns the driver's xh key, which is later used to look up the token the
        // server issued.
        String xh = server.addDriver("13900000002", "abc12345");
        SPUtils.getInstance().put("driverPhone", "13900000002");
        SPUtils.getInstance().put("driverPassWord", MD5PasswordEncoder.encode("abc12345"));
        handler = Robolectric.buildActivity(HandlerActivity.class).setup().get();
        // The token stays an empty string until the silent login is answered; the empty result for
        // a missing key is also relied on in LoginTest.
        until(() -> !SPUtils.getInstance().getString("token").isEmpty());
        assertEquals(server.state().drivers.get(xh).token, SPUtils.getInstance().getString("token"));
        assertEquals(xh, SPUtils.getInstance().getString("driverXh"));

        // Skipping after the silent login must open the main screen, whose Driver extra carries
        // the same xh.
        handler.findViewById(R.id.tv).performClick();
        Intent menu = untilStarted(handler, MenuActivity.class);
        assertEquals(xh, ((Driver) menu.getSerializableExtra("Driver")).getDriver_xh());
    }
}
