package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook SDK's app events: it only logs. */
public class AppEventsLogger {
    public static void activateApp(Context context, String applicationId) {
        Log.i("Facebook", "activateApp " + applicationId);
    }

    public static void deactivateApp(Context context, String applicationId) {
        Log.i("Facebook", "deactivateApp " + applicationId);
    }
}
