/*
 * Stores single values in SharedPreferences, using the key both as the preferences file name and
 * as the entry name, so each key lives in its own private file. Getters fall back to null, 0 or
 * false when nothing is stored.
 */
package com.pridano.game;

import android.app.Activity;

public class SPUtil {
    public static void setStringSP(Activity activity, String key, String value) {
        // apply() writes to disk asynchronously, but a following get on the same file already sees
        // the value.
        activity.getSharedPreferences(key, Activity.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringSP(Activity activity, String key) {
        return activity.getSharedPreferences(key, Activity.MODE_PRIVATE).getString(key, null);
    }

    public static void setIntSP(Activity activity, String key, int value) {
        activity.getSharedPreferences(key, Activity.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getIntSP(Activity activity, String key) {
        // Returns 0 when unset, which cannot be told apart from a stored 0.
        return activity.getSharedPreferences(key, Activity.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setBooleanSP(Activity activity, String key, boolean value) {
        activity.getSharedPreferences(key, Activity.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanSP(Activity activity, String key) {
        return activity.getSharedPreferences(key, Activity.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void cleanSPData(Activity activity, String key) {
        // Clears the whole file named by the key; for files written only through this class, that
        // removes just this one value.
        activity.getSharedPreferences(key, Activity.MODE_PRIVATE).edit().clear().apply();
    }
}
