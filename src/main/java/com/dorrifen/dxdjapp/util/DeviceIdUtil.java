/*
 * Answers questions about the device and the installed app. It gives an id that stays the same
 * across launches, the package's version name and code, and the build's brand, model and OS level.
 * The version lookups share one package query that turns a missing package into an unchecked
 * exception.
 */
package com.dorrifen.dxdjapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {
    /**
     * The device's ANDROID_ID, or else an id made once and kept, so it stays the same across
     * launches.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // Fallback store used only when the platform gives no ANDROID_ID, with the file "device"
        // and the key "device_id".
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        if (id == null) {
            // A random UUID with its four dashes removed, leaving 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is on disk before it is returned.
            sp.edit().putString("device_id", id).commit();
        }
        return id;
    }

    public static String getAppVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static String getVersionCode(Context context) {
        // The integer code as decimal text, for example 36 becomes "36".
        return String.valueOf(packageInfo(context).versionCode);
    }

    /**
     * Queries this app's own package with no extra flags; both version getters depend on it.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getBuildLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }
}
