/*
 * Stand-in for AnyThink (com.anythink; no registry here serves it): answers as the ad service would
 * for an ad that is there, each callback posted after the call that asks for it returns.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame that a native ad is rendered into. */
public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
