/*
 * Wraps one private SharedPreferences file named "hengji" as a process-wide singleton. init must
 * run before getInstance, which returns null until then. Reads return the supplied default for
 * missing keys.
 */
package com.valratix.hengji.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings: login token, user ids and the member JSON. */
public class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences preferences;

    private SPUtils(Context context) {
        preferences = context.getSharedPreferences("hengji", Context.MODE_PRIVATE);
    }

    /** Called once by the Application. */
    public static void init(Context context) {
        // Each call replaces the instance and keeps only the application context.
        instance = new SPUtils(context.getApplicationContext());
    }

    public static SPUtils getInstance() {
        return instance;
    }

    public String getString(String key) {
        // Missing keys read as an empty string.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following read already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
