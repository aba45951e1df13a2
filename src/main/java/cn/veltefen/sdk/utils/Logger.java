/*
 * Writes to Logcat under one tag; debug and info lines appear only after setDebug(true), and
 * warnings are written whatever the flag.
 */
package cn.veltefen.sdk.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "Veltefen";
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Warnings skip the debug check.
     */
    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
