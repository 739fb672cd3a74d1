/*
 * Robolectric tests of the landing, login and password-change screens, each run against a fresh
 * StubServer with SPUtils storage cleared. Helpers fill the form fields and click submit.
 * untilStarted or untilToast then runs the main looper until the server's answer shows.
 * loggedInDriver seeds both the server's token map and the client's stored session, so screens
 * behind the login open without a login. Assertions compare the server's State.Driver record with
 * what the app stored.
 */
package com.dorrifen.dxdjapp.activity.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.activity.regist.RegistPageActivity;
import com.dorrifen.dxdjapp.activity.regist.VerifyPhoneActivity;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.stubserver.State;
import com.dorrifen.dxdjapp.stubserver.StubServer;
import com.dorrifen.dxdjapp.util.MD5PasswordEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorrifen.dxdjapp.activity.login.Screens.loggedIn;
import static com.dorrifen.dxdjapp.activity.login.Screens.open;
import static com.dorrifen.dxdjapp.activity.login.Screens.until;
import static com.dorrifen.dxdjapp.activity.login.Screens.untilStarted;
import static com.dorrifen.dxdjapp.activity.login.Screens.untilToast;
import static org.junit.Assert.assertEquals;

/** J05 landing screen, J06 log in, J16 change the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void landingScreenLeadsToLoginRegistrationAndForgottenPassword() throws Exception {
        // open() with a null intent lets Robolectric build a plain launch intent for the screen.
        IndexActivity index = open(IndexActivity.class, null);
        index.findViewById(R.id.index_login).performClick();
        untilStarted(index, LoginActivity.class);

        index.findViewById(R.id.index_forget).performClick();
        // The forgotten-password entry must mark VerifyPhoneActivity with status 1001. The default
        // of 0 makes the assertion fail if the extra is missing.
        assertEquals(1001, untilStarted(index, VerifyPhoneActivity.class).getIntExtra("status", 0));

        index.findViewById(R.id.index_regist).performClick();
        untilStarted(index, RegistPageActivity.class);
    }

    /**
     * Returns the screen right after the click. The server's answer only arrives when the caller
     * runs the looper through untilStarted or untilToast.
     */
    private LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void loginSavesTheSessionAndOpensTheMainScreen() throws Exception {
        String xh = server.addDriver("13900000011", "abc12345");
        LoginActivity login = typeLogin("13900000011", "abc12345");
        Intent menu = untilStarted(login, MenuActivity.class);
        State.Driver d = server.state().drivers.get(xh);
        assertEquals(xh, ((Driver) menu.getSerializableExtra("Driver")).getDriver_xh());
        // The stored session must match the server: token, xh, phone, the password in the form the
        // server keeps, and driverState "1".
        assertEquals(d.token, SPUtils.getInstance().getString("token"));
        assertEquals(xh, SPUtils.getInstance().getString("driverXh"));
        assertEquals("13900000011", SPUtils.getInstance().getString("driverPhone"));
        assertEquals(d.password, SPUtils.getInstance().getString("driverPassWord"));
        assertEquals("1", SPUtils.getInstance().getString("driverState"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        server.addDriver("13900000012", "abc12345");
        // The typed password differs from the stored one in its last character, so the login fails
        // and the token stays empty.
        typeLogin("13900000012", "abc12346");
        untilToast("手机号或密码错误");
        assertEquals("", SPUtils.getInstance().getString("token"));
    }

    /**
     * old is the current password; one and two are the new password and its confirmation.
     */
    private EditPasswordActivity changePassword(String old, String one, String two) {
        EditPasswordActivity edit = open(EditPasswordActivity.class, null);
        ((EditText) edit.findViewById(R.id.edit_pwd_old)).setText(old);
        ((EditText) edit.findViewById(R.id.edit_pwd_one)).setText(one);
        ((EditText) edit.findViewById(R.id.edit_pwd_two)).setText(two);
        edit.findViewById(R.id.edit_pwd_submit).performClick();
        return edit;
    }

    private State.Driver loggedInDriver(String phone) {
        State.Driver d = server.state().drivers.get(server.addDriver(phone, "abc12345"));
        // Pairs the token with the driver's xh in the server's token map, mirroring what loggedIn
        // then stores on the device.
        d.token = "token-" + phone;
        server.state().tokens.put(d.token, d.xh);
        loggedIn(phone, d.password, d.token, d.xh);
        return d;
    }

    @Test
    public void changingThePasswordAsksForANewLogin() throws Exception {
        State.Driver d = loggedInDriver("13900000013");
        EditPasswordActivity edit = changePassword("abc12345", "new12345", "new12345");
        untilStarted(edit, LoginActivity.class);
        // The server's copy is lowercased before the comparison, so the check holds whatever
        // letter case the stored hash uses.
        assertEquals(MD5PasswordEncoder.encode("new12345"), d.password.toLowerCase());
        // After a successful change the stored password is empty, and the app moves on to the
        // login screen.
        assertEquals("", SPUtils.getInstance().getString("driverPassWord"));
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() throws Exception {
        State.Driver d = loggedInDriver("13900000014");
        String before = d.password;
        changePassword("abc99999", "new12345", "new12345");
        untilToast("原密码错误");
        // A rejected change must leave the server's password exactly as it was.
        assertEquals(before, d.password);
    }
}
