/*
 * Checks what the main screen shows right after AppHost starts it with no launcher: the app name
 * as title, the apply label on the control button, three preview pages and one indicator per page.
 */
package com.zenrinor.theme.simple_outline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenrinor.theme.kkkk_50_liming.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppHost {

    @Test
    public void mainScreenOpensWithPreviewsAndIndicators() {
        MainActivity activity = startMain();
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.tv_themeinfo_title)).getText().toString());
        assertEquals(activity.getString(R.string.control_status_apply), activity.controlButton.getText().toString());
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(3, activity.pageIndicators.getChildCount());
        // Only the indicator of the current page, which starts at 0, is enabled.
        assertTrue(activity.pageIndicators.getChildAt(0).isEnabled());
        assertFalse(activity.pageIndicators.getChildAt(1).isEnabled());
    }
}
