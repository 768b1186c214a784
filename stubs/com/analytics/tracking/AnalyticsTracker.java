/*
 * Stand-in for the analytics service, which can't be had here: each call is written, with its
 * values, to the Android log under the tag AnalyticsTracker. Nothing is sent anywhere.
 */
package com.analytics.tracking;

import android.content.Context;
import android.util.Log;

public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    public static void logEvent(Context context, String event) {
        Log.i(TAG, "logEvent " + event);
    }

    public static void logEventValue(Context context, String event, String value) {
        Log.i(TAG, "logEventValue " + event + "=" + value);
    }

    public static void pauseSession(Context context) {
        Log.i(TAG, "pauseSession " + context.getClass().getSimpleName());
    }

    public static void resumeSession(Context context) {
        Log.i(TAG, "resumeSession " + context.getClass().getSimpleName());
    }
}
