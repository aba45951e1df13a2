/*
 * Stand-in for AnyThink (com.anythink; no registry here serves it): answers as the ad service would
 * for an ad that is there, each callback posted after the call that asks for it returns.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

/** One loaded native ad: rendered through the app's renderer; a tap on its view is its click. */
public class NativeAd {
    private final Context context;
    private final String placementId;
    private final CustomNativeAd ad = new CustomNativeAd();
    private ATNativeEventListener listener;

    NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        ATAdInfo info = new ATAdInfo(placementId);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, info);
            }
        });
        if (listener != null) {
            listener.onAdImpressed(view, info);
        }
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(context, 0);
        renderer.renderAdView(content, ad);
        view.removeAllViews();
        view.addView(content);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destory() {
        listener = null;
    }
}
