package cn.veltefen.sdk.plugin.interfaces;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import cn.veltefen.sdk.entity.PlayResult;

public interface IVeltefenAd extends IVeltefenPlugin {
    void showInterstalAd(String extra, Activity activity);

    /**
     * Returns the playback outcome to the caller.
     */
    PlayResult showRewardAd(String extra, Activity activity);

    /**
     * Places a native ad by gravity and offset inside the given screen size.
     */
    void showNativeAd(String extra, Activity activity, int gravity, int verticalGravity, int x, int y, int width, int height, int screenWidth, int screenHeight);

    void showAd(String extra, Activity activity);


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
