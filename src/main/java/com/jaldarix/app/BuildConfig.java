package com.jaldarix.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jaldarix.vampirerussia";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.0.3";
    // Fields from default config.
    public static final String FACEBOOK_ID = "YOUR_FACEBOOK_APP_ID";
    public static final boolean IS_USE_FACEBOOK = true;
    public static final String CONSUMER_KEY = "null";
    public static final String CONSUMER_SECRET = "null";
    public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    public static final String TAPJOY_KEY = "YOUR_TAPJOY_SDK_KEY";
}
