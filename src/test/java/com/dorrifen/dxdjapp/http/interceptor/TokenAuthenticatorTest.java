/*
 * Sends one person-center request through PersonCentPresenter against StubServer with a stale
 * token stored, first with the saved MD5 password matching the registered driver, then with a
 * wrong one. The view callbacks put every outcome in order into answers, and answer(n) pumps the
 * main looper until the n-th one exists, so results are matched to calls by position. The second
 * half depends on the first: the phone and driver stay registered, and only the stored password
 * and token change.
 */
package com.dorrifen.dxdjapp.http.interceptor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.mvp.presenter.PersonCentPresenter;
import com.dorrifen.dxdjapp.mvp.view.IPersonCent;
import com.dorrifen.dxdjapp.stubserver.StubServer;
import com.dorrifen.dxdjapp.util.MD5PasswordEncoder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A 401 logs in again with the saved phone and password; when that fails, the driver is asked to log in. */
@RunWith(RobolectricTestRunner.class)
public class TokenAuthenticatorTest {
    private StubServer server;
    /**
     * Filled only by the view callbacks below. Entry n is the outcome of the n-th findPersonCent
     * call, either a Driver or a ResponeThrowable.
     */
    private final List<Object> answers = new ArrayList<>();

    private final IPersonCent.IPersonCentView view = new IPersonCent.IPersonCentView() {
        public void getPersonCentSuccess(Driver response) { answers.add(response); }
        public void getPersonCentError(ExceptionHandle.ResponeThrowable throwable) { answers.add(throwable); }
        public void showLoading(int type) { }
        public void dismissLoading(int type) { }
        public void onError(int type) { }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Idles the main looper every 10 ms for up to 10 s so that callbacks posted there run, then
     * asserts the count equals n exactly, so an extra outcome that has already arrived also fails.
     */
    private Object answer(int n) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; answers.size() < n && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(n, answers.size());
        return answers.get(n - 1);
    }

    @Test
    public void expiredTokenLogsInAgainOrAsksForLogin() throws Exception {
        String driverXh = server.addDriver("13900000002", "secret");
        Robolectric.buildActivity(Activity.class).setup();
        SPUtils.getInstance().put("driverPhone", "13900000002");
        SPUtils.getInstance().put("driverPassWord", MD5PasswordEncoder.encode("secret"));
        // The stub server does not know this token, so the first call is rejected and the saved
        // phone and password have to be used to log in again.
        SPUtils.getInstance().put("token", "stale");

        new PersonCentPresenter(view).findPersonCent(driverXh, 0);
        assertEquals(driverXh, ((Driver) answer(1)).getDriver_xh());
        // The stored token was replaced, which shows the repeated login wrote its new token back
        // to SPUtils.
        assertNotEquals("stale", SPUtils.getInstance().getString("token"));

        // Only the stored password changes. The repeated login now fails, so the 401 reaches the
        // view as the error's code.
        SPUtils.getInstance().put("driverPassWord", MD5PasswordEncoder.encode("wrong"));
        SPUtils.getInstance().put("token", "stale");
        new PersonCentPresenter(view).findPersonCent(driverXh, 0);
        assertEquals(401, ((ExceptionHandle.ResponeThrowable) answer(2)).code);
        // One more idle lets a dialog shown from a posted task appear before the latest dialog is
        // looked up.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录失效", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("请重新登录", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }
}
