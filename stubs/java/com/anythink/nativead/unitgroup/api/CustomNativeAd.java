/*
 * Stand-in for AnyThink (com.anythink; no registry here serves it): answers as the ad service would
 * for an ad that is there, each callback posted after the call that asks for it returns.
 */
package com.anythink.nativead.unitgroup.api;

import android.view.View;

/** A native ad's content: plain texts, no media view and no images, so nothing is fetched. */
public class CustomNativeAd {
    public String getTitle() {
        return "AnyThink native";
    }

    public String getDescriptionText() {
        return "AnyThink native ad";
    }

    public String getCallToActionText() {
        return "查看";
    }

    public String getAdFrom() {
        return "AnyThink";
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public View getAdMediaView(Object... params) {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }
}
