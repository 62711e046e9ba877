/*
 * Stand-in for xUtils' LogUtils (com.jiechic.library:xUtils is not served by any registry): hands
 * the message on to android.util.Log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "xUtils";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
