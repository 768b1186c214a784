/*
 * Routes a tap on the main control button by the activity's status. With the launcher installed (0
 * running, 1 not running), it opens the launcher and broadcasts the apply request. When nothing is
 * downloaded (2), it shows the download prompt. Once the package is downloaded (4), it marks the
 * theme and starts the install. Status 3, downloading, falls to the default and the tap does
 * nothing.
 */
package com.zenrinor.theme.simple_outline;

import android.view.View;

import com.analytics.tracking.AnalyticsTracker;

class ControlClickListener implements View.OnClickListener {

    final MainActivity activity;

    ControlClickListener(MainActivity mainactivity) {
        this.activity = mainactivity;
    }

    public void onClick(View view) {
        switch (activity.status) {
            case 0:
                AnalyticsTracker.logEvent(activity,ThemeEvents.apply);
                LauncherUtils.launchLauncher(activity);
                LauncherUtils.sendApplyThemeBroadcast(activity);
                break;
            case 2:
                AnalyticsTracker.logEvent(activity,ThemeEvents.download);
                activity.showRecommendDialog();
                break;

            case 4:
                AnalyticsTracker.logEvent(activity,ThemeEvents.install);
                ThemeUtils.markThemeApplied(activity);
                activity.installApk();
                break;
            case 1:
                AnalyticsTracker.logEvent(activity,ThemeEvents.apply);
                LauncherUtils.launchLauncher(activity);
                LauncherUtils.sendApplyThemeBroadcast(activity);
                break;

            default:
                break;
        }
    }


}
