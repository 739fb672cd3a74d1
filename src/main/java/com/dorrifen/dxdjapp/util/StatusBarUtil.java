package com.dorrifen.dxdjapp.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {
    /**
     * Colours the status bar with colorRes; dark true gives dark icons for a light bar.
     */
    public static void setStatusBarMode(Activity activity, boolean dark, int colorRes) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
