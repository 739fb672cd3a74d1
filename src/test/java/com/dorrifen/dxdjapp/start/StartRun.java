/*
 * Runs the app's launcher activity under Robolectric against a StubServer on loopback, then
 * reports what came up. The launch intent from the package manager names the launcher class, and
 * that class is built and set up with the same intent. The main looper is then pumped for two
 * seconds so replies from the server can reach the screen. The decor view, and the latest dialog
 * if it is still showing, are printed as text and drawn into one PNG; the server is shut down
 * whatever happens, so a failing run does not leave it listening.
 */
package com.dorrifen.dxdjapp.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrifen.dxdjapp.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The host's part of the start: the server, the launcher activity, what it shows, a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void start() throws Exception {
        // Started before the activity is built, so any request the app makes during setup finds a
        // server.
        StubServer server = StubServer.start();
        System.out.println("server: " + server.url());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Two seconds of idling the main looper in 20 ms steps, about a hundred passes; work
            // posted from other threads, such as HTTP replies, only runs when the looper is idled.
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("screen: " + launcher.getSimpleName());
            View screen = activity.getWindow().getDecorView();
            print(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog can return a dialog that was already dismissed, hence the isShowing
            // check before its view is used.
            View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            if (dialogView != null) {
                System.out.println("dialog:");
                print(dialogView);
            }
            System.out.println("screenshot: " + save(screen, dialogView).getPath());
        } finally {
            server.shutdown();
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static File save(View screen, View dialog) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            // Alpha 0x80 is 128 of 255, so the screen behind the dialog is darkened by about half,
            // like a dialog's dim.
            canvas.drawARGB(0x80, 0, 0, 0);
            // Centres the dialog on the screen: a 1080-wide screen and a 900-wide dialog give an x
            // offset of (1080 - 900) / 2 = 90.
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // The path is relative to the working directory; mkdirs creates target/screenshots if it
        // is absent.
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
