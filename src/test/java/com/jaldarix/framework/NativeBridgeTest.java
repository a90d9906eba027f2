package com.jaldarix.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.ies_net.artemis.EngineLauncher;
import com.jaldarix.app.BuildConfig;
import com.jaldarix.app.MainActivity;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // Cleared before each launch because the field is static and may still hold an id from an
        // earlier test.
        MainActivity.strAdId = "";
        activity = (MainActivity) EngineLauncher.launch(new Bundle()).get();
    }

    /**
     * Makes the call and then idles, so posted answers have run before it returns; tests that must
     * see the "request" state call EngineLauncher.call directly and idle afterwards.
     */
    private String call(String method, String input) throws Exception {
        String returned = EngineLauncher.call(activity, method, input);
        EngineLauncher.idle();
        return returned;
    }

    private String status() {
        return NativeBridge.getRequestStatus(activity, "");
    }

    private int result() {
        // Throws NumberFormatException if the bridge's result is not an integer.
        return Integer.parseInt(NativeBridge.getResult(activity, ""));
    }

    /**
     * Counts exact matches, so repeated lines such as each "interstitial shown" can be told apart
     * by number.
     */
    private static long logCount(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    /**
     * Moves the stored last ad time 61 seconds back, so the next loadInterstitial finds the
     * interval over; apply() updates the in-memory preferences at once, so the next call already
     * sees the new time.
     */
    private void afterInterval() {
        activity.getSharedPreferences("LocalData", Context.MODE_PRIVATE).edit()
                .putLong("ad_load_time", System.currentTimeMillis() - 61_000).apply();
    }

    @Test
    public void interstitialIsShownOncePerIntervalAndReloadedAfterClosing() throws Exception {
        // The first call shows an ad; a second one straight after, still inside the interval, does
        // not.
        call("loadInterstitial", "");
        assertEquals(1, logCount("AdMob", "interstitial shown"));
        call("loadInterstitial", "");
        assertEquals(1, logCount("AdMob", "interstitial shown"));

        afterInterval();
        call("loadInterstitial", "");
        assertEquals(2, logCount("AdMob", "interstitial shown"));

        // a reload that fails offline is made again by the next call, and the call after it shows the ad
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        afterInterval();
        call("loadInterstitial", "");
        shadowOf(connectivity).setActiveNetworkInfo(online);
        afterInterval();
        // The third ad is the one shown at the offline call just made; this call finds none loaded
        // and only loads one, so the count stays at three until the next call.
        call("loadInterstitial", "");
        assertEquals(3, logCount("AdMob", "interstitial shown"));
        afterInterval();
        call("loadInterstitial", "");
        assertEquals(4, logCount("AdMob", "interstitial shown"));
    }

    @Test
    public void advertisingIdIsTheDevicesOwn() throws Exception {
        String id = call("getGuid", "");
        assertFalse(id.isEmpty());
        assertEquals(id, FSDeviceInfo.getGUID());
        assertEquals(id, call("getGuid", ""));

        // an opted-out user's id is not taken
        MainActivity.strAdId = "";
        activity.getSharedPreferences("advertising_id", Context.MODE_PRIVATE).edit()
                .putBoolean("limit_ad_tracking", true).apply();
        // idle() is needed after requestAdId so any main-looper or background work it queued has
        // finished before the id is read.
        activity.requestAdId();
        EngineLauncher.idle();
        assertEquals("", call("getGuid", ""));
    }

    @Test
    public void deviceFacts() throws Exception {
        assertEquals(BuildConfig.APPLICATION_ID, call("getPackageName", ""));
        assertEquals(BuildConfig.VERSION_NAME, FSDeviceInfo.getAppVersion());
        // Under Robolectric the Build fields hold the emulated device's values; the expected name
        // is those four values joined by underscores.
        assertEquals(Build.BRAND + "_" + Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.ID,
                FSDeviceInfo.getDeviceName());
        assertEquals("2", FSDeviceInfo.getPlatform());
        // Each getUuid call must give a new value, unlike getGuid, which repeats.
        assertNotEquals(call("getUuid", ""), call("getUuid", ""));

        Locale before = Locale.getDefault();
        // The default locale is JVM-wide, so it is restored in finally even when an assertion
        // fails, keeping later tests on their own locale.
        Locale.setDefault(Locale.JAPAN);
        try {
            assertEquals("ja", FSDeviceInfo.getLanguageCode());
            assertEquals("JP", FSDeviceInfo.getCountryCode());
            assertEquals("ja_JP", FSDeviceInfo.getSettingLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void eventAndPurchaseAreTrackedByTapjoy() throws Exception {
        call("eventTrack", "stage_clear");
        assertEquals(1, logCount("Tapjoy", "trackEvent stage_clear"));

        assertEquals("gem100,120,JPY", call("trackPurchase", "gem100,120,JPY"));
        assertEquals(1, logCount("Tapjoy", "trackPurchase gem100 JPY 120.0 null"));
    }

    @Test
    public void offerWallReportsSuccessOnceDismissedAndFailsBeforeConnect() throws Exception {
        // Made without idling so the pending "request" state can be read before the placement's
        // posted tasks run.
        EngineLauncher.call(activity, "openReward", "");
        assertEquals("request", status());
        EngineLauncher.idle();
        assertEquals("success", status());

        activity.m_isTJAvailable = false;
        call("openReward", "");
        assertEquals("failed", status());
    }

    @Test
    public void rewardedVideoSucceedsAndThePreloadedNextOneIsShownWhenReady() throws Exception {
        call("playAdMovie", "");
        assertEquals("success", status());

        // the next video is requested on dismiss: asked for while it is not yet ready, it is shown on arrival
        EngineLauncher.call(activity, "playAdMovie", "");
        // Main-looper tasks run one at a time. The first plays the video, and its dismiss requests
        // the next one. The second runs that request, leaving the content available but not ready,
        // with its ready task still queued.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        EngineLauncher.call(activity, "playAdMovie", "");
        assertEquals("request", status());
        EngineLauncher.idle();
        assertEquals("success", status());
        assertEquals(3, logCount("Tapjoy", "showing AdVideo"));

        // asked for while the preload after connecting is not yet ready, it is shown on arrival
        activity.onConnectSuccess();
        shadowOf(Looper.getMainLooper()).runOneTask();
        call("playAdMovie", "");
        assertEquals("success", status());
        assertEquals(4, logCount("Tapjoy", "showing AdVideo"));
    }

    @Test
    public void rewardedVideoFailures() throws Exception {
        activity.m_isVideoComplete = false;
        // A dismiss with m_isVideoComplete false ends in "failed"; null is passed as the
        // placement, so this dismiss must not need it.
        activity.onContentDismiss(null);
        assertEquals("failed", status());

        call("playAdMovie", "");
        activity.onRequestFailure(new TJPlacement(activity, MainActivity.VIDEO_PLACEMENT, activity), new TJError("no fill"));
        assertEquals("failed", status());

        activity.m_isTJAvailable = false;
        call("playAdMovie", "");
        assertEquals("failed", status());
    }

    @Test
    public void currencyIsAwardedSpentAndRefusedWhenTooLow() throws Exception {
        call("getCurrencyBalance", "");
        assertEquals("success", status());
        int balance = result();

        EngineLauncher.call(activity, "awardCurrencyAction", "50");
        assertEquals("request", status());
        EngineLauncher.idle();
        assertEquals("success", status());
        assertEquals(balance + 50, result());

        call("spendCurrencyAction", "20");
        assertEquals("success", status());
        assertEquals(20, result());
        call("getCurrencyBalance", "");
        assertEquals(balance + 30, result());

        call("spendCurrencyAction", Integer.toString(balance + 31));
        assertEquals("failed", status());
        assertEquals(0, result());
    }
}
