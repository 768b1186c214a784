/*
 * Handles the download button in the recommendation popup. It first tries to open the store
 * listing. Only when no activity can handle that does it fall back to a direct download. That
 * download starts when the network check equals the activity's expected value and external free
 * space exceeds the minimum; otherwise a toast is shown for each failed condition. The popup is
 * dismissed whenever a binder exists.
 */
package com.zenrinor.theme.simple_outline;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.analytics.tracking.AnalyticsTracker;
import com.zenrinor.theme.kkkk_50_liming.R;

class DownloadDialogClickListener implements View.OnClickListener {

    final MainActivity activity;
    final PopupWindow popup;

    DownloadDialogClickListener(MainActivity mainactivity, PopupWindow popupwindow) {
        this.activity = mainactivity;
        this.popup = popupwindow;
    }

    public void onClick(View view) {
        // Before the service binder has arrived, the tap does nothing and the popup stays open.
        if (activity.downloadBinder != null)
            try {
                activity.openStoreListing();
            } catch (ActivityNotFoundException err) {
                AnalyticsTracker.logEvent(activity, ThemeEvents.downloadLocal);
                // Skips the fallback while a download is already in progress, so a second tap
                // cannot enqueue a duplicate.
                if (activity.status != 3) {
                    boolean networkAvailable = activity.downloadBinder.isNetworkAvailable();
                    long sdAvailableMemorySize = activity.getExternalFreeSpace();
                    long romAvailableMemorySize = activity.getInternalFreeSpace();
                    android.util.Log.e("MainActivity", "sdAvailableMemorySize:" + sdAvailableMemorySize);
                    android.util.Log.e("MainActivity", "romAvailableMemorySize:" + romAvailableMemorySize);
                    if (networkAvailable == activity.networkAvailable && activity.minFreeBytes < sdAvailableMemorySize) {
                        // The status is set to 3 before enqueuing. Polling starts immediately at
                        // 300 ms intervals and runs until the download reports success.
                        activity.applyStatus(3);
                        activity.downloadBinder.startDownload();
                        activity.schedulePolling(0L);
                        activity.controlButton.setText(R.string.control_status_downloading);
                    } else {
                        if (networkAvailable != activity.networkAvailable) {
                            AnalyticsTracker.logEvent(activity, ThemeEvents.errorNet);
                            Toast.makeText(activity.getApplicationContext(), R.string.isNetwork, Toast.LENGTH_LONG).show();
                        }
                        if (activity.minFreeBytes > sdAvailableMemorySize) {
                            AnalyticsTracker.logEvent(activity, ThemeEvents.errorSd);
                            Toast.makeText(activity.getApplicationContext(), R.string.isAvailableMemorySize, Toast.LENGTH_LONG).show();
                        }
                        activity.controlButton.setText(R.string.control_status_apply);
                    }
                }
            } finally {
                popup.dismiss();
            }
        }
}
