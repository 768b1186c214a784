/*
 * Opens the full-screen preview for the tapped image, passing in currentItem an index derived from
 * the current pager page and from whether the tapped view is exactly pageWidth wide.
 */
package com.zenrinor.theme.simple_outline;

import android.content.Intent;
import android.view.View;

import com.analytics.tracking.AnalyticsTracker;

class ThumbnailClickListener implements View.OnClickListener {

    final MainActivity activity;
    final int pageWidth;

    ThumbnailClickListener(MainActivity mainactivity, int pagewidth) {
        this.activity = mainactivity;
        pageWidth = pagewidth;
    }

    public void onClick(View view) {
        AnalyticsTracker.logEvent(activity, ThemeEvents.previewZoom);
        int width = view.getWidth();
        int currentItem = activity.viewPager.getCurrentItem();
        Intent intent = new Intent(activity, ViewPagerZoomInActivity.class);
        // For a full-width view, pages 0 and 2 pass through and any other page is doubled, e.g. 1
        // gives 2. Otherwise, 0 gives 1, 1 stays 1 and 2 gives 1; pages above 2 put no extra, so
        // the preview opens at its default of 0.
        if (width == pageWidth) {
            if (currentItem == 0 || currentItem == 2)
                intent.putExtra("currentItem", currentItem);
            else
                intent.putExtra("currentItem", currentItem + currentItem);
        } else {
            if (currentItem == 0)
                intent.putExtra("currentItem", currentItem + 1);
            if (currentItem == 1)
                intent.putExtra("currentItem", currentItem);
            if (currentItem == 2)
                intent.putExtra("currentItem", currentItem - 1);
        }
        activity.startActivity(intent);
    }
}
