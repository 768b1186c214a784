/*
 * Applies status messages (what 1001) from FirstCheckRunnable and StatusPollTask to the activity
 * and starts polling when the status is 3, downloading. Returning false lets the handler's own
 * handleMessage run too.
 */
package com.zenrinor.theme.simple_outline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class StatusHandlerCallback implements Handler.Callback {

    final MainActivity activity;

    StatusHandlerCallback(MainActivity mainactivity) {
        this.activity = mainactivity;
    }

    public boolean handleMessage(Message message) {
        if (message.what == 1001) {
            Bundle b = message.getData();
            int status = b.getInt("status");
            activity.applyStatus(status);
            if (status == 3)
                activity.schedulePolling(0L);
        }
        return false;
    }
}
