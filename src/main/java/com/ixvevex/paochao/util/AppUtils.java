/*
 * Static helpers over Android system services and the package manager: starting an APK install,
 * reading this app's package and version, checking and stopping services by class name, GPS state,
 * soft keyboard control and counting CPU entries. Each method stands alone and keeps no state
 * beyond the CPU directory constant. Each one takes the caller's Context and asks it for the
 * manager it needs.
 */
package com.ixvevex.paochao.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.List;

public class AppUtils {
    /**
     * Starts the system viewer for the file with the package-archive MIME type;
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context launch it.
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Looks up this app's own package with its activity list included. Any lookup failure is
     * printed and null is returned, so callers must check the result.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Returns this app's versionName, or an empty string when it is null, empty or the lookup
     * fails, so the result is never null.
     */
    public static String getVersionName(Context context) {
        String ver = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            ver = packInfo.versionName;
            if (ver == null || ver.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ver;
    }

    /**
     * Scans every running service and compares the fully qualified class name exactly. The loop
     * runs to the end even after a match, and true means at least one service matched.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isWork = false;

        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(Integer.MAX_VALUE);

        for (int i = 0; i < runningService.size(); i++) {
            if (serviceName.equals(runningService.get(i).service
                    .getClassName())) {
                isWork = true;
            }
        }
        return isWork;
    }

    /**
     * serviceName must be a fully qualified class name that Class.forName can load. If it is not
     * found, the error is printed and false is returned without calling stopService; otherwise the
     * result is whatever stopService reports.
     */
    public static boolean stopServiceByName(Context context, String serviceName) {
        Intent intent = null;
        try {
            intent = new Intent(context, Class.forName(serviceName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean result = false;
        if (intent != null) {
            result = context.stopService(intent);
        }
        return result;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The cast requires context to be an Activity. Nothing is hidden when no view has focus,
        // because the window token comes from the focused view.
        if (imm != null && null != ((Activity) context).getCurrentFocus()) {
            imm.hideSoftInputFromWindow(((Activity) context)
                            .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Counts the entries of CPU_INFO_DIR that CpuFileFilter accepts. If listing fails, for example
     * when listFiles returns null for an unreadable directory, the exception is printed and 1 is
     * returned.
     */
    public static int getCpuCoreCount() {
        try {
            File dir = new File(CPU_INFO_DIR);
            File[] files = dir.listFiles(new CpuFileFilter());
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    static final private String CPU_INFO_DIR = "/sys/devices/system/cpu/";
}
