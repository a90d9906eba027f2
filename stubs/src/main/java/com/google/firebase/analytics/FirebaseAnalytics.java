/*
 * The SDK's class also logs events; only getInstance is here.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for Firebase Analytics: no analytics service is here. */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            Log.i("Firebase", "analytics started");
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
