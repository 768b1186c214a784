/*
 * Receives the binder when the activity binds the download service and stores it on the activity.
 * The click listeners, FirstCheckRunnable and StatusPollTask all wait for that non-null field
 * before touching downloads; disconnection only logs.
 */
package com.zenrinor.theme.simple_outline;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class DownloadServiceConnection implements ServiceConnection {

    final MainActivity activity;

    DownloadServiceConnection(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        Log.i("MainActivity", "service connected");
        activity.downloadBinder = (DownloadBinder) ibinder;
    }

    public void onServiceDisconnected(ComponentName componentname) {
        Log.i("MainActivity", "service disconnected");
    }
}
