/*
 * Stand-in for AnyThink (com.anythink; no registry here serves it): answers as the ad service would
 * for an ad that is there, each callback posted after the call that asks for it returns.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

/** Shows a plain placeholder dialog as the interstitial; a tap on it is the ad's click. */
public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;
    private Dialog dialog;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        TextView placeholder = new TextView(context);
        placeholder.setText("AnyThink interstitial");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(42, 157, 143));
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinimumHeight(300);
        placeholder.setOnClickListener(v -> listener.onInterstitialAdClicked(info));
        dialog = new Dialog(context);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> listener.onInterstitialAdClose(info));
        dialog.show();
        listener.onInterstitialAdShow(info);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
