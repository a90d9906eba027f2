package com.facebook;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook SDK: it only logs. */
public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i("Facebook", "sdkInitialize " + context.getPackageName());
    }
}
