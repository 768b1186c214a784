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
    public void onPageSelected(int i) {
        AnalyticsTracker.logEvent(activity, ThemeEvents.previewSlider);
        activity.pageIndicators.getChildAt(activity.currentPage).setEnabled(false);
        activity.pageIndicators.getChildAt(i).setEnabled(true);
        activity.currentPage = i;
        int j = activity.pageIndicators.getChildCount();
        int k = 0;
        while (k < j) {
            if (k == i)
                activity.setIndicatorState(k, 0);
            else
                activity.setIndicatorState(k, 1);
            k++;
        }
    }
}
