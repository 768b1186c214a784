/*
 * Drives the main screen's control button through each launcher state with Robolectric: the
 * helpers fake an installed or running launcher, a host download, storage and network state, then
 * open the screen through AppHost and check the status code, button label, started intents,
 * broadcasts, toasts and logged events. Helpers that read or replace the service's system services
 * need bindRealService to have run first. In these tests status 0 goes with the apply label and a
 * running launcher, 1 with an installed launcher that isn't running, 2 with the apply label and no
 * launcher, 3 with downloading and 4 with install.
 */
package com.zenrinor.theme.simple_outline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;

import com.zenrinor.theme.kkkk_50_liming.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest extends AppHost {

    static final String LAUNCHER = "com.zenrinor.launcher";

    /**
     * Registers the launcher package with a Home activity answering MAIN/LAUNCHER; with running
     * true it also sets the launcher as the only running process, which is what separates status 0
     * from 1.
     */
    static void installLauncher(boolean running) {
        PackageManager pm = app().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = LAUNCHER;
        shadowOf(pm).installPackage(info);
        ComponentName home = new ComponentName(LAUNCHER, LAUNCHER + ".Home");
        shadowOf(pm).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(home, filter);
        if (running) {
            ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
            shadowOf(am).setProcesses(Collections.singletonList(
                    new ActivityManager.RunningAppProcessInfo(LAUNCHER, 1, new String[]{LAUNCHER})));
        }
    }

    /** The host's DownloadManager, answering with one download of the given file and status. */
    static void hostDownload(String file, int status) {
        // The query ignores its filter and always returns one row, with id 7 and the current time;
        // the install test relies on that id appearing at the end of the opened URI.
        DownloadManager manager = new DownloadManager(app()) {
            @Override
            public Cursor query(Query query) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "local_filename", "last_modified_timestamp", "status"});
                cursor.addRow(new Object[]{7L, file, System.currentTimeMillis(), status});
                return cursor;
            }
        };
        // The replacement goes on the service's base context, so service must already hold the
        // bound instance; it lasts until the next bindRealService.
        ShadowContextImpl context = Shadow.extract(service.getBaseContext());
        context.setSystemService(Context.DOWNLOAD_SERVICE, manager);
    }

    /** Opens the main screen while the host holds a samplehome apk downloaded just now. */
    static MainActivity startWithDownloadedApk() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "samplehome.apk");
        // A one-byte file is enough, since only the file needs to exist at the reported path.
        Files.write(apk.toPath(), new byte[]{1});
        bindRealService();
        hostDownload(apk.getPath(), DownloadManager.STATUS_SUCCESSFUL);
        return launchMain();
    }

    /**
     * Without hostDownload this is Robolectric's own DownloadManager for the current service,
     * which records enqueued requests.
     */
    static DownloadManager downloads() {
        return (DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * The same count is given for total, free and available blocks; 100000 leaves room for the
     * download, while 10 is refused as too little space.
     */
    static void storage(String state, int freeBlocks) {
        ShadowEnvironment.setExternalStorageState(state);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), freeBlocks, freeBlocks, freeBlocks);
    }

    /**
     * Without a launcher, the control button opens the recommend popup rather than starting
     * anything.
     */
    static PopupWindow openRecommendPopup() {
        main.controlButton.performClick();
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** Taps the recommend popup's download button on a device without the Play Store. */
    static void downloadWithoutStore() {
        // With activity checking on, starting an activity that nothing resolves throws, so the
        // Play Store intent fails and the app falls back to its own download.
        shadowOf(app()).checkActivities(true);
        openRecommendPopup().getContentView().findViewById(R.id.btn_big_control).performClick();
    }

    static String button() {
        return main.controlButton.getText().toString();
    }

    /**
     * The tests expect this file to hold the app's package name after the user is sent to get or
     * install the launcher.
     */
    static File appliedFlag() {
        return new File(Environment.getExternalStorageDirectory(), "zenrinor/theme_apply.txt");
    }

    @Test
    public void launcherCheckOnResumeGivesApplyWhenInstalled() {
        // Installed but not running gives status 1; the second installLauncher call only adds the
        // running process, and a freshly launched screen then reports 0.
        installLauncher(false);
        assertEquals(1, startMain().status);
        installLauncher(true);
        MainActivity running = launchMain();
        assertEquals(0, running.status);
        assertEquals(running.getString(R.string.control_status_apply), button());
    }

    @Test
    public void firstCheckFindsDownloadingAndDownloadedLauncher() throws Exception {
        bindRealService();
        hostDownload("/sdcard/Download/samplehome.apk", DownloadManager.STATUS_RUNNING);
        MainActivity downloading = launchMain();
        // The hosted download stays running forever, so the activity's poll timer is cancelled to
        // stop it querying again.
        downloading.pollTimer.cancel();
        assertEquals(3, downloading.status);
        assertEquals(downloading.getString(R.string.control_status_downloading), button());

        MainActivity downloaded = startWithDownloadedApk();
        assertEquals(4, downloaded.status);
        assertEquals(downloaded.getString(R.string.control_status_install), button());
    }

    @Test
    public void applyLaunchesLauncherAndSendsThemeBroadcast() {
        installLauncher(true);
        MainActivity activity = startMain();
        // With a running launcher the click starts the launcher and also sends the theme broadcast
        // naming the launcher and this theme.
        activity.controlButton.performClick();
        Intent launch = shadowOf(app()).getNextStartedActivity();
        assertEquals(LAUNCHER, launch.getComponent().getPackageName());
        assertEquals(activity.getPackageName(), launch.getStringExtra("theme_apply"));
        Intent broadcast = shadowOf(app()).getBroadcastIntents().get(0);
        assertEquals("com.zenrinor.launcher.themes.themeaction", broadcast.getAction());
        assertEquals(activity.getPackageName(), broadcast.getStringExtra("theme_package_name"));
        assertEquals(LAUNCHER, broadcast.getStringExtra("launcher"));
    }

    @Test
    public void getLauncherOpensStoreListingFromRecommendPopup() throws Exception {
        MainActivity activity = startMain();
        PopupWindow popup = openRecommendPopup();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_big_control).performClick();
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        // The decoded store URI is the listing URL plus a referrer with the source and the theme's
        // own content name.
        assertEquals(ThemeData.storeUrl + "&referrer=utm_source=theme&utm_content=kkkk_50_liming",
                Uri.decode(store.getDataString()));
        assertEquals(activity.getPackageName(), new String(Files.readAllBytes(appliedFlag().toPath())));
        // Leaving for the store closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void localDownloadWithoutStoreEndsReadyToInstall() throws Exception {
        MainActivity activity = startMain();
        storage(Environment.MEDIA_MOUNTED, 100000);
        downloadWithoutStore();
        assertEquals(3, activity.status);
        assertEquals(activity.getString(R.string.control_status_downloading), button());
        Cursor enqueued = downloads().query(new DownloadManager.Query());
        assertTrue(enqueued.moveToFirst());
        DownloadManager.Request request = shadowOf(downloads()).getRequest(enqueued.getLong(enqueued.getColumnIndex("_id")));
        // The request saves to Download/samplehome.apk under external storage and fetches over
        // https.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/samplehome.apk"));
        assertEquals("https", shadowOf(request).getUri().getScheme());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The switch to status 4 is noticed off the main looper, so the loop waits in real time,
        // at most 100 × 50 ms = 5 s, and runs posted work each round.
        for (int i = 0; i < 100 && activity.status != 4; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(4, activity.status);
        assertEquals(activity.getString(R.string.control_status_install), button());

        // Setting status 2 by hand puts the screen back to no launcher, and a second tap must
        // start a new download.
        activity.applyStatus(2);
        downloadWithoutStore();
        assertEquals(3, activity.status);
    }

    @Test
    public void localDownloadRefusedWithoutNetworkOrSpace() {
        MainActivity activity = startMain();
        storage(Environment.MEDIA_MOUNTED, 100000);
        // A null active network means no connection, which refuses the download with the network
        // toast and errorNet event before storage is checked.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        downloadWithoutStore();
        assertEquals(activity.getString(R.string.isNetwork), ShadowToast.getTextOfLatestToast());
        assertTrue(log("AnalyticsTracker").contains("logEvent " + ThemeEvents.errorNet));

        // Both too few free blocks on mounted storage and unmounted storage give the space toast;
        // each round opens a fresh screen and service, so the request count starts at zero.
        for (String state : new String[]{Environment.MEDIA_MOUNTED, Environment.MEDIA_UNMOUNTED}) {
            MainActivity later = startMain();
            storage(state, 10);
            downloadWithoutStore();
            assertEquals(later.getString(R.string.isAvailableMemorySize), ShadowToast.getTextOfLatestToast());
            assertTrue(log("AnalyticsTracker").contains("logEvent " + ThemeEvents.errorSd));
            assertEquals(0, shadowOf(downloads()).getRequestCount());
            // A refused download leaves the screen in status 2 with the apply label.
            assertEquals(2, later.status);
            assertEquals(later.getString(R.string.control_status_apply), button());
        }
    }

    @Test
    public void installOpensDownloadedApk() throws Exception {
        MainActivity activity = startWithDownloadedApk();
        activity.controlButton.performClick();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // The URI ends with /7, the id of the hosted download row.
        assertTrue(view.getDataString().endsWith("/7"));
        // Only the new-task flag is set, since the flags must equal it exactly.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, view.getFlags());
        assertEquals(activity.getPackageName(), new String(Files.readAllBytes(appliedFlag().toPath())));
    }

    @Test
    public void packageChangesWhileShownFollowTheLauncher() {
        MainActivity activity = startMain();
        assertEquals(2, activity.status);
        // The launcher is installed but not running, so the broadcast moves the screen from 2 to 1
        // without it being reopened.
        installLauncher(false);
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + LAUNCHER)));
        idle();
        assertEquals(1, activity.status);
        // Both the intent filter added by installLauncher and the package are removed before the
        // removal broadcast, which takes the screen back to 2.
        shadowOf(app().getPackageManager()).clearIntentFilterForActivity(new ComponentName(LAUNCHER, LAUNCHER + ".Home"));
        shadowOf(app().getPackageManager()).removePackage(LAUNCHER);
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + LAUNCHER)));
        idle();
        assertEquals(2, activity.status);
    }
}
