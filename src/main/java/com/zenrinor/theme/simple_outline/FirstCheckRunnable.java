/*
 * Runs on the activity's handler to learn, once the download service is bound, whether a matching
 * download already exists. It reports the result as message 1001 carrying status 2, 3 or 4. Until
 * the binder arrives, it reposts itself every 200 ms.
 */
package com.zenrinor.theme.simple_outline;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

class FirstCheckRunnable implements Runnable {

    final MainActivity activity;

    FirstCheckRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void run() {
        Log.d("MainActivity", "first check");
        if (activity.downloadBinder != null) {
            DownloadStatusHolder downloadStatusHolder = activity.downloadBinder.findExistingDownload();
            Log.d("MainActivity", "onResume first check status:" + downloadStatusHolder.status);
            Message message = new Message();
            Bundle bundle = new Bundle();
            message.what = 1001;

            if (downloadStatusHolder.status == 4)
                bundle.putInt("status", 4);
            else if (downloadStatusHolder.status == 3)
                bundle.putInt("status", 3);
            else
                bundle.putInt("status", 2);

            message.setData(bundle);
            activity.statusHandler.sendMessage(message);
            // Drops any copy of this runnable still queued, so the check reports once per
            // scheduling.
            activity.statusHandler.removeCallbacks(this);
        } else {
            activity.statusHandler.postDelayed(this, 200L);
        }
    }
}
