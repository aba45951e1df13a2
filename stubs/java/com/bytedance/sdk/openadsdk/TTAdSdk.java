/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk; no registry here serves it): answers as the ad
 * service would for an ad that is there, each callback posted to the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        adManager = new TTAdManager();
        return adManager;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
