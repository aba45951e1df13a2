/*
 * Stand-in for AnyThink (com.anythink; no registry here serves it): answers as the ad service would
 * for an ad that is there, each callback posted after the call that asks for it returns.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i("ATSDK", "network log debug " + debug);
    }
}
