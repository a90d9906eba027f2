package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config: no Remote Config server is here, so a fetch succeeds with
 * no values and activation keeps the defaults read from the XML resource.
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "RemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Reads a {@code <defaultsMap><entry><key/><value/></entry></defaultsMap>} resource. */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    defaults.put(key, parser.getText());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read the defaults", e);
        } finally {
            parser.close();
        }
        Log.i(TAG, "defaults " + defaults);
    }

    /**
     * cacheExpirationSeconds is ignored here, whereas the SDK answers from its cache while the
     * last fetch is younger than that many seconds.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        fetched.clear();
        Log.i(TAG, "fetched no values (no Remote Config server)");
        return Tasks.forResult(null);
    }

    /**
     * Always false in this stub, as fetch leaves nothing fetched; the SDK returns true when it had
     * fetched values to activate.
     */
    public boolean activateFetched() {
        activated.putAll(fetched);
        Log.i(TAG, "activated " + activated);
        return !fetched.isEmpty();
    }

    public double getDouble(String key) {
        String value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return value == null ? 0 : Double.parseDouble(value);
    }
}
