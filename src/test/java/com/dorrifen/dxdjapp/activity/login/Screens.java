package com.dorrifen.dxdjapp.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the start, login and registration screens: run the main looper until the server's answer shows. */
public class Screens {

    /** Runs the main looper, its clock moving with real time, until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    public static void untilToast(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start the next screen and returns that intent. */
    public static Intent untilStarted(Activity activity, Class<?> next) throws InterruptedException {
        Intent[] started = new Intent[1];
        until(() -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(next.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Saves what a login saves, so the screens behind the login can be opened. */
    public static void loggedIn(String phone, String md5Password, String token, String driverXh) {
        SPUtils.getInstance().put("driverPhone", phone);
        SPUtils.getInstance().put("driverPassWord", md5Password);
        SPUtils.getInstance().put("token", token);
        SPUtils.getInstance().put("driverXh", driverXh);
    }

    /** Clicks the view showing this text inside root (a dialog's or a screen's decor view). */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the picker dialog on show with the items its wheels select. */
    public static void confirmPicker() {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
