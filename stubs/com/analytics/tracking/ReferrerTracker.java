/*
 * Stand-in for the analytics service's install-referrer store, which can't be had here: the
 * referrer is written to the Android log under the tag ReferrerTracker. Nothing is sent anywhere.
 */
package com.analytics.tracking;

import android.util.Log;

public class ReferrerTracker {

    public static void saveReferrer(String referrer) {
        Log.i("ReferrerTracker", "saveReferrer " + referrer);
    }
}
