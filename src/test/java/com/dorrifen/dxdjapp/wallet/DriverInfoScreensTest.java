/*
 * Drives four driver-information screens against the logged-in driver and stub server that
 * ScreenTest sets up. Each test seeds server data or preferences, builds the activity with
 * Robolectric, idles until the server's answer is on screen, then checks the shown texts and the
 * intents that taps start. Intents are read with getNextStartedActivity, which consumes them, so
 * each check sees the start caused by the tap just before it.
 */
package com.dorrifen.dxdjapp.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.notice.MyNoticeActivity;
import com.dorrifen.dxdjapp.activity.notice.MyNoticeNextActivity;
import com.dorrifen.dxdjapp.activity.personcent.PersonCentActivity;
import com.dorrifen.dxdjapp.activity.regist.ServierActivity;
import com.dorrifen.dxdjapp.activity.send.JFGZActivity;
import com.dorrifen.dxdjapp.activity.send.SendActivity;
import com.dorrifen.dxdjapp.activity.time.MyTimeActivity;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import com.blankj.utilcode.util.SPUtils;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices, working hours, settings and the person centre. */
public class DriverInfoScreensTest extends ScreenTest {

    @Test
    public void noticesListAndOneNoticeOpens() throws Exception {
        // The notice is added before the list activity is built, so the list's first load already
        // includes it.
        server.addNotice("停运通知", "明日凌晨系统维护");
        Activity list = Robolectric.buildActivity(MyNoticeActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.notice_list_view);
        idleUntil(shows(listView, "停运通知"));

        // Clicking position 0 relies on the new notice being the first row of the list.
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyNoticeNextActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is passed on, so the detail screen gets whatever extras the list put
        // into it.
        Activity one = Robolectric.buildActivity(MyNoticeNextActivity.class, next).setup().get();
        List<String> shown = texts(one.getWindow().getDecorView());
        assertTrue(shown.contains("停运通知"));
        assertTrue(shown.contains("明日凌晨系统维护"));
    }

    @Test
    public void workingHoursShowDayAndMonthTotals() throws Exception {
        long now = System.currentTimeMillis();
        // The stub server's state is also read and changed from its own threads, so the test edits
        // it under the same lock.
        synchronized (server.state()) {
            // One online span of 135 minutes ending now; 135 minutes is 2 hours 15 minutes, the
            // "2时15分" waited for below.
            driver().onlineSpans.add(new long[]{now - 135 * 60000L, now});
        }
        Activity time = Robolectric.buildActivity(MyTimeActivity.class).setup().get();
        ListView listView = time.findViewById(R.id.notice_list_view);
        idleUntil(shows(listView, "2时15分"));
        List<String> shown = texts(listView);
        assertTrue(shown.contains("日"));
        assertTrue(shown.contains("月"));
    }

    @Test
    public void settingsOpenFareRulesBackgroundSettingsPrivacyAndHotline() throws Exception {
        // Stored before the screen is built, as the preference has to be in place when the screen
        // sets up.
        SPUtils.getInstance().put("company_name", "北京代驾服务公司");
        Activity send = Robolectric.buildActivity(SendActivity.class).setup().get();
        View root = send.getWindow().getDecorView();
        List<String> shown = texts(root);
        assertTrue(shown.contains("1.0.22"));
        assertTrue(shown.contains("000-00000002"));

        tap(send.findViewById(R.id.jf_gz));
        Intent rules = shadowOf(send).getNextStartedActivity();
        assertEquals(JFGZActivity.class.getName(), rules.getComponent().getClassName());
        Activity fare = Robolectric.buildActivity(JFGZActivity.class, rules).setup().get();
        assertEquals(R.drawable.jifei_cs, shadowOf(((ImageView) fare.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId());

        // Build.BRAND is a static field shared by every test in this JVM; the old value is kept so
        // the finally block restores it even if an assertion fails.
        String brand = Build.BRAND;
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        try {
            tap(send.findViewById(R.id.ht_bh));
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置");
            // With this brand, the dialog's button starts an activity for a result with request
            // code 1.
            assertEquals(1, shadowOf(send).getNextStartedActivityForResult().requestCode);
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }

        tap(send.findViewById(R.id.ys_zc));
        // Each getNextStartedActivity call takes the next pending start, so the privacy and dial
        // checks are each tied to their own tap.
        assertEquals(ServierActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        tap(send.findViewById(R.id.kf_phone));
        Intent dial = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-00000002", dial.getDataString());
    }

    @Test
    public void personCentreShowsTheDriversOwnData() throws Exception {
        Activity person = Robolectric.buildActivity(PersonCentActivity.class).setup().get();
        idleUntil(shows(person.getWindow().getDecorView(), "司机0007"));
        List<String> shown = texts(person.getWindow().getDecorView());
        // 13900000007 is the phone number the driver was registered with in ScreenTest.
        assertTrue(shown.contains("13900000007"));
        assertTrue(shown.contains("北京代驾服务公司"));
        assertTrue(shown.contains("200"));
    }
}
