package com.dorrifen.dxdjapp.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorrifen.dxdjapp.AppManager;

/**
 * Short toast from any thread, shown on the main thread with the application context.
 */
public class ToastUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(final CharSequence msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppManager.appContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
