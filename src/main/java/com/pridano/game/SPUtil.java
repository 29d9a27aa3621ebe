package com.pridano.game;

import android.app.Activity;

/**
 * Each key has its own preferences file, named after that key. Writes use apply() and finish
 * asynchronously. Reads default to null, 0 or false.
 */
public class SPUtil {
    public static void setStringSP(Activity rt, String key, String value) {
        rt.getSharedPreferences(key, rt.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringSP(Activity rt, String key) {
        return rt.getSharedPreferences(key, rt.MODE_PRIVATE).getString(key, null);
    }

    public static void setIntSP(Activity rt, String key, int value) {
        rt.getSharedPreferences(key, rt.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getIntSP(Activity rt, String key) {
        return rt.getSharedPreferences(key, rt.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setBooleanSP(Activity rt, String key, boolean value) {
        rt.getSharedPreferences(key, rt.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanSP(Activity rt, String key) {
        return rt.getSharedPreferences(key, rt.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Clears the whole file for this key.
     */
    public static void cleanSPData(Activity rt, String key) {
        rt.getSharedPreferences(key, rt.MODE_PRIVATE).edit().clear().apply();
    }
}
