/*
 * Page-change listener that logs the zoom-slider event, passing the activity it was built with,
 * each time a page is selected; the scroll callbacks do nothing.
 */
package com.zenrinor.theme.simple_outline;

import android.support.v4.view.ViewPager;

import com.analytics.tracking.AnalyticsTracker;

class ZoomSliderPageListener implements ViewPager.OnPageChangeListener {

    final ViewPagerZoomInActivity activity;

    ZoomSliderPageListener(ViewPagerZoomInActivity zoomactivity) {
        activity = zoomactivity;
    }

    @Override
    public void onPageSelected(int position) {
        AnalyticsTracker.logEvent(activity, ThemeEvents.previewZoomSlider);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

}
