package com.zenrinor.theme.simple_outline;

import android.support.v4.view.cv;

class ZoomSliderPageListener implements cv {

    final ViewPagerZoomInActivity activity;

    ZoomSliderPageListener(ViewPagerZoomInActivity slider) {
        activity = slider;
    }

    /**
     * Logs the zoom slider event each time this callback fires with a position.
     */
    @Override
    public void a(int position) {
        com.a.a.b.a(activity, ThemeEvents.previewZoomSlider);
    }

    @Override
    public void a(int i, float v, int i1) {
    }

    @Override
    public void b(int i) {
    }

}
