/*
 * Robolectric tests of phone verification, the registration steps, the audit screen and setting a
 * password, each against a fresh StubServer with SPUtils storage cleared. registering() puts a
 * driver part way through into server state and stores the same token and phone locally, so any
 * step can be opened directly. Helpers fill fields, confirm picker dialogs at the items their
 * wheels select, and return a temp file as the gallery result. Several tests first store the token
 * "unknown" so the server refuses, check its message, then restore the real token.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.login.IndexActivity;
import com.dorrifen.dxdjapp.stubserver.State;
import com.dorrifen.dxdjapp.stubserver.StubServer;
import com.dorrifen.dxdjapp.util.MD5PasswordEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static com.dorrifen.dxdjapp.activity.login.Screens.confirmPicker;
import static com.dorrifen.dxdjapp.activity.login.Screens.open;
import static com.dorrifen.dxdjapp.activity.login.Screens.until;
import static com.dorrifen.dxdjapp.activity.login.Screens.untilStarted;
import static com.dorrifen.dxdjapp.activity.login.Screens.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J07-J15: phone check, the registration steps, the audit, the first password and a forgotten one. */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {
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

    /** A driver part way through registration, with the token the phone check gives. */
    private State.Driver registering(String phone, int status, int ht) {
        // registStatus and registHt are set directly on the server record. The token is mapped to
        // xh on the server and stored locally.
        State.Driver d = server.state().newDriver(phone);
        d.registStatus = status;
        d.registHt = ht;
        d.token = "token-" + phone;
        server.state().tokens.put(d.token, d.xh);
        SPUtils.getInstance().put("token", d.token);
        SPUtils.getInstance().put("driverPhone", phone);
        return d;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Requests an SMS code for the phone and types it in, as the driver does. */
    private VerifyPhoneActivity verifyPhone(String phone, int status) throws Exception {
        return verifyPhone(phone, status, true);
    }

    /**
     * When rightCode is false, the typed code always differs from the sent one: 111111 if the sent
     * code is 000000, otherwise 000000.
     */
    private VerifyPhoneActivity verifyPhone(String phone, int status, boolean rightCode) throws Exception {
        VerifyPhoneActivity verify = open(VerifyPhoneActivity.class, new Intent().putExtra("status", status));
        type(verify, R.id.ed_phone, phone);
        verify.findViewById(R.id.btn_getcord).performClick();
        untilToast("验证码已发送");
        // Also waits for the button's resend countdown before lastSmsCode is read.
        until(() -> text(verify, R.id.btn_getcord).endsWith("秒后重新发送"));
        String code = server.lastSmsCode(phone);
        type(verify, R.id.et_code, rightCode ? code : code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.bt_login).performClick();
        return verify;
    }

    @Test
    public void smsCodeVerifiesANewPhoneAndStartsStepOne() throws Exception {
        VerifyPhoneActivity verify = verifyPhone("13900000021", 0);
        untilStarted(verify, RegistOneActivity.class);
        State.Driver d = server.state().driverByPhone("13900000021");
        assertEquals(d.token, SPUtils.getInstance().getString("token"));
        assertEquals("13900000021", SPUtils.getInstance().getString("driverPhone"));
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() throws Exception {
        VerifyPhoneActivity verify = verifyPhone("13900000022", 0, false);
        untilToast("验证码错误");
        // A wrong code must start no screen.
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void introResumesRegistrationAtTheSavedStep() throws Exception {
        State.Driver d = registering("13900000023", 1, 0);
        RegistPageActivity page = open(RegistPageActivity.class, null);
        // The intro's web view is the first child of its container and loads the bundled asset.
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.web_view_container)).getChildAt(0);
        assertEquals("file:///android_asset/regist_page.html", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.nextRegist).performClick();
        untilStarted(page, htActivity.class);

        // A freshly opened intro reads the changed record. Status 2 with registHt 1 must then lead
        // to step three.
        d.registStatus = 2;
        d.registHt = 1;
        RegistPageActivity again = open(RegistPageActivity.class, null);
        again.findViewById(R.id.nextRegist).performClick();
        untilStarted(again, RegistThreeActivity.class);
    }

    @Test
    public void introRoutesEachSavedStep() throws Exception {
        State.Driver d = registering("13900000024", 0, 0);
        // With registHt 1, registStatus i must lead to the screen at index i, for i from 0 to 3.
        Class<?>[] next = {RegistOneActivity.class, RegistTwoActivity.class, RegistThreeActivity.class, AuditingActivity.class};
        for (int status = 0; status <= 3; status++) {
            d.registStatus = status;
            d.registHt = 1;
            RegistPageActivity page = open(RegistPageActivity.class, null);
            page.findViewById(R.id.nextRegist).performClick();
            untilStarted(page, next[status]);
        }
        // Without a stored token the intro must send the driver to phone verification.
        SPUtils.getInstance().remove("token");
        RegistPageActivity unknown = open(RegistPageActivity.class, null);
        unknown.findViewById(R.id.nextRegist).performClick();
        untilStarted(unknown, VerifyPhoneActivity.class);
    }

    @Test
    public void stepOneFindsTheCompanyOfTheCityAndSavesAddress() throws Exception {
        State.Driver d = registering("13900000025", 0, 0);
        RegistOneActivity one = open(RegistOneActivity.class, null);
        one.findViewById(R.id.driver_city).performClick();
        // Confirming at the wheels' selected items gives 北京市. The company for that city arrives
        // from the server afterwards, so it is awaited.
        confirmPicker();
        until(() -> text(one, R.id.driver_company).equals("北京代驾服务公司"));
        assertEquals("北京市", text(one, R.id.driver_city));
        one.findViewById(R.id.driver_address).performClick();
        confirmPicker();
        assertEquals("北京市  北京市  东城区", text(one, R.id.driver_address));

        SPUtils.getInstance().put("token", "unknown");    // the server refuses the step: its message shows
        one.findViewById(R.id.submit_one).performClick();
        untilToast("请先验证手机号");
        SPUtils.getInstance().put("token", d.token);
        one.findViewById(R.id.submit_one).performClick();
        untilStarted(one, htActivity.class);
        // The server record must hold the city, company id "1", the address as shown, and
        // registStatus 1.
        assertEquals("北京市", d.city);
        assertEquals("1", d.companyId);
        assertEquals("北京市  北京市  东城区", d.address);
        assertEquals(1, d.registStatus);
    }

    @Test
    public void contractMustBeReadToTheEndAndTicked() throws Exception {
        State.Driver d = registering("13900000026", 1, 0);
        SPUtils.getInstance().put("companyId", "1");
        SPUtils.getInstance().put("token", "unknown");    // the contract can't be had: the server's message shows
        open(htActivity.class, null);
        untilToast("请先验证手机号");
        SPUtils.getInstance().put("token", d.token);
        htActivity ht = open(htActivity.class, null);
        WebView web = ht.findViewById(R.id.ht_web_view);
        // The contract URL comes from the server and loads in the web view. The tick box stays
        // unclickable until the page is scrolled.
        until(() -> (server.url() + "/ht/contract1.html").equals(shadowOf(web).getLastLoadedUrl()));
        CheckBox tick = ht.findViewById(R.id.ht_cb);
        assertFalse(tick.isClickable());
        // Tapping next before ticking the box shows a dialog instead of moving on.
        ht.findViewById(R.id.ht_ll_isNext).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Scrolling down 2000 px makes the tick box clickable, after which ticking and submitting
        // open step two.
        web.scrollTo(0, 2000);
        assertTrue(tick.isClickable());
        tick.performClick();
        ht.findViewById(R.id.submit_ht).performClick();
        untilStarted(ht, RegistTwoActivity.class);
        assertEquals(1, d.registHt);
    }

    /** Picks a photo for the image view as the gallery would hand it back, and waits for its upload. */
    private void photo(Activity screen, int id, int uploads) throws Exception {
        // Each file's last byte is the view id cast to a byte, so the two photos of a step differ.
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, (byte) id});
        ImageView image = screen.findViewById(id);
        Drawable placeholder = image.getDrawable();
        image.performClick();
        // The tap must start a GET_CONTENT picker for a result. The file URI is handed back as
        // that result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Waits until the server's upload total reaches the count given and the view has replaced
        // its placeholder. The count is cumulative, so the second photo passes 2.
        until(() -> server.state().uploads.size() == uploads && image.getDrawable() != placeholder);
    }

    @Test
    public void stepTwoSendsPersonalDataWithTheUploadedIdPhotos() throws Exception {
        State.Driver d = registering("13900000027", 1, 1);
        RegistTwoActivity two = open(RegistTwoActivity.class, null);
        type(two, R.id.driver_xm, "张三");
        type(two, R.id.driver_sfzhm, "110101199001011234");
        type(two, R.id.contact_person, "李四");
        type(two, R.id.contact_phone, "13900000099");
        two.findViewById(R.id.driver_jg).performClick();
        confirmPicker();
        // until(() -> true) idles the looper once for 10 ms, so the picker's choice is applied
        // before the text is read.
        until(() -> true);
        two.findViewById(R.id.contact_gx).performClick();
        confirmPicker();
        until(() -> true);
        assertEquals("北京市", text(two, R.id.driver_jg));
        assertEquals("父母", text(two, R.id.contact_gx));
        photo(two, R.id.sfz_zm, 1);
        photo(two, R.id.sfz_fm, 2);

        two.findViewById(R.id.submit_two).performClick();
        untilStarted(two, RegistThreeActivity.class);
        assertEquals(2, d.registStatus);
        assertEquals("张三", d.profile.get("driver_xm"));
        assertEquals("父母", d.profile.get("contact_gx"));
        // The ID photos must be stored as URLs under the stub's upload path.
        assertTrue(d.profile.get("driver_sfzzmxp").startsWith(server.url() + "/upload/"));
        assertTrue(d.profile.get("driver_sfzfmxp").startsWith(server.url() + "/upload/"));
    }

    @Test
    public void stepThreeSendsTheLicenceAndOpensTheAudit() throws Exception {
        State.Driver d = registering("13900000028", 2, 1);
        RegistThreeActivity three = open(RegistThreeActivity.class, null);
        three.findViewById(R.id.driver_jsz_type).performClick();
        confirmPicker();
        until(() -> true);
        three.findViewById(R.id.driver_cljszrq).performClick();
        confirmPicker();
        until(() -> true);
        type(three, R.id.driver_jszbh, "110101199001011234");
        photo(three, R.id.jsz_zm, 1);
        photo(three, R.id.jsz_fm, 2);
        assertEquals("A1", text(three, R.id.driver_jsz_type));
        String date = text(three, R.id.driver_cljszrq);
        // The picked date depends on when the test runs, so only its yyyy-MM-dd shape is checked
        // before comparing it with the server's copy.
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));

        three.findViewById(R.id.submit_three).performClick();
        untilStarted(three, AuditingActivity.class);
        assertEquals(3, d.registStatus);
        // Submitting step three must set registStatus 3 and auditStatus "0".
        assertEquals("0", d.auditStatus);
        assertEquals(date, d.profile.get("driver_cljszrq"));
        assertTrue(d.profile.get("driver_jszfmxp").startsWith(server.url() + "/upload/"));
    }

    @Test
    public void passedAuditLeadsToSettingThePassword() throws Exception {
        State.Driver d = registering("13900000029", 3, 1);
        // With auditStatus "5", the audit screen's button must read 设置登录密码.
        d.auditStatus = "5";
        SPUtils.getInstance().put("token", "unknown");
        open(AuditingActivity.class, null);
        untilToast("请先验证手机号");
        SPUtils.getInstance().put("token", d.token);
        AuditingActivity audit = open(AuditingActivity.class, null);
        until(() -> text(audit, R.id.submit_reason).equals("设置登录密码"));
        audit.findViewById(R.id.submit_reason).performClick();
        // The first-password screen must be opened with status 1.
        assertEquals(1, untilStarted(audit, SendPassWordActivity.class).getIntExtra("status", 0));
    }

    @Test
    public void rejectedAuditShowsTheReasonAndResubmits() throws Exception {
        State.Driver d = registering("13900000030", 3, 1);
        d.auditStatus = "1";
        // With auditStatus "1", the screen must show the server's reason and offer a resubmission
        // that restarts at step one.
        d.rejectReason = "照片不清晰";
        AuditingActivity audit = open(AuditingActivity.class, null);
        until(() -> text(audit, R.id.zl_reason).equals("照片不清晰"));
        assertEquals("重新提交", text(audit, R.id.submit_reason));
        audit.findViewById(R.id.submit_reason).performClick();
        untilStarted(audit, RegistOneActivity.class);
    }

    private SendPassWordActivity setPassword(int status, String one, String two) {
        SendPassWordActivity send = open(SendPassWordActivity.class, new Intent().putExtra("status", status));
        type(send, R.id.resetpwd_edit_pwd_one, one);
        type(send, R.id.resetpwd_edit_pwd_two, two);
        send.findViewById(R.id.send_pass).performClick();
        return send;
    }

    @Test
    public void firstPasswordFinishesRegistration() throws Exception {
        State.Driver d = registering("13900000031", 3, 1);
        d.auditStatus = "5";
        SendPassWordActivity send = setPassword(1, "abc12345", "abc12345");
        untilStarted(send, IndexActivity.class);
        assertEquals(MD5PasswordEncoder.encode("abc12345"), d.password.toLowerCase());
        // Setting the first password must store its MD5 and move auditStatus from "5" to "6".
        assertEquals("6", d.auditStatus);
    }

    @Test
    public void passwordRulesAreCheckedBeforeSending() throws Exception {
        State.Driver d = registering("13900000032", 3, 1);
        d.auditStatus = "5";
        String rule = "密码长度为8-16位不能包含特殊字符";
        // Seven characters, seventeen characters and an underscore each break the 8–16 rule, and
        // mismatched entries fail the second field. None of them reach the server, so the password
        // stays empty.
        assertEquals(rule, text(setPassword(1, "abc1234", "abc1234"), R.id.ts_edit_pwd_one));
        assertEquals(rule, text(setPassword(1, "abcd1234abcd12345", "abcd1234abcd12345"), R.id.ts_edit_pwd_one));
        assertEquals(rule, text(setPassword(1, "abc_12345", "abc_12345"), R.id.ts_edit_pwd_one));
        assertEquals("两次密码不一致，请重新输入", text(setPassword(1, "abc12345", "abc12346"), R.id.ts_edit_pwd_two));
        assertEquals("", d.password);
        // Sixteen characters, the upper bound, is accepted.
        SendPassWordActivity longest = setPassword(1, "abcd1234abcd1234", "abcd1234abcd1234");
        untilStarted(longest, IndexActivity.class);
        assertEquals(MD5PasswordEncoder.encode("abcd1234abcd1234"), d.password.toLowerCase());
    }

    @Test
    public void forgottenPasswordNeedsTheRightSmsCode() throws Exception {
        server.addDriver("13900000034", "abc12345");
        // Status 1001 is the forgotten-password path, as started from the landing screen.
        VerifyPhoneActivity verify = verifyPhone("13900000034", 1001, false);
        untilToast("验证码错误");
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCheck() throws Exception {
        State.Driver d = server.state().drivers.get(server.addDriver("13900000033", "abc12345"));
        VerifyPhoneActivity verify = verifyPhone("13900000033", 1001);
        Intent next = untilStarted(verify, SendPassWordActivity.class);
        // After verification, the password screen must be opened with status 2 rather than the 1
        // of first registration.
        assertEquals(2, next.getIntExtra("status", 0));
        SendPassWordActivity send = setPassword(2, "new12345", "new12345");
        untilStarted(send, IndexActivity.class);
        assertEquals(MD5PasswordEncoder.encode("new12345"), d.password.toLowerCase());
    }
}
