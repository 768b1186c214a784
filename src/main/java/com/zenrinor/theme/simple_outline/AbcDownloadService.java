/*
 * Bound service that hands out a single DownloadBinder, through which the activity queries and
 * starts system downloads; the start and unbind callbacks only log before deferring to Service.
 */
package com.zenrinor.theme.simple_outline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AbcDownloadService extends Service {
    /**
     * One binder per service instance, so every client that binds gets the same object, with the
     * same tracked download id and cached DownloadManager.
     */
    private DownloadBinder downloadBinder = new DownloadBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return this.downloadBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("AbcDownloadService", "service is started");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("AbcDownloadService", "Service is unbinded");
        return super.onUnbind(intent);
    }
}
