/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk; no registry here serves it): answers as the ad
 * service would for an ad that is there, each callback posted to the main looper.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
