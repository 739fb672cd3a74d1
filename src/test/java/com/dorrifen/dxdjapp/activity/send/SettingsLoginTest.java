/*
 * Robolectric tests of three settings rows on SendActivity, each run against a fresh StubServer
 * with a driver already signed in through loggedIn. Each test opens SendActivity, clicks one row
 * by its view id and then waits through the Screens helpers for the next screen or dialog to
 * appear. The server is started before each test and shut down after it.
 */
package com.dorrifen.dxdjapp.activity.send;

import android.app.Dialog;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.login.LoginActivity;
import com.dorrifen.dxdjapp.activity.regist.ServierActivity;
import com.dorrifen.dxdjapp.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dorrifen.dxdjapp.activity.login.Screens.clickText;
import static com.dorrifen.dxdjapp.activity.login.Screens.loggedIn;
import static com.dorrifen.dxdjapp.activity.login.Screens.open;
import static com.dorrifen.dxdjapp.activity.login.Screens.until;
import static com.dorrifen.dxdjapp.activity.login.Screens.untilStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From settings: J02 the privacy page, J17 log out, J20 the manual update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Saved values are cleared first so that values from an earlier test don't remain when
        // loggedIn writes this test's login.
        SPUtils.getInstance().clear();
        loggedIn("13900000051", "hash", "token-51", "D51");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void privacyRowOpensTheUserAgreement() throws Exception {
        SendActivity send = open(SendActivity.class, null);
        send.findViewById(R.id.ys_zc).performClick();
        // untilStarted waits for SendActivity to start ServierActivity; the test passes once that
        // screen is started.
        untilStarted(send, ServierActivity.class);
    }

    @Test
    public void logoutForgetsTheSavedLoginAndOpensTheLoginScreen() throws Exception {
        SendActivity send = open(SendActivity.class, null);
        send.findViewById(R.id.login_out).performClick();
        // The logout confirmation is the most recently shown dialog; clickText taps the view
        // showing 确定 inside that dialog's window.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        untilStarted(send, LoginActivity.class);
        assertTrue(send.isFinishing());
        // SPUtils returns "" for a missing key, so this check holds whether logout removed the
        // phone and password or set them to empty strings.
        assertEquals("", SPUtils.getInstance().getString("driverPhone"));
        assertEquals("", SPUtils.getInstance().getString("driverPassWord"));
    }

    @Test
    public void manualUpdateCheckOffersTheNewVersion() throws Exception {
        // Setting appVersionCode to 36 makes the server report a version newer than the app's own,
        // which is what makes an offer dialog appear.
        server.state().appVersionCode = 36;
        SendActivity send = open(SendActivity.class, null);
        // The dialog captured before the click lets the wait at 68 ignore any dialog that was
        // already shown when the screen opened, and hold only for a new one that is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        send.findViewById(R.id.app_vision).performClick();
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
    }
}
