/*
 * Full-screen pager showing each preview image stretched to the display size, starting at the page
 * passed in currentItem, or 0 if absent. Pages are built from the same preview ids as
 * MainActivity, and each page gets a CloseClickListener. Analytics sessions are paused and resumed
 * with the activity.
 */
package com.zenrinor.theme.simple_outline;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.analytics.tracking.AnalyticsTracker;
import com.zenrinor.theme.kkkk_50_liming.R;

import java.util.ArrayList;

public class ViewPagerZoomInActivity extends Activity {

    ViewPager viewPager;
    private ViewListPagerAdapter pagerAdapter;
    private ThemeData themeData;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both window changes come before setContentView; requestWindowFeature throws if called
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.container);
        themeData = ThemeUtils.loadPreviews(this);
        viewPager = (ViewPager) findViewById(R.id.detail_view);
        Display display = getWindowManager().getDefaultDisplay();
        int previewWidth = display.getWidth();
        int previewHeight = display.getHeight();
        int currentPageIndex = getIntent().getIntExtra("currentItem", 0);
        ArrayList pages = new ArrayList();
        int size = themeData.getPreviewIds().size();
        for (int i = 0; i < size; i++) {
            ImageView imageview = new ImageView(this);
            Drawable d = getResources().getDrawable(((Integer) themeData.getPreviewIds().get(i))
                    .intValue());
            // Renders each drawable into its own display-sized ARGB_8888 bitmap; e.g. a 1080 x
            // 1920 display needs 1080 * 1920 * 4 = 8294400 bytes per page.
            Bitmap b = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            d.setBounds(0, 0, previewWidth, previewHeight);
            d.draw(canvas);

            imageview.setImageBitmap(b);
            pages.add(imageview);
            imageview.setOnClickListener(new CloseClickListener(this));
        }

        pagerAdapter = new ViewListPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager clamps an out-of-range index into the valid page range.
        viewPager.setCurrentItem(currentPageIndex);
        viewPager.setOnPageChangeListener(new ZoomSliderPageListener(this));
    }

    protected void onPause() {
        super.onPause();
        AnalyticsTracker.pauseSession(this);
    }

    protected void onResume() {
        super.onResume();
        AnalyticsTracker.resumeSession(this);
    }


}
