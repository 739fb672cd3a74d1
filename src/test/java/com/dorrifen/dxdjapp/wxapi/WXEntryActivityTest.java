/*
 * Tests WXEntryActivity by handing it intents built the way WeChat builds them. A SendAuth.Resp is
 * written into a bundle and sent through MMessageActV2 to the app's own package, and the resulting
 * activity intent is used to launch the activity. Each test gets a fresh StubServer and empty
 * shared preferences, and the server is shut down afterwards. One test checks that a successful
 * answer binds the driver on the server. The other checks that a cancelled answer only shows a
 * toast and finishes.
 */
package com.dorrifen.dxdjapp.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.stubserver.State;
import com.dorrifen.dxdjapp.stubserver.StubServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorrifen.dxdjapp.activity.login.Screens.loggedIn;
import static com.dorrifen.dxdjapp.activity.login.Screens.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: WeChat's sign-in answer, delivered to WXEntryActivity the way WeChat delivers it, binds the account. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Clearing shared preferences keeps a login or openid left by an earlier test out of this
        // one; the first test's last assertion reads openid from them.
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The intent WeChat sends back to the app's .wxapi.WXEntryActivity with a sign-in answer. */
    private Intent fromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // Robolectric records activities that are started instead of launching them, so the intent
        // that send produces is taken from the shadow's queue of started activities.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void signInAnswerBindsWeChatToTheDriver() throws Exception {
        State.Driver d = server.state().drivers.get(server.addDriver("13900000041", "abc12345"));
        d.token = "token-41";
        // Registers token-41 against the driver's xh in the stub server, so requests that carry
        // this token resolve to this driver.
        server.state().tokens.put(d.token, d.xh);
        loggedIn(d.phone, d.password, d.token, d.xh);

        // setup() takes the activity through create, start and resume before the test waits for
        // the toast.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "auth-code-41")).setup().get();
        untilToast("绑定成功");
        assertTrue(wx.isFinishing());
        // The binding is checked on the server's own driver record: a WeChat nickname, and an
        // openid equal to the one the app saved locally.
        assertTrue(d.nickname.startsWith("微信用户"));
        assertEquals(SPUtils.getInstance().getString("openid"), d.openid);
    }

    @Test
    public void cancelledSignInBindsNothing() throws Exception {
        // A cancelled answer carries no code, so null is passed.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
        untilToast("取消绑定");
        assertTrue(wx.isFinishing());
    }
}
