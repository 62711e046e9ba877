/*
 * Thin helpers over one private SharedPreferences file named "gushi", holding int values only.
 */
package com.dalribex.gushi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes int values in the app's SharedPreferences file.
 */
public class PreferencesUtils {
    private static final String PREFERENCES_NAME = "gushi";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background, but getInt sees the new value at once.
        preferences(context).edit().putInt(key, value).apply();
    }
}
