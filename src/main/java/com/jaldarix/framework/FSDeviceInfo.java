/*
 * Static accessors that collect device and app identity strings for callers such as NativeBridge.
 * The advertising id and the version name come from MainActivity, OS and hardware names come from
 * Build, and language and country come from the default Locale. Every call reads its values
 * afresh, and nothing is cached.
 */
package com.jaldarix.framework;

import android.os.Build;

import com.jaldarix.app.MainActivity;

import java.util.Locale;
import java.util.UUID;

public class FSDeviceInfo {

    static public String getGUID()
    {
        return MainActivity.strAdId;
    }

    static public String getUUID()
    {
        // A new random UUID is made on each call, so two calls never return the same value.
        return UUID.randomUUID().toString();
    }

    static public String getOSVersion()
    {
        return Build.VERSION.RELEASE;
    }

    static public String getAppVersion()
    {
        return MainActivity.getVersionName();
    }

    /// 機種名取得.
    static public String getDeviceName()
    {
        // Joins four Build fields with underscores as brand_manufacturer_model_id.
        return Build.BRAND + "_" + Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.ID;
    }

    /// 言語コード取得.
    static public String getLanguageCode()
    {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /// 国コード取得
    static public String getCountryCode()
    {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    /// 設定言語取得.
    static public String getSettingLanguage()
    {
        Locale locale = Locale.getDefault();
        // Locale.toString combines language and country, such as "ja_JP", unlike the two getters
        // above.
        return locale.toString();
    }

    ///プラットフォーム取得.
    static public String getPlatform()
    {
        return "2";
    }

    static public String getPackageName()
    {
        return MainActivity.getAppPackageName();
    }

}
