/*
 * Static helpers around one launcher package. One checks whether the launcher is installed,
 * meaning it has a launch intent; another checks whether it is running, meaning it appears in a
 * running process's package list. The others open the launcher with this theme's package name as
 * an extra, and broadcast a theme-apply action naming this package and the launcher.
 */
package com.zenrinor.theme.simple_outline;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class LauncherUtils {
    private static final String LAUNCHER_PACKAGE_NAME = "com.zenrinor.launcher";

    public static boolean isLauncherRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo runningProcessInfo : runningProcesses) {
            for (int i = 0; i < runningProcessInfo.pkgList.length; i++) {
                if (runningProcessInfo.pkgList[i].equals(LAUNCHER_PACKAGE_NAME)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void launchLauncher(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent launchIntent = manager.getLaunchIntentForPackage(LAUNCHER_PACKAGE_NAME);
        if (launchIntent != null) {
            // The launcher receives this package's name under the theme_apply extra.
            launchIntent.putExtra("theme_apply", context.getPackageName());
            context.startActivity(launchIntent);
        } else {
            Log.d("LauncherUtils", "Launcher is not installed on your device");
        }
    }

    public static boolean isLauncherInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent launchIntent = manager.getLaunchIntentForPackage(LAUNCHER_PACKAGE_NAME);
        return launchIntent != null;
    }

    /**
     * Sent as a plain broadcast with no result, so the caller cannot tell whether the launcher
     * received it; ControlClickListener sends it right after opening the launcher.
     */
    public static void sendApplyThemeBroadcast(Context context) {
        Intent myIntent = new Intent("com.zenrinor.launcher.themes.themeaction");
        myIntent.putExtra("theme_package_name", context.getPackageName());
        myIntent.putExtra("launcher", LAUNCHER_PACKAGE_NAME);
        Log.d("LauncherUtils", "send apply theme broadcast");
        context.sendBroadcast(myIntent);
    }
}
