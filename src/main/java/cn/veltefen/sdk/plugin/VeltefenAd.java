/*
 * Singleton wrapping one ad implementation. The implementation is created by reflection from a
 * class name and then initialized with the app-init reply, the application, the activity and a
 * census key. Every show, hide and lifecycle call forwards to it when it exists and does nothing
 * otherwise, so calls made before a successful init are lost. openApplication works without the
 * implementation, using only the package manager and a dialog.
 */
package cn.veltefen.sdk.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import cn.veltefen.sdk.entity.PlayResult;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenAd;

public class VeltefenAd extends VeltefenBase {
    private static final VeltefenAd instance = new VeltefenAd();

    public static VeltefenAd getInstance() {
        return instance;
    }

    private IVeltefenAd ad;

    @Override
    public boolean init(InitResponse response, String classname, Application app, Activity activity, String censusKey) {
        try {
            // Needs a public no-arg constructor and a class implementing IVeltefenAd. Any failure
            // returns false and leaves ad unchanged.
            ad = (IVeltefenAd) Class.forName(classname).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // This call is outside the try, so an exception from the implementation's init reaches the
        // caller after ad has already been assigned.
        ad.init(response, app, activity, censusKey);
        return true;
    }

    @Deprecated
    public PlayResult showRewardAd(String adId, Activity activity) {
        Log.d("VeltefenAd", "观看的广告id为：" + adId);
        if (ad != null) {
            return ad.showRewardAd(adId, activity);
        } else {
            // -1 signals that no ad implementation is loaded.
            return PlayResult.create(-1);
        }
    }

    @Deprecated
    public PlayResult showFullAd(String interstalId, Activity activity) {
        Log.d("VeltefenAd", "观看的广告id为：" + interstalId);
        // Never delegates and always returns -1.
        return PlayResult.create(-1);
    }


    public void showAd(String slotId, Activity activity) {
        if (ad != null) {
            ad.showAd(slotId, activity);
        }
    }

    public void showInterstalAd(String slotId, Activity activity) {
        if (ad != null) {
            ad.showInterstalAd(slotId, activity);
        }
    }

    /**
     * The body is empty, so calling this has no effect.
     */
    @Deprecated
    public void showFullScreenVideoAd(String slotId, Activity activity) {
    }

    public void showNativeAd(String slotId, Activity activity, int bottomMargin, int topMargin, int leftMargin, int rightMargin,
                             int gravity, int height, int imageWidth, int imageHeight) {
        if (ad != null) {
            ad.showNativeAd(slotId, activity,bottomMargin,topMargin, leftMargin,rightMargin,
                    gravity,height,imageWidth,imageHeight);
        }
    }

    public void hideNativeAdView() {
        if (ad != null) {
            ad.hideNativeAdView();
        }
    }

    public void requestPermissionIfNecessary(Application app) {
        if (ad != null) {
            ad.requestPermissionIfNecessary(app);
        }
    }

    /**
     * Lifecycle events are forwarded as they happen and are not kept, so events that arrive before
     * init are dropped.
     */
    public void onDestroy() {
        if (ad != null) {
            ad.onDestroy();
        }
    }

    public void onResume() {
        if (ad != null) {
            ad.onResume();
        }
    }

    public void onPause() {
        if (ad != null) {
            ad.onPause();
        }
    }

    /**
     * Opens the installed app of packetName, else offers to download it in the browser.
     */
    public void openApplication(String appName, String packetName, final Activity activity, final String downloadUrl) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry. An empty packetName skips the lookup and goes straight to the download
        // branch.
        Intent launch = TextUtils.isEmpty(packetName) ? null : activity.getPackageManager().getLaunchIntentForPackage(packetName);
        if (launch != null) {
            activity.startActivity(launch);
        } else if (!TextUtils.isEmpty(downloadUrl)) {
            // Confirming opens downloadUrl with ACTION_VIEW, which hands it to a browser or
            // another handler, and cancel just closes the dialog.
            new AlertDialog.Builder(activity)
                    .setTitle("您确定要下载" + appName + "吗？(推荐用默认浏览器下载安装)")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    public void showBaseNativeAds(ViewGroup layout) {
        if (ad != null) {
            ad.showBaseNativeAds(layout);
        }
    }

    public void hideBaseNativeAdView() {
        if (ad != null) {
            ad.hideBaseNativeAdView();
        }
    }
}
