package cn.veltefen.sdk.plugin.interfaces;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import cn.veltefen.sdk.entity.PlayResult;

public interface IVeltefenAd extends IVeltefenPlugin {
    void showInterstalAd(String slotId, Activity activity);

    /**
     * Returns the playback outcome to the caller.
     */
    PlayResult showRewardAd(String slotId, Activity activity);

    /**
     * Places a native ad by its margins, gravity and height, with the given image size.
     */
    void showNativeAd(String slotId, Activity activity, int bottomMargin, int topMargin, int leftMargin, int rightMargin, int gravity, int height, int imageWidth, int imageHeight);

    void showAd(String slotId, Activity activity);


    /**
     * Removes the view shown by showNativeAd.
     */
    void hideNativeAdView();
    
    void requestPermissionIfNecessary(Application application);

    /**
     * Lifecycle hooks that the host activity forwards.
     */
    void onResume();

    void onPause();

    void onDestroy();

    /**
     * Shows a native ad inside the given layout.
     */
    void showBaseNativeAds(ViewGroup layout);

    /**
     * Removes the view shown by showBaseNativeAds.
     */
    void hideBaseNativeAdView();
}
