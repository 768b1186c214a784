/*
 * Shows the theme's preview images and one control button whose label and action follow the status
 * field: 0 and 1 launcher installed, 2 not downloaded, 3 downloading, 4 downloaded. onResume binds
 * the download service, registers the package receiver and calls checkLauncherState. That method
 * either sets 0 or 1 directly or posts FirstCheckRunnable to ask the binder about an existing
 * download. Results return as message 1001 through statusHandler. A running download is followed
 * by StatusPollTask on pollTimer until it succeeds.
 */
package com.zenrinor.theme.simple_outline;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.Gravity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.analytics.tracking.AnalyticsTracker;
import com.zenrinor.theme.kkkk_50_liming.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

    ViewPager viewPager;
    LinearLayout pageIndicators;
    private ArrayList imageViews;
    private ThemeData themeData;
    private ZoomPagerAdapter pagerAdapter;
    private TextView titleView;
    Button controlButton;
    private Button bigControlButton;
    DownloadBinder downloadBinder;
    Handler statusHandler;
    public List idleStates;
    public List downloadStates;
    /**
     * Written only through applyStatus, which also updates the button label to match.
     */
    int status = 0;
    private final int statusIdle = 0;
    private final int statusReady = 1;
    int currentPage = 0;
    /**
     * Expected result of the binder's network check; the download dialog starts a download only
     * when the check equals this value.
     */
    boolean networkAvailable = true;
    /**
     * Minimum external free space for a download: 5 * 1024 * 1024 = 5242880 bytes.
     */
    long minFreeBytes = 5242880L;
    Timer pollTimer = new Timer();
    private BroadcastReceiver packageReceiver;
    private IntentFilter packageFilter;

    /**
     * The handler takes the looper of the thread constructing the activity, so every status
     * message is applied on that thread.
     */
    public MainActivity() {
        statusHandler = new Handler(new StatusHandlerCallback(this));
    }

    /**
     * State 0 makes the dot 8 dp and enabled (selected); state 1 makes it 6 dp and disabled; other
     * values leave it unchanged. The size is written into the existing layout params.
     */
    final void setIndicatorState(int index, int state) {
        ImageView imageview = (ImageView) pageIndicators.getChildAt(index);
        if (state == 0) {
            imageview.getLayoutParams().width = DensityUtils.dipToPx(this, 8F);
            imageview.getLayoutParams().height = DensityUtils.dipToPx(this, 8F);
            imageview.setEnabled(true);
        }
        if (state == 1) {
            imageview.getLayoutParams().width = DensityUtils.dipToPx(this, 6F);
            imageview.getLayoutParams().height = DensityUtils.dipToPx(this, 6F);
            imageview.setEnabled(false);
        }
    }

    /**
     * Each call adds another StatusPollTask to the same timer, repeating every 300 ms after the
     * delay until it sees status 4 and cancels itself.
     */
    void schedulePolling(long delay) {
        TimerTask pollTask = new StatusPollTask(this);
        pollTimer.schedule(pollTask, delay, 300L);
    }

    private ServiceConnection serviceConnection = new DownloadServiceConnection(this);

    private void scheduleFirstCheck() {
        Runnable firstCheck = new FirstCheckRunnable(this);
        statusHandler.postDelayed(firstCheck, 100L);
    }

    private void initViews() {
        pageIndicators = (LinearLayout) findViewById(R.id.ll_pageindicators);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        controlButton = (Button) findViewById(R.id.tv_theme_control);
        titleView = (TextView) findViewById(R.id.tv_themeinfo_title);
        TextView descriptionView = (TextView) findViewById(R.id.tv_themeinfo_des);
        descriptionView.setText(R.string.app_name_des);
        titleView.setText(R.string.app_name);
        controlButton.setText(R.string.control_status_apply);
        controlButton.setOnClickListener(new ControlClickListener(this));
        imageViews = new ArrayList();
        int previewCount = themeData.getPreviewIds().size();
        // Width ThumbnailClickListener compares against to tell a full-width page from a smaller
        // one; e.g. a 1080 px wide display gives 864.
        int pageWidth = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8D);
        // Builds one preview image and one indicator dot per preview id, so pager pages and
        // indicator children share indices.
        for (int i = 0; i < previewCount; i++) {
            ImageView imageview = new ImageView(this);
            imageview.setImageDrawable(getResources().getDrawable(((Integer) themeData.getPreviewIds().get(i)).intValue()));
            imageViews.add(imageview);
            imageview.setOnClickListener(new ThumbnailClickListener(this, pageWidth));
            ImageView indicator = new ImageView(this);
            indicator.setImageDrawable(getResources().getDrawable(R.drawable.pageindicator_selector));
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(DensityUtils.dipToPx(this, 8F), DensityUtils.dipToPx(this, 8F));
            layoutparams.leftMargin = DensityUtils.dipToPx(this, 10F);
            indicator.setLayoutParams(layoutparams);
            indicator.setEnabled(false);
            pageIndicators.addView(indicator);
        }

        pagerAdapter = new ZoomPagerAdapter(imageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        setIndicatorState(0, 0);
        viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
    }

    /**
     * Shows the download recommendation popup at the bottom of the screen. The background
     * drawable, with focus and outside touch, lets a tap outside or back dismiss it. The button's
     * listener receives the popup so it can close it after handling the tap.
     */
    final void showRecommendDialog() {
        View hintView = View.inflate(this, R.layout.layout_hint, null);
        LinearLayout bigInfo = (LinearLayout) hintView.findViewById(R.id.big_info);
        TextView descriptionView = (TextView) hintView.findViewById(R.id.tv_biginfo_des);
        bigControlButton = (Button) hintView.findViewById(R.id.btn_big_control);
        bigControlButton.setText(R.string.click_download);
        descriptionView.setText(R.string.desktop_recommend);
        PopupWindow popupwindow = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(bigInfo, Gravity.BOTTOM, 0, 0);
        bigControlButton.setOnClickListener(new DownloadDialogClickListener(this, popupwindow));
    }

    private void bindDownloadService() {
        Intent intent = new Intent(this, AbcDownloadService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Creates a fresh receiver and filter for package added and removed events on each call;
     * onResume registers it and onPause unregisters it.
     */
    private void registerPackageReceiver() {
        packageReceiver = new PackageChangeReceiver(this);
        packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addDataScheme("package");
    }

    /**
     * Opens the system installer for the finished download and does nothing when the binder has no
     * downloaded file; downloadBinder must already be set.
     */
    final void installApk() {
        Uri uri = downloadBinder.getDownloadedUri();
        if (uri != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * With the launcher installed, the status becomes 0 when its process is running and 1
     * otherwise. Without it, the download state is worked out asynchronously by
     * FirstCheckRunnable.
     */
    void checkLauncherState() {
        if (LauncherUtils.isLauncherInstalled(this)) {
            AnalyticsTracker.logEventValue(this, ThemeEvents.launcherExist, "true");
            if (LauncherUtils.isLauncherRunning(this))
                applyStatus(0);
            else
                applyStatus(1);
        } else {
            AnalyticsTracker.logEventValue(this, ThemeEvents.launcherExist, "false");
            scheduleFirstCheck();
        }
    }

    /**
     * Builds a store link whose referrer has utm_source theme and utm_content set to the last
     * segment of this package name (a.b.theme_x gives theme_x), the form
     * GooglePlayInstallBroadcastReceiver decodes. The intent is limited to the Play Store app, so
     * startActivity throws ActivityNotFoundException when that app is absent;
     * DownloadDialogClickListener catches it to fall back.
     */
    public void openStoreListing() {
        ThemeUtils.markThemeApplied(this);
        String referPacPageName = getPackageName().substring(getPackageName().lastIndexOf(".") + 1);
        String play_store_url = ThemeData.storeUrl + "&referrer=utm_source%3Dtheme%26utm_content%3D" + referPacPageName;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(play_store_url));
        intent.setPackage("com.android.vending");
        AnalyticsTracker.logEvent(this, ThemeEvents.downloadGp);
        startActivity(intent);
    }

    /**
     * Sets the status and matches the label: apply for 0, 1 and 2; downloading for 3; install for
     * 4, which is also logged as downloaded. Other values change the status but not the label.
     */
    public void applyStatus(int newStatus) {
        status = newStatus;

        switch (status) {
            case 0:
            case 1:
                controlButton.setText(R.string.control_status_apply);
                break;
            case 2:
                controlButton.setText(R.string.control_status_apply);
                break;
            case 3:
                controlButton.setText(R.string.control_status_downloading);
                break;
            case 4:
                AnalyticsTracker.logEvent(this,ThemeEvents.downloaded);
                controlButton.setText(R.string.control_status_install);
                break;
        }
    }
    public boolean isExternalStorageMounted() {
        String sdCardStatus = Environment.getExternalStorageState();
        return sdCardStatus.equals(Environment.MEDIA_MOUNTED);
    }

    public long getInternalFreeSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long phoneBlockSize = stat.getBlockSize();
        long phoneAvailableBlocks = stat.getAvailableBlocks();
        long phoneAvailableMemorySize = phoneAvailableBlocks * phoneBlockSize;
        return phoneAvailableMemorySize;
    }

    /**
     * Returns free external bytes, or -1 when storage is not mounted, which makes the download
     * dialog's free-space check fail and show its storage toast.
     */
    public long getExternalFreeSpace() {
        long sdAvailableMemorySize;
        if (isExternalStorageMounted()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long sdBlockSize     = sf.getBlockSize();
            long sdAvailableBlocks    = sf.getAvailableBlocks();
            sdAvailableMemorySize = sdAvailableBlocks * sdBlockSize;
        } else {
            sdAvailableMemorySize = -1L;
        }
        return sdAvailableMemorySize;
    }
    /**
     * Loads the preview data before initViews, which reads it, and binds the download service; the
     * binder arrives later through DownloadServiceConnection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        themeData = ThemeUtils.loadPreviews(this);
        Intent intent = new Intent(this, AbcDownloadService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        idleStates = Arrays.asList(new Integer[]{0, 1});
        downloadStates = Arrays.asList(new Integer[]{2, 3, 4});
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unbinding and cancelling the timer stop the poll task from touching this activity after
        // it is destroyed; a cancelled Timer accepts no new tasks.
        unbindService(serviceConnection);
        pollTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.pauseSession(this);
        // Unregisters the receiver registered in onResume; the next onResume creates and registers
        // a new one.
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.resumeSession(this);
        if (downloadBinder == null)
            bindDownloadService();
        registerPackageReceiver();
        registerReceiver(packageReceiver, packageFilter);
        // Runs on every resume, so the status is recomputed after returning from the launcher, the
        // store or the installer.
        checkLauncherState();
    }

}
