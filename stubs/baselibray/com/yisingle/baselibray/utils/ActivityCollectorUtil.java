// Replacement of the unserved base library com.yisingle.baselibray, written from the app's callers.
package com.yisingle.baselibray.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollectorUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
