/*
 * One end-to-end walk of a new driver through the app against a stub server. Each screen is built
 * from the intent the previous screen started. untilStarted waits for that intent to appear and
 * returns it, so the screens run in order. The walk passes the privacy dialog, the start screen,
 * landing, login and the main screen, and ends on today's order count.
 */
package com.dorrifen.dxdjapp.activity.initial;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.activity.login.IndexActivity;
import com.dorrifen.dxdjapp.activity.login.LoginActivity;
import com.dorrifen.dxdjapp.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dorrifen.dxdjapp.activity.login.Screens.until;
import static com.dorrifen.dxdjapp.activity.login.Screens.untilStarted;
import static org.junit.Assert.assertEquals;

/** A new user's way from the launcher to the main screen: privacy, start screen, landing, login, today's figures. */
@RunWith(RobolectricTestRunner.class)
public class NewUserWalkTest {
    private StubServer server;
    /**
     * Kept so tearDown can cancel the start screen's timer.
     */
    private HandlerActivity handler;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Cleared preferences make this a first launch, so the privacy dialog appears and no login
        // is remembered.
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() throws Exception {
        if (handler != null) {
            // The timer is cancelled so it stops firing after the test, before the server goes
            // down.
            handler.timer.cancel();
        }
        server.shutdown();
    }

    @Test
    public void fromTheLauncherToTheMainScreen() throws Exception {
        // The stub accepts this phone number and password, which the login form enters below.
        server.addDriver("13900000007", "walk1234");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The privacy dialog is the latest one shown, and its enter button lets the splash screen
        // move on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        // Waits until the splash screen starts HandlerActivity, then builds that screen from the
        // returned intent.
        handler = Robolectric.buildActivity(HandlerActivity.class, untilStarted(splash, HandlerActivity.class)).setup().get();

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, untilStarted(handler, IndexActivity.class)).setup().get();
        index.findViewById(R.id.index_login).performClick();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, untilStarted(index, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13900000007");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("walk1234");
        login.findViewById(R.id.login_btn).performClick();
        // A successful login must start the main screen.
        Intent main = untilStarted(login, MenuActivity.class);

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, main).setup().get();
        TextView orders = menu.findViewById(R.id.tv_count_order);
        // Waits for any count ending in 单 to load, then requires 0 because this new driver has no
        // orders.
        until(() -> orders.getText().toString().endsWith("单"));
        assertEquals("0单", orders.getText().toString());
    }
}
