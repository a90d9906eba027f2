package com.ies_net.artemis;

import android.app.NativeActivity;

/**
 * Stand-in for the Artemis engine's activity: the engine ships it with its native library, which is
 * not here. Its C++ side is played by the launcher (stubs/src/test/java).
 */
public class ArtemisActivity extends NativeActivity {
}
