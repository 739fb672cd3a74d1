/*
 * Matches Build.BRAND against known makers and opens that maker's auto-start or phone-manager
 * screen. It uses an explicit activity where one is named, otherwise the launcher of the maker's
 * package. When neither resolves, it falls back to this app's details page in system settings. The
 * isX checks and goXSetting methods are separate, so a caller is expected to pair them.
 */
package com.dorrifen.dxdjapp.activity.login.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 各品牌手机的“自启动/后台运行”设置页。找不到厂商页面时打开本应用的系统详情页。
 * 从 Activity 打开时使用请求码 1，返回后由调用者提示“设置成功”。
 */
public class MobileButlerUtil {

    private final Context context;

    public MobileButlerUtil(Context context) {
        this.context = context;
    }

    /**
     * Case-insensitive and varargs: a device reporting "HONOR" matches brand("huawei", "honor"). A
     * null brand matches nothing.
     */
    private boolean brand(String... names) {
        for (String name : names) {
            if (Build.BRAND != null && Build.BRAND.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHuawei() {
        return brand("huawei", "honor");
    }

    public boolean isXiaomi() {
        return brand("xiaomi", "redmi");
    }

    public boolean isOPPO() {
        return brand("oppo");
    }

    public boolean isVIVO() {
        return brand("vivo");
    }

    public boolean isMeizu() {
        return brand("meizu");
    }

    public boolean isSamsung() {
        return brand("samsung");
    }

    public boolean isLeTV() {
        return brand("letv");
    }

    public boolean isSmartisan() {
        return brand("smartisan");
    }

    public void goHuaweiSetting() {
        showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
    }

    public void goXiaomiSetting() {
        showActivity("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    public void goOPPOSetting() {
        showActivity("com.coloros.phonemanager", null);
    }

    public void goVIVOSetting() {
        showActivity("com.iqoo.secure", null);
    }

    public void goMeizuSetting() {
        showActivity("com.meizu.safe", null);
    }

    public void goSamsungSetting() {
        showActivity("com.samsung.android.sm_cn", null);
    }

    public void goLetvSetting() {
        showActivity("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
    }

    public void goSmartisanSetting() {
        showActivity("com.smartisanos.security", null);
    }

    /**
     * An explicit component is built whether or not it exists on the device, so the resolve check
     * below is what catches a missing one.
     */
    private void showActivity(String packageName, String activityName) {
        Intent intent;
        if (activityName != null) {
            intent = new Intent().setComponent(new ComponentName(packageName, activityName));
        } else {
            // Returns null when the package is not installed or has no launcher activity.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        // Any intent that no activity can handle is replaced by the app's details page, which
        // exists on every device.
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        try {
            // Request code 1 lets the calling Activity recognise the return in onActivityResult.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1);
            } else {
                // A non-Activity context has no task of its own, so NEW_TASK is required to start
                // an activity from it.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (ActivityNotFoundException e) {
            // The failure is only printed; the caller is not told that nothing opened.
            e.printStackTrace();
        }
    }
}
