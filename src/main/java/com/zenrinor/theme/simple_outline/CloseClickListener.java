/*
 * Click listener that closes the activity it was built with, by finishing it, whenever the clicked
 * view is tapped.
 */
package com.zenrinor.theme.simple_outline;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final ViewPagerZoomInActivity activity;

    CloseClickListener(ViewPagerZoomInActivity zoomactivity) {
        activity = zoomactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
