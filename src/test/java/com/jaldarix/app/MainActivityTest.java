package com.jaldarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ies_net.artemis.EngineLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * True when any line logged under the tag equals the text exactly; ShadowLog keeps every line
     * of the test, so a match logged at any earlier point counts too.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void startConnectsTapjoyAndLifecycleReachesTheSdks() throws Exception {
        ActivityController<?> controller = EngineLauncher.launch(new Bundle());
        assertTrue(((MainActivity) controller.get()).m_isTJAvailable);
        assertTrue(logged("Tapjoy", "activity started"));

        controller.pause().stop();
        assertTrue(logged("Facebook", "deactivateApp " + BuildConfig.FACEBOOK_ID));
        assertTrue(logged("Tapjoy", "activity stopped"));
    }

    @Test
    public void urlExtraOpensTheBrowserAndOtherExtrasAreIgnored() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("url", "https://example.org/news");
        // getNextStartedActivity gives null when the activity started nothing, which the second
        // launch below relies on.
        Intent started = shadowOf(EngineLauncher.launch(extras).get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Uri.parse("https://example.org/news"), started.getData());

        Bundle other = new Bundle();
        other.putString("page", "https://example.org/news");
        assertNull(shadowOf(EngineLauncher.launch(other).get()).getNextStartedActivity());
    }
}
