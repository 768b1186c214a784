/*
 * Keeps the page-indicator dots in step with the preview pager. On each page selection it logs the
 * slide, moves the enabled flag from the old page's dot to the new one, and records the new page
 * on the activity. It then resizes every dot so only the selected one is large and enabled.
 */
package com.zenrinor.theme.simple_outline;

import android.support.v4.view.ViewPager;

import com.analytics.tracking.AnalyticsTracker;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    IndicatorPageChangeListener(MainActivity mainactivity) {
        this.activity = mainactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float f, int j) {

    }

    @Override
    public void onPageSelected(int position) {
        AnalyticsTracker.logEvent(activity, ThemeEvents.previewSlider);
        activity.pageIndicators.getChildAt(activity.currentPage).setEnabled(false);
        activity.pageIndicators.getChildAt(position).setEnabled(true);
        activity.currentPage = position;
        int indicatorCount = activity.pageIndicators.getChildCount();
        int index = 0;
        while (index < indicatorCount) {
            if (index == position)
                activity.setIndicatorState(index, 0);
            else
                activity.setIndicatorState(index, 1);
            index++;
        }
    }
}
