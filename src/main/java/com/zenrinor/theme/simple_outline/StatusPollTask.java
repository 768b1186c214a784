/*
 * Runs on the timer's thread every 300 ms and asks the binder for the tracked download's state. On
 * success, it sends status 4 to the activity's handler so the UI changes on the handler's thread,
 * then cancels itself.
 */
package com.zenrinor.theme.simple_outline;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class StatusPollTask extends TimerTask {

    final MainActivity activity;

    StatusPollTask(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void run() {
        if (activity.downloadBinder != null) {
            int status = activity.downloadBinder.queryDownloadStatus();
            Log.d("MainActivity", "download status:" + status);
            if (status == 4) {
                Message message = new Message();
                message.what = 1001;
                Bundle bundle = new Bundle();
                bundle.putInt("status", 4);
                message.setData(bundle);
                activity.statusHandler.sendMessage(message);
                cancel();
            }
        }
    }
}
