/*
 * Stand-in for Reyun Tracking (com.reyun.tracking.sdk; no registry here serves it): it logs each
 * call under the tag Tracking instead of sending it.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class Tracking {
    private static final String TAG = "Tracking";
    private static Context context;

    public static void initWithKeyAndChannelId(Context appContext, String appKey, String channelId) {
        context = appContext;
        Log.i(TAG, "init " + appKey + " channel " + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "login " + accountId);
    }

    /** The device's ANDROID_ID; null before init. */
    public static String getDeviceId() {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
