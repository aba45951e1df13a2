/*
 * Stand-in for AppLog, ByteDance's analytics (com.bytedance.applog; no registry here serves it): it
 * logs each event under the tag AppLog instead of sending it.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static boolean enableLog;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void init(Context context, InitConfig config) {
        log("init " + config);
    }

    public static void onEventV3(String event, JSONObject params) {
        log("event " + event + " " + params);
    }

    /** No A/B experiments here: an empty config. */
    public static JSONObject getAbConfig() {
        return new JSONObject();
    }

    private static void log(String message) {
        if (enableLog) {
            Log.i(TAG, message);
        }
    }
}
