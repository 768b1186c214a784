/*
 * Wraps the system DownloadManager for one package download and keeps the id of the tracked
 * download between calls. findExistingDownload scans the downloads DownloadManager reports and
 * adopts the id of a matching running or fresh finished file. startDownload enqueues a new
 * download and records its id. queryDownloadStatus and getDownloadedUri then act on that stored
 * id. Results use the activity's status codes: 2 not downloaded, 3 downloading, 4 downloaded.
 */
package com.zenrinor.theme.simple_outline;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;

import java.io.File;
import java.util.regex.Pattern;

public class DownloadBinder extends Binder {
    /**
     * Id of the tracked download; it stays 0 until startDownload or findExistingDownload sets it,
     * and every later query reads it.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    final AbcDownloadService service;

    public DownloadBinder(AbcDownloadService downloadService) {
        service = downloadService;
    }

    /**
     * Looks the manager up lazily on first use and caches it; callers also assign the result back
     * to the field, which leaves the same object there.
     */
    private DownloadManager getDownloadManager() {
        if (downloadManager == null)
            downloadManager = (DownloadManager) service.getSystemService("download");
        return downloadManager;
    }

    /**
     * Maps the stored download's state to 4 only when it is successful and to 3 for anything else,
     * including running, paused, failed or a missing row, so the poll task keeps polling until
     * success.
     */
    public int queryDownloadStatus() {
        downloadManager = getDownloadManager();
        DownloadManager.Query downloadQuery = new DownloadManager.Query();
        downloadQuery.setFilterById(new long[]{
                downloadId
        });
        Cursor downloadCursor = downloadManager.query(downloadQuery);
        int statusResult;
        if (downloadCursor != null && downloadCursor.moveToFirst()) {
            int downloadStatus = downloadCursor.getInt(downloadCursor.getColumnIndexOrThrow("status"));
            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL)
                statusResult = 4;
            else
                statusResult = 3;
        } else {
            statusResult = 3;
        }
        downloadCursor.close();
        return statusResult;
    }

    /**
     * Walks the cursor in order and stops at the first file whose local path matches the pattern.
     * A pending or running match gives 3. A successful match gives 4 only if it was modified under
     * 300 seconds ago and is still on disk. Other matches are skipped, and with no qualifying
     * match the result stays 2.
     */
    public DownloadStatusHolder findExistingDownload() {
        downloadManager = getDownloadManager();
        DownloadManager.Query downloadQuery = new DownloadManager.Query();
        Cursor downloadCursor = downloadManager.query(downloadQuery);
        Pattern pattern = Pattern.compile(".*samplehome.*apk$");
        DownloadStatusHolder downloadStatusHolder = new DownloadStatusHolder();
        downloadStatusHolder.status = 2;

        while (downloadCursor.moveToNext()) {
            String localFileName = downloadCursor.getString(downloadCursor.getColumnIndex("local_filename"));
            long lastModifiedTime = downloadCursor.getLong(downloadCursor.getColumnIndex("last_modified_timestamp"));
            long downloadId = downloadCursor.getLong(downloadCursor.getColumnIndex("_id"));
            int status = downloadCursor.getInt(downloadCursor.getColumnIndex("status"));
            if (localFileName != null && pattern.matcher(localFileName).matches()) {
                if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING) {
                    downloadStatusHolder.status = 3;
                    // Adopting the found id lets later polls and getDownloadedUri follow this
                    // existing download instead of a new one.
                    this.downloadId = downloadId;
                    break;
                }
                if (status != DownloadManager.STATUS_SUCCESSFUL) {
                    continue;
                }
                File downloadedFile = new File(localFileName);
                // Age in whole seconds; e.g. a file modified 120000 ms ago gives 120, inside the
                // 300-second window, so it counts as a usable download.
                int secondsGap = (int) ((System.currentTimeMillis() - lastModifiedTime) / 1000L);
                if (secondsGap < 300 && downloadedFile.exists()) {
                    downloadStatusHolder.status = 4;
                    this.downloadId = downloadId;
                    break;
                }
            }
        }
        downloadCursor.close();
        return downloadStatusHolder;
    }

    /**
     * Saves into the public Downloads folder under a fixed name that the findExistingDownload
     * pattern matches. It allows mobile or Wi-Fi but not roaming, and stores the returned id for
     * polling and install.
     */
    public long startDownload() {
        downloadManager = getDownloadManager();
        DownloadManager.Request downloadReq = new DownloadManager.Request(Uri.parse("https://api.samplehome.example/samplehome.apk"));
        downloadReq.setTitle("Sample Home");
        downloadReq.setDescription("Downloading Sample Home");
        downloadReq.setMimeType("application/vnd.android.package-archive");
        downloadReq.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "samplehome.apk");
        downloadReq.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        downloadReq.setAllowedOverRoaming(false);
        downloadReq.setShowRunningNotification(true);
        downloadReq.setVisibleInDownloadsUi(true);
        downloadId = downloadManager.enqueue(downloadReq);
        return downloadId;
    }

    public Uri getDownloadedUri() {
        downloadManager = getDownloadManager();
        // Resolves through the stored id, so it depends on startDownload or findExistingDownload
        // having set it; DownloadManager returns null unless that download finished successfully,
        // and installApk then skips the install.
        return downloadManager.getUriForDownloadedFile(downloadId);
    }

    /**
     * Gives true only when an active network exists and reports itself available; with no active
     * network it gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            return cm.getActiveNetworkInfo().isAvailable();
        } else {
            return false;
        }
    }
}
