package com.ies_net.artemis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.jaldarix.framework.FSDeviceInfo;
import com.jaldarix.framework.NativeBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Method;

/**
 * The start: plays the host's and the engine's part. It launches the manifest's launcher activity
 * (with the extra "url" from -Durl), then makes the calls in -Dcalls ("method:input" items separated
 * by ";") as the engine's C++ side would, printing a line for each.
 * mvn -q test -Dtest=EngineLauncher -Durl=https://example.org/news -Dcalls='getGuid:;getCurrencyBalance:'
 */
@RunWith(RobolectricTestRunner.class)
public class EngineLauncher {
    private static PausedExecutorService background;

    public static ActivityController<? extends Activity> launch(Bundle extras) throws ClassNotFoundException {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtras(extras);
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        idle();
        return controller;
    }

    /** Runs the main looper and the background tasks until both are idle. */
    public static void idle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    public static String call(NativeActivity activity, String method, String input) throws Exception {
        try {
            Method bridge = NativeBridge.class.getMethod(method, NativeActivity.class, String.class);
            return (String) bridge.invoke(null, activity, input);
        } catch (NoSuchMethodException e) {
            return (String) FSDeviceInfo.class.getMethod(method).invoke(null);
        }
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Bundle extras = new Bundle();
        if (System.getProperty("url") != null) {
            extras.putString("url", System.getProperty("url"));
        }
        NativeActivity activity = (NativeActivity) launch(extras).get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("started " + started.getAction() + " " + started.getData());
        }
        for (String item : System.getProperty("calls", "").split(";")) {
            if (item.isEmpty()) {
                continue;
            }
            String[] parts = item.split(":", 2);
            String input = parts.length > 1 ? parts[1] : "";
            String returned = call(activity, parts[0], input);
            idle();
            System.out.println(parts[0] + "(" + input + ") -> " + returned
                    + " | status=" + NativeBridge.getRequestStatus(activity, "")
                    + " result=" + NativeBridge.getResult(activity, ""));
        }
    }
}
