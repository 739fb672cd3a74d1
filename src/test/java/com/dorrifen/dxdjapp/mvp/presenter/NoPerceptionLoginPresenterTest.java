/*
 * Calls the silent-login presenter twice against StubServer, once with the MD5 of the registered
 * password and once with the MD5 of another, and checks what its view receives each time. The view
 * stores every outcome in order, and answer(n) pumps the main looper until the n-th exists, so
 * results are matched to calls by position. Both calls share one presenter and one driver.
 */
package com.dorrifen.dxdjapp.mvp.presenter;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.mvp.view.INoLogin;
import com.dorrifen.dxdjapp.stubserver.StubServer;
import com.dorrifen.dxdjapp.util.MD5PasswordEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The silent login reaches the server with the stored (MD5) password and its answer reaches the view. */
@RunWith(RobolectricTestRunner.class)
public class NoPerceptionLoginPresenterTest {
    private StubServer server;
    private final List<Object> answers = new ArrayList<>();

    private final INoLogin.ILoginView view = new INoLogin.ILoginView() {
        public void NPloginSuccess(Driver user) { answers.add(user); }
        public void NPloginError(ExceptionHandle.ResponeThrowable throwable) { answers.add(throwable); }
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
     * Waits up to 10 s, idling the main looper every 10 ms because the presenter's view callbacks
     * are delivered there. It then asserts that exactly n outcomes arrived.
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
    public void rightPasswordLogsInAndWrongOneShowsTheServersMessage() throws Exception {
        String driverXh = server.addDriver("13900000001", "secret");
        NoPerceptionLoginPresenter presenter = new NoPerceptionLoginPresenter(view);

        // The password is passed already hashed. The remaining arguments are fixed device and
        // version values.
        presenter.NPlogin("13900000001", MD5PasswordEncoder.encode("secret"), "dev-1", "1.0.22", "35", "brand", "model", 35, "15");
        Driver driver = (Driver) answer(1);
        assertEquals(driverXh, driver.getDriver_xh());
        // A non-empty token shows that the server's login answer was parsed into the Driver, not
        // just reported as a success.
        assertFalse(driver.getToken().isEmpty());

        presenter.NPlogin("13900000001", MD5PasswordEncoder.encode("wrong"), "dev-1", "1.0.22", "35", "brand", "model", 35, "15");
        Object error = answer(2);
        assertTrue(error instanceof ExceptionHandle.ResponeThrowable);
        // The wrong password arrives as a ResponeThrowable that carries the server's own code 1008
        // and message text, not a generic failure.
        assertEquals(1008, ((ExceptionHandle.ResponeThrowable) error).code);
        assertEquals("手机号或密码错误", ((ExceptionHandle.ResponeThrowable) error).message);
    }
}
