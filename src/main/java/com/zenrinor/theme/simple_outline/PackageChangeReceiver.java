package com.zenrinor.theme.simple_outline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-checks the launcher's state when a package is added or removed while the main screen is shown.
 */
class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * Each broadcast re-runs the check on this one activity.
     */
    final MainActivity activity;

    PackageChangeReceiver(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and package are not read, so any broadcast this receiver gets causes
        // a full re-check.
        activity.checkLauncherState();
    }
}
