/*
 * Covers the preview pager, the full-screen zoom screen and the install-referrer receiver. The
 * pager tests move pages and tap previews on the main screen, then build the zoom activity from
 * the intent the tap started. The referrer test sends the Play install-referrer broadcast and
 * reads what the stub ReferrerTracker logged.
 */
package com.zenrinor.theme.simple_outline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewZoomReferrerTest extends AppHost {

    static final String REFERRER_ACTION = "com.android.vending.INSTALL_REFERRER";

    @Test
    public void movingThePreviewPagerMovesTheIndicator() {
        MainActivity activity = startMain();
        activity.viewPager.setCurrentItem(2);
        for (int i = 0; i < 3; i++) {
            View indicator = activity.pageIndicators.getChildAt(i);
            assertEquals(i == 2, indicator.isEnabled());
            // The current page's indicator is 8 dip wide and the others 6 dip, converted with the
            // same rounding as the app.
            assertEquals(DensityUtils.dipToPx(activity, i == 2 ? 8F : 6F), indicator.getLayoutParams().width);
        }
        assertTrue(log("AnalyticsTracker").contains("logEvent " + ThemeEvents.previewSlider));
        PagerAdapter adapter = activity.viewPager.getAdapter();
        // Middle pages are narrower (0.7 of the pager) than the first and last (0.8), so a
        // neighbour page shows beside them.
        assertEquals(0.8f, adapter.getPageWidth(0), 0f);
        assertEquals(0.7f, adapter.getPageWidth(1), 0f);
        assertEquals(0.8f, adapter.getPageWidth(2), 0f);
    }

    @Test
    public void tappingAPreviewOpensItFullScreen() {
        MainActivity activity = startMain();
        View first = activity.viewPager.getChildAt(0);
        View second = activity.viewPager.getChildAt(1);
        // The narrower of the first two children is page 1; tapping the wider one opens page 0.
        View narrow = first.getWidth() < second.getWidth() ? first : second;
        (narrow == first ? second : first).performClick();
        assertEquals(0, shadowOf(app()).getNextStartedActivity().getIntExtra("currentItem", -1));
        narrow.performClick();
        Intent zoom = shadowOf(app()).getNextStartedActivity();
        assertEquals(ViewPagerZoomInActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(1, zoom.getIntExtra("currentItem", -1));
        assertTrue(log("AnalyticsTracker").contains("logEvent " + ThemeEvents.previewZoom));
        activity.viewPager.setCurrentItem(2);
        idle();
        // After moving to page 2 the last child is that page, and tapping it opens item 2.
        activity.viewPager.getChildAt(activity.viewPager.getChildCount() - 1).performClick();
        assertEquals(2, shadowOf(app()).getNextStartedActivity().getIntExtra("currentItem", -1));

        // The zoom screen is built from the intent the tap on page 1 started, so it must open at
        // item 1.
        ViewPagerZoomInActivity zoomed = Robolectric.buildActivity(ViewPagerZoomInActivity.class, zoom).setup().get();
        assertTrue(zoomed.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((zoomed.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(3, zoomed.viewPager.getAdapter().getCount());
        assertEquals(1, zoomed.viewPager.getCurrentItem());
        ImageView page = (ImageView) zoomed.viewPager.getChildAt(0);
        int displayWidth = zoomed.getWindowManager().getDefaultDisplay().getWidth();
        // The shown page's bitmap is scaled to the display's full width.
        assertEquals(displayWidth, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
        zoomed.viewPager.setCurrentItem(2);
        assertTrue(log("AnalyticsTracker").contains("logEvent " + ThemeEvents.previewZoomSlider));
        page.performClick();
        // Tapping a zoomed page closes the zoom screen.
        assertTrue(zoomed.isFinishing());
    }

    static String referrerSaved(String referrer) {
        Intent intent = new Intent(REFERRER_ACTION);
        if (referrer != null)
            intent.putExtra("referrer", referrer);
        app().sendBroadcast(intent);
        idle();
        // Returns the newest ReferrerTracker message, the one this broadcast produced.
        return log("ReferrerTracker").get(log("ReferrerTracker").size() - 1);
    }

    @Test
    public void installReferrerIsSaved() {
        String pkg = app().getPackageName();
        // The encoded referrer is decoded, and its source and content values follow the package
        // name: x and y give pkg_x_y.
        assertEquals("saveReferrer " + pkg + "_x_y", referrerSaved("utm_source%3Dx%26utm_content%3Dy"));
        // A missing or empty referrer falls back to nature for both source and content.
        assertEquals("saveReferrer " + pkg + "_nature_nature", referrerSaved(null));
        assertEquals("saveReferrer " + pkg + "_nature_nature", referrerSaved(""));
        String longTag = "saveReferrer " + pkg + "_x_" + "y".repeat(200);
        // The saved value is cut to its first 126 characters, so the long content loses its tail.
        assertEquals(longTag.substring(0, "saveReferrer ".length() + 126),
                referrerSaved("utm_source%3Dx%26utm_content%3D" + "y".repeat(200)));

        int saved = log("ReferrerTracker").size();
        // Any action other than the install referrer saves nothing, so the log count stays the
        // same.
        new GooglePlayInstallBroadcastReceiver().onReceive(app(), new Intent("other").putExtra("referrer", "utm_source%3Dx"));
        assertEquals(saved, log("ReferrerTracker").size());
    }
}
