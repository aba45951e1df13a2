/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk; no registry here serves it): answers as the ad
 * service would for an ad that is there, each callback posted to the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Renders a plain placeholder view: as a banner (reported as 640 x 100 dp) as wide as its parent
 * and 100 dp high, shown in a dialog as an interstitial.
 */
public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String label;
    private ExpressAdInteractionListener listener;
    private View view;
    private Dialog dialog;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, String label) {
        this.context = context;
        this.label = label;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void render() {
        handler.post(() -> {
            TextView placeholder = new TextView(context);
            placeholder.setText(label);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(42, 157, 143));
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(100 * context.getResources().getDisplayMetrics().density)));
            view = placeholder;
            if (listener != null) {
                listener.onRenderSuccess(view, 640, 100);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
        if (listener != null) {
            listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
        }
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
