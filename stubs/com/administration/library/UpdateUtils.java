/*
 * Stand-in for the update service's client (not served by any registry). There is no update server
 * here, so update finds no newer version and says so in the log.
 */
package com.administration.library;

import android.content.Context;
import android.util.Log;

public class UpdateUtils {
    public static final String TAG = "UpdateUtils";
    private final Context context;

    private UpdateUtils(Context context) {
        this.context = context;
    }

    public static UpdateUtils getInstance(Context context) {
        return new UpdateUtils(context);
    }

    /** Returns whether a newer version was found: never, as no update server is reachable. */
    public boolean update() {
        Log.i(TAG, context.getPackageName() + ": no update server, no newer version");
        return false;
    }
}
