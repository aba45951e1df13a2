/*
 * Wraps an ad SDK behind IVeltefenAd, serving rewarded video, interstitial and native ads for game
 * slot ids that the server's init response lists. init builds three maps: pangolinSlotIds and
 * allAds are keyed by game slot id, and ads is keyed by third-party slot id and holds a StateAd
 * per id, which carries the load state and the loaded video. A background HandlerThread preloads
 * REWARD entries through loadAd in timed passes. showAd then plays the requested entry, or any
 * other ready one via showNextAd. Load and play outcomes go to the app through Veltefen callbacks
 * and ad events, and to analytics through gtEvent. init must run before any show method because it
 * creates the maps, and onDestroy ends the preload loop.
 */
package cn.veltefen.sdk.plugin.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.veltefen.sdk.AdConstants;
import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.PlayResult;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.plugin.VeltefenEvent;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenAd;
import cn.veltefen.sdk.utils.Logger;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PangolinAd implements IVeltefenAd {
    /**
     * Ad view reused by showNativeAd across calls in one activity; it is reset to null when a
     * container is made for another activity, and by onDestroy.
     */
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * Holds the latest showNativeAd request. Its load callback reads the ad from this field, so a
     * newer request changes what an older callback reads.
     */
    private ATNative atNative;
    /**
     * The native ad shown by showNativeAd; onResume, onPause and onDestroy forward to it.
     */
    private NativeAd mNativeAd;
    /**
     * At most one interstitial is held; showInterstalAd destroys the previous one before creating
     * the next.
     */
    private ATInterstitial mInterstitialAd;
    /**
     * Reward pool keyed by third-party slot id. The preload loop, showNextAd and showBaseNativeAds
     * walk it, and one entry can serve several game slot ids.
     */
    private Map<String, StateAd> ads;
    /**
     * One entry per game slot id, keyed by it; gtEvent reads ad type and position from here.
     */
    private Map<String, StateAd> allAds;
    /**
     * Maps game slot id to third-party slot id; every show method uses it to find the pool entry.
     */
    private Map<String, String> pangolinSlotIds;
    /**
     * Runs the preload loop on loadThread.
     */
    private Handler loadHandler;
    private HandlerThread loadThread;
    /**
     * Event names that gtEvent sends through VeltefenEvent.
     */
    private static final String GT_AD_BUTTON_CLICK = "gt_ad_button_click";
    private static final String GT_AD_REQUEST_SUCCESS = "gt_ad_request_success";
    private static final String GT_AD_SHOW_SUCCESS = "gt_ad_show_sucess";
    private static final String GT_AD_REQUEST_FAIL = "gt_ad_request_fail";
    private static final String GT_AD_SHOW_FAIL = "gt_ad_show_fail";
    private static final String GT_AD_SHOW_END = "gt_ad_show_end";
    private static final String GT_AD_CLICK = "gt_ad_click";
    private static final String GT_AD_CLOSE = "gt_ad_close";
    /**
     * Container for showNativeAd, attached to one activity's content frame; hideNativeAdView
     * empties and hides it.
     */
    private FrameLayout frameLayout;
    /**
     * The native ad that showBaseNativeAds shows in a layout of the caller's.
     */
    private ATNative baseNative;
    /**
     * Ad and view from the latest showBaseNativeAds load, released by hideBaseNativeAdView.
     */
    private NativeAd baseNativeAd;
    private ATNativeAdView baseNativeAdView;

    @Override
    public void init(InitResponse response, Application app, Activity activity, String censusKey) {
        // The maps are only created here, so a show method called before init has no pool to look
        // in.
        ads = new HashMap<>();
        pangolinSlotIds = new HashMap<>();
        allAds = new HashMap<>();
        //初始化广告池
        for (int i = 0; i < response.getSlots().size(); i++) {
            allAds.put(response.getSlots().get(i).getGameSlotId(), new StateAd(response.getSlots().get(i)));
            pangolinSlotIds.put(response.getSlots().get(i).getGameSlotId(), response.getSlots().get(i).getPangolinSlotId());
            // The first slot seen for a third-party id owns the pool entry. Later slots with the
            // same id only get entries in allAds and pangolinSlotIds.
            if (!ads.containsKey(response.getSlots().get(i).getPangolinSlotId())) {
                // Example: slots A→P1 and B→P1 give allAds {A, B} and pangolinSlotIds {A:P1,
                // B:P1}, but ads holds only {P1: entry built from A}, so loadAd's callbacks report
                // A's game slot id for both.
                ads.put(response.getSlots().get(i).getPangolinSlotId(), new StateAd(response.getSlots().get(i)));
            }
        }
        //初始化广告SDK
        ATSDK.init(app, response.getPlatformAppId(), response.getPlatformAppKey());
        ATSDK.setNetworkLogDebug(true);
        // 实例化一个线程，提前获取广告
        loadThread = new HandlerThread(getClass().getSimpleName());
        loadThread.start();
        // This handler runs on loadThread, so the loop below runs off the UI thread. The handler
        // reschedules itself until onDestroy quits loadThread.
        loadHandler = new Handler(loadThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Caps each pass at 3 started loads. Example: five REWARD entries all in INIT take
                // two passes, three loads in the first and two in the next.
                int loadsStarted = 0;
                for (StateAd ad : ads.values()) {
                    // Only REWARD entries are preloaded; interstitial and native ads are requested
                    // in their own show methods.
                    if (!ad.slot.getAdStyle().equals("REWARD")) {
                        continue;
                    }
                    // Entries in LOADING, CACHED or PLAYING are skipped, so the loop never
                    // restarts a pending load or disturbs a ready or playing video. Every preload
                    // gets the activity that was passed to init.
                    if (ad.state == AdConstants.RewardLoadState.INIT || ad.state == AdConstants.RewardLoadState.LOAD_FAILED) {
                        loadAd(activity, ad);
                        loadsStarted++;
                    }
                    if (loadsStarted == 3) {
                        break;
                    }
                }
                // The server interval is in seconds and the delay in milliseconds, e.g. 30 gives
                // 30000 ms; the next pass is scheduled however many loads started.
                loadHandler.sendEmptyMessageDelayed(0, response.getLoadAdInterval() * 1000);
            }
        };
        // The first pass runs at once on loadThread; later passes follow the delay set in
        // handleMessage.
        loadHandler.sendEmptyMessage(0);

    }

    @Override
    public synchronized PlayResult showRewardAd(String slotId, Activity activity) {
        return null;
    }

    @Override
    public void showAd(final String gameSlotId, Activity activity) {
        // Steps: check the id and the network, map the game id to its third-party id, find the
        // pool entry, then play it if its video is ready, otherwise hand off to showNextAd.
        Logger.d("showAd: 调用了showAd");
        if (TextUtils.isEmpty(gameSlotId)) {
            Logger.d("广告位ID不能为空哦");
            Toast.makeText(activity, "广告位ID不能为空哦！！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isNetworkConnected(activity)){
            Logger.d("网络异常");
            Toast.makeText(activity, "亲，网络在开小差哦，请稍后再试!", Toast.LENGTH_SHORT).show();
            // the app's pending show ends with this failure
            Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.LOAD_FAILED);
            return;
        }
        String pangolinSlotId = "";
        //找到传入ID对应的第三方ID
        for (String key : pangolinSlotIds.keySet()) {
            if (gameSlotId.equals(key)){
                pangolinSlotId = pangolinSlotIds.get(key);
                break;
            }
        }
        if (TextUtils.isEmpty(pangolinSlotId)){
            Logger.d("没有找到对应的第三方广告ID");
        }
        // A missing entry ends the flow with UNKNOWN_ID, reported through the same load-state
        // callback the app uses for load results.
        StateAd ad = ads.get(pangolinSlotId);
        if (ad == null) {
            Logger.d("showAd为null");
            Toast.makeText(activity, "play error-->server ad params config error!", Toast.LENGTH_SHORT).show();
            Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.UNKNOWN_ID);
            return;
        }
        //打点用户点击了激励视频广告
        gtEvent(GT_AD_BUTTON_CLICK, gameSlotId);
        // rewardVideoAd is set only when a load in loadAd reports loaded, so null means no load of
        // this entry has succeeded yet; then any other ready entry in the pool is played for this
        // game slot.
        if (ad.rewardVideoAd == null) {
            showNextAd(activity, gameSlotId);
        } else if (!ad.rewardVideoAd.isAdReady()) {
            showNextAd(activity, gameSlotId);
        } else {
            // The entry is passed as both receiver and stateAd.
            ad.showAd(activity, ad, gameSlotId);
        }
    }

    @Override
    public void showInterstalAd(final String gameSlotId, final Activity activity) {
        try {
            // A missing network or pool entry returns after a toast, with no callback to the app.
            // Throwables from the whole flow are caught and printed.
            if (!isNetworkConnected(activity)){
                Toast.makeText(activity, "亲，网络在开小差哦，请稍后再试!", Toast.LENGTH_SHORT).show();
                return;
            }
            String pangolinSlotId = "";
            // Without a break the last match wins, but map keys are distinct, so at most one key
            // matches.
            for (String key : pangolinSlotIds.keySet()) {
                if (gameSlotId.equals(key)) {
                    pangolinSlotId = pangolinSlotIds.get(key);
                }
            }
            final StateAd stateAd = ads.get(pangolinSlotId);
            if (stateAd == null) {
                Toast.makeText(activity, "play error-->server ad params config error!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The previous interstitial is destroyed before a new one is made for this slot, so
            // only one exists at a time.
            if (mInterstitialAd != null) {
                mInterstitialAd.onDestory();
                mInterstitialAd = null;
            }
            mInterstitialAd = new ATInterstitial(activity, stateAd.slot.getPangolinSlotId());
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    gtEvent(GT_AD_REQUEST_SUCCESS, gameSlotId);
                    // Shows as soon as the load completes, so a call that had to load still ends
                    // in a show.
                    if (mInterstitialAd.isAdReady()) {
                        mInterstitialAd.show();
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {

                    // Marks the shared pool entry failed; if it is a REWARD entry, the preload
                    // loop will retry it.
                    stateAd.state = AdConstants.RewardLoadState.LOAD_FAILED;
                    gtEvent(GT_AD_REQUEST_FAIL, gameSlotId);
                    gtEvent(GT_AD_REQUEST_FAIL + "_" + adError.getCode(), gameSlotId);
                    // The code 201 is passed with every request failure in this class.
                    Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_REQ_FAIL, 201, adError.getDesc());
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.LOAD_FAILED);
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    gtEvent(GT_AD_CLICK, gameSlotId);
                    Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_CLICK, 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_CLICK, false, 0, null);
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    gtEvent(GT_AD_CLOSE, gameSlotId);
                    Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_CLOSE, 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_CLOSE, false, 0, null);
                }

                @Override
                public void onInterstitialAdVideoStart() {
                }

                @Override
                public void onInterstitialAdVideoEnd() {
                    Logger.i("native ad onAdVideoEnd--------");
                    gtEvent(GT_AD_SHOW_END, gameSlotId);
                    Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_SHOW_END, 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_END, false, 0, null);
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {

                }
            });
            // If the new object is not ready, load() starts a request and onInterstitialAdLoaded
            // shows the ad.
            if (mInterstitialAd.isAdReady()) {
                mInterstitialAd.show();
            } else {
                mInterstitialAd.load();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void showNativeAd(final String gameSlotId, final Activity activity, int bottomMargin, int topMargin
            , int leftMargin, int rightMargin, int gravity, int height, int imageWidth, int imageHeight) {
        try {
            // The ad container is attached to the activity's content frame and is created once per
            // activity. Layout params given on later calls in the same activity are ignored for it.
            FrameLayout contentFrame = activity.getWindow().getDecorView().findViewById(ResUtils.id(activity, android.R.id.content));
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
            // The caller's vertical gravity is combined with horizontal centring; e.g. BOTTOM
            // places the container bottom-centre.
            containerParams.gravity = gravity | Gravity.CENTER_HORIZONTAL;
            containerParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            if (frameLayout == null || frameLayout.getContext() != activity) {
                // the ad view, too, is made anew in this activity
                anyThinkNativeAdView = null;
                frameLayout = new FrameLayout(activity);
                frameLayout.setBackgroundColor(Color.TRANSPARENT);
                frameLayout.setLayoutParams(containerParams);
                contentFrame.addView(frameLayout);
            }
            // Runs before the network check, so the previous ad is removed even when this call
            // returns early.
            frameLayout.removeAllViews();
            frameLayout.setVisibility(View.VISIBLE);

            ResUtils.getInstance(activity);
            Fresco.initialize(activity);
            if (!isNetworkConnected(activity)){
                Toast.makeText(activity, "亲，网络在开小差哦，请稍后再试!", Toast.LENGTH_SHORT).show();
                return;
            }

            String pangolinSlotId = "";
            for (String key : pangolinSlotIds.keySet()) {
                if (gameSlotId.equals(key)) {
                    pangolinSlotId = pangolinSlotIds.get(key);
                }
            }
            //根据位置ID 获取到广告信息
            final StateAd stateAd = ads.get(pangolinSlotId);
            if (stateAd == null) {
                Toast.makeText(activity, "play error-->server ad params config error!", Toast.LENGTH_SHORT).show();
                return;
            }
            final NativeRender anyThinkRender = new NativeRender(activity, 0, height);
            // Each call makes a new request and overwrites atNative, which the load callback below
            // reads.
            atNative = new ATNative(activity, stateAd.slot.getPangolinSlotId(), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    Logger.d("onNativeAdLoaded: 原生广告加载成功");
                    gtEvent(GT_AD_REQUEST_SUCCESS, gameSlotId);
                    mNativeAd = atNative.getNativeAd();
                    // atNative is the latest request's, which has no ad yet when an earlier one loads
                    if (mNativeAd == null) {
                        return;
                    }
                    mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                        @Override
                        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                            Logger.i("native ad onAdImpressed--------\n" + atAdInfo.printInfo());
                        }

                        @Override
                        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                            Logger.i("native ad onAdClicked--------\n" + entity.printInfo());
                            gtEvent(GT_AD_CLICK, gameSlotId);
                            Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_CLICK, 0, null);
                            Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_CLICK, false, 0, null);
                        }

                        @Override
                        public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                        }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                            gtEvent(GT_AD_SHOW_END, gameSlotId);
                            Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_SHOW_END, 0, null);
                            Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_END, false, 0, null);
                        }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                            Logger.i("native ad onAdVideoProgress--------:" + i);
                        }
                    });
                    mNativeAd.prepare(anyThinkNativeAdView, null, null);
                    mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);

                    anyThinkNativeAdView.setVisibility(View.VISIBLE);
                    // The ad view is reused across calls. Clearing the container detaches it, also
                    // when two requests' loads both arrive, so it can be added again here.
                    frameLayout.removeAllViews();
                    frameLayout.addView(anyThinkNativeAdView);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Logger.d("onNativeAdLoaded: 原生广告加载失败" + adError.getCode() + "," + adError.getDesc());
                    // Marks the shared pool entry failed, as the interstitial path does.
                    stateAd.state = AdConstants.RewardLoadState.LOAD_FAILED;
                    gtEvent(GT_AD_REQUEST_FAIL, gameSlotId);
                    gtEvent(GT_AD_REQUEST_FAIL + "_" + adError.getCode(), gameSlotId);
                    Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_REQ_FAIL, 201, adError.getDesc());
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.LOAD_FAILED);
                }
            });
            //传入所需要的图片宽高
            Map<String, Object> extras = new HashMap<>();
            extras.put("tt_image_width", imageWidth);
            extras.put("tt_image_height", imageHeight);
            atNative.setLocalExtra(extras);
            atNative.makeAdRequest();
            // The view is created only on the first call in an activity. Later calls there keep
            // the first call's imageWidth and imageHeight.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(activity);
                anyThinkNativeAdView.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageHeight));
                anyThinkNativeAdView.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Pool entry holding the server slot, the video from the last successful load, and its load
     * state. The preload thread and the show and callback paths all read and write it.
     */
    private class StateAd {
        InitResponse.Slot slot;
        ATRewardVideoAd rewardVideoAd;
        /**
         * INIT is what the preload loop treats as needing a first load.
         */
        AdConstants.RewardLoadState state = AdConstants.RewardLoadState.INIT;

        StateAd(InitResponse.Slot slot) {
            this.slot = slot;
        }

        /**
         * For the shown callers, stateAd and StateAd.this are the same object.
         */
        void showAd(final Activity activity, final StateAd stateAd, final String gameSlotId) {
            Logger.d("进入当前广告ID的播放流程");
            //设置激励视频播放监听
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Logger.d("onRewardedVideoAdLoaded: ad is loaded ");
                    stateAd.state = AdConstants.RewardLoadState.CACHED;
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.CACHED);
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    Logger.d("onRewardedVideoAdFailed: ad load failed");
                    gtEvent(GT_AD_REQUEST_FAIL, gameSlotId);
                    gtEvent(GT_AD_REQUEST_FAIL + "_" + adError.getCode(), gameSlotId);
                    Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_REQ_FAIL, 201, adError.getDesc());
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.LOAD_FAILED);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    Logger.d("onRewardedVideoAdPlayStart: play start");
                    // Back to INIT once play starts, which makes the entry eligible for the next
                    // preload pass.
                    state = AdConstants.RewardLoadState.INIT;
                    gtEvent(GT_AD_SHOW_SUCCESS, gameSlotId);
                    Veltefen.getInstance().adEvent(StateAd.this.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_SHOW_SUCCESS, 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_SUCCESS, false, 0, null);
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    Logger.d("video play end ");
                    gtEvent(GT_AD_SHOW_END, gameSlotId);
                    Veltefen.getInstance().adEvent(StateAd.this.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_SHOW_END, 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_END, false, 0, null);
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError ec, ATAdInfo entity) {
                    Logger.d("onRewardedVideoAdPlayFailed: video play failed");
                    // LOAD_FAILED makes the preload loop retry this entry.
                    state = AdConstants.RewardLoadState.LOAD_FAILED;
                    gtEvent(GT_AD_SHOW_FAIL, gameSlotId);
                    // The three-argument overload also sends the SDK error code.
                    gtEvent(GT_AD_SHOW_FAIL, gameSlotId, ec.getCode());
                    Veltefen.getInstance().adEvent(StateAd.this.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_SHOW_FAIL, 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_FAILED, false, 0, null);
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    Logger.d("onRewardedVideoAdClosed: video is close");
                    // A closed video is followed straight away by a new load for the entry.
                    loadAd(activity, stateAd);
                    gtEvent(GT_AD_CLOSE, gameSlotId);
                    Veltefen.getInstance().adEvent(StateAd.this.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_CLOSE, 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_CLOSE, false, 0, null);
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

                }

                @Override
                public void onReward(ATAdInfo entity) {
                    gtEvent(GT_AD_REQUEST_SUCCESS, gameSlotId);
                }
            });
            // PLAYING keeps the preload loop off this entry until play starts or fails.
            state = AdConstants.RewardLoadState.PLAYING;
            Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.PLAYING);
            Veltefen.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Readiness is checked again on the UI thread. If the video is no longer
                    // ready, a new load starts and nothing is shown by this call.
                    if (rewardVideoAd.isAdReady()) {
                        Logger.d("广告已准备好，调用播放");
                        rewardVideoAd.show(activity);
                    } else {
                        Logger.d("广告未准备好，重新加载");
                        loadAd(activity, stateAd);
                    }
                }
            });
        }

        @Override
        public String toString() {
            return "StateAd{" +
                    "slot=" + slot +
                    ", rewardVideoAd=" + rewardVideoAd +
                    ", state=" + state +
                    '}';
        }
    }

    /**
     * 循环广告池，播放第一个已准备好的广告
     */
    private void showNextAd(Activity activity, String gameSlotId) {
        Logger.d("showNextAd: 调用next ad");
        // HashMap order decides which ready entry plays. The first one found plays under the
        // requested gameSlotId, so its callbacks report that id. With none ready, the method
        // returns with no show and no callback.
        for (String key : ads.keySet()) {
            StateAd ad = ads.get(key);
            if (ad.rewardVideoAd == null) {
                continue;
            } else if (!ad.rewardVideoAd.isAdReady()) {
                continue;
            }
            ad.showAd(activity, ad, gameSlotId);
            Logger.d("开始展示非传入ID广告，当前播放的广告ID为" + ad.slot.getGameSlotId());
            break;
        }
    }

    /**
     * 根据传入的上下文Context参数和 dp数值返回px值
     */
    public static int dip2px(Context context, float dpValue) {
        // Example: 3 dp at density 2.75 is 8.25, plus 0.5 gives 8.75, truncated to 8; the 0.5
        // rounds positive values to the nearest pixel.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void requestPermissionIfNecessary(Application application) {
        //非主进程时为WebView设置独立的数据目录后缀
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = application.getPackageName();
            // The main process is named after the package and keeps the default directory.
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void hideNativeAdView() {
        // The container stays attached; the next showNativeAd makes it visible again.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Only the current interstitial and showNativeAd's ad receive lifecycle calls here.
        if (mInterstitialAd != null) {
            mInterstitialAd.onResume();
        }
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mInterstitialAd != null) {
            mInterstitialAd.onPause();
        }
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestory();
        }
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        if (anyThinkNativeAdView != null) {
            anyThinkNativeAdView = null;
        }
        // Quitting the looper drops the pending delayed message, which ends the preload loop.
        if (loadThread != null) {
            loadThread.quit();
        }

    }

    /**
     * 加载激励广告
     */
    private synchronized void loadAd(final Activity activity, final StateAd stateAd) {

        // Synchronized on this object, as showRewardAd is. The LOADING guard only applies once
        // rewardVideoAd is set; before the first successful load, it is the preload loop's state
        // check that keeps a second request from starting.
        if (stateAd.rewardVideoAd != null) {
            if (stateAd.rewardVideoAd.isAdReady()) {
                Logger.d("广告已经准备好，无需加载");
                return;
            } else if (stateAd.state == AdConstants.RewardLoadState.LOADING) {
                Logger.d("广告正在加载中，请等待...");
                return;
            }
        }
        stateAd.state = AdConstants.RewardLoadState.LOADING;
        // Each load uses a new object. It replaces rewardVideoAd only when it reports loaded, so
        // an older ready video stays usable until then.
        final ATRewardVideoAd newAd = createRewardVideoAd(activity, stateAd);
        newAd.load();
        //添加激励视频播放监听
        newAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                stateAd.rewardVideoAd = newAd;
                if (stateAd.rewardVideoAd.isAdReady()) {
                    stateAd.state = AdConstants.RewardLoadState.CACHED;
                    Veltefen.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getGameSlotId(), AdConstants.RewardLoadState.CACHED);
                    // The entry stays under its third-party id, the key init gave it in the pool.
                    ads.put(stateAd.slot.getPangolinSlotId(), stateAd);
                } else {
                    stateAd.state = AdConstants.RewardLoadState.LOAD_FAILED;
                    Veltefen.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getGameSlotId(), AdConstants.RewardLoadState.LOAD_FAILED);
                    ads.put(stateAd.slot.getPangolinSlotId(), stateAd);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // The failed object is dropped; rewardVideoAd keeps any earlier object.
                stateAd.state = AdConstants.RewardLoadState.LOAD_FAILED;
                gtEvent(GT_AD_REQUEST_FAIL, stateAd.slot.getGameSlotId());
                gtEvent(GT_AD_REQUEST_FAIL, stateAd.slot.getGameSlotId(), adError.getCode());
                Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), AdConstants.AD_EVENT_AD_REQ_FAIL, 201, adError.getDesc());
                Veltefen.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getGameSlotId(), AdConstants.RewardLoadState.LOAD_FAILED);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {

            }
        });

    }

    /**
     * 创建激励视频广告对象
     */
    private ATRewardVideoAd createRewardVideoAd(Activity activity, StateAd ad) {
        // Bound to the given activity and to the entry's third-party slot id.
        return new ATRewardVideoAd(activity, ad.slot.getPangolinSlotId());
    }

    /**
     * 发送事件埋点
     */
    private void gtEvent(String eventName, String gameSlotId) {
        try {
            // Puts the slot's ad_type and ad_position from allAds into the payload and sends it
            // under eventName; exceptions are printed, not thrown.
            JSONObject json = new JSONObject();
            StateAd ad = null;
            try {
                // allAds is keyed by game slot id, so this loop is a lookup by that key.
                for (String key : allAds.keySet()) {
                    if (gameSlotId.equals(key)) {
                        ad = allAds.get(key);
                        break;
                    }
                }
                json.put("ad_type", ad.slot.getAdStyle());
                json.put("ad_position", ad.slot.getAdPosition());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.d(json.toString());
            VeltefenEvent.getInstance().sendEvent(eventName, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送带错误码的事件埋点
     */
    private void gtEvent(String eventName, String gameSlotId, String code) {
        try {
            // Same payload as the two-argument form, plus the SDK error code under "code".
            JSONObject json = new JSONObject();
            StateAd ad = null;
            try {
                for (String key : allAds.keySet()) {
                    if (gameSlotId.equals(key)) {
                        ad = allAds.get(key);
                        break;
                    }
                }
                json.put("ad_type", ad.slot.getAdStyle());
                json.put("ad_position", ad.slot.getAdPosition());
                json.put("code",code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.d(json.toString());
            VeltefenEvent.getInstance().sendEvent(eventName, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前网络是否连接
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise returns
        // whether the active network is available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Loads a native ad from the first NATIVE slot and shows it at the end of the given layout.
     */
    @Override
    public void showBaseNativeAds(final ViewGroup layout) {
        // ads iterates in HashMap order, so with several NATIVE entries the server's slot order
        // does not decide which one is used.
        StateAd nativeSlot = null;
        for (StateAd ad : ads.values()) {
            if ("NATIVE".equals(ad.slot.getAdStyle())) {
                nativeSlot = ad;
                break;
            }
        }
        if (nativeSlot == null) {
            Logger.d("没有原生广告位");
            return;
        }
        final Context context = layout.getContext();
        Fresco.initialize(context);
        // Height is WRAP_CONTENT, so the ad takes its content's height inside the caller's layout.
        final NativeRender render = new NativeRender(context, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each call replaces baseNative, which the load callback reads. Each load adds a new view
        // to layout.
        baseNative = new ATNative(context, nativeSlot.slot.getPangolinSlotId(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                baseNativeAd = baseNative.getNativeAd();
                baseNativeAdView = new ATNativeAdView(context);
                baseNativeAd.renderAdView(baseNativeAdView, render);
                baseNativeAd.prepare(baseNativeAdView, null, null);
                // Appended after the layout's existing children.
                layout.addView(baseNativeAdView);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Logger.d("原生广告加载失败" + adError.getCode() + "," + adError.getDesc());
            }
        });
        baseNative.makeAdRequest();
    }

    /**
     * Removes the ad that showBaseNativeAds showed from its layout and lets it go.
     */
    @Override
    public void hideBaseNativeAdView() {
        // Removes the view from whatever parent holds it, which is the layout given to
        // showBaseNativeAds.
        if (baseNativeAdView != null && baseNativeAdView.getParent() != null) {
            ((ViewGroup) baseNativeAdView.getParent()).removeView(baseNativeAdView);
        }
        if (baseNativeAd != null) {
            baseNativeAd.destory();
        }
        // With all three fields cleared, a later hide does nothing until the next load.
        baseNative = null;
        baseNativeAd = null;
        baseNativeAdView = null;
    }
}
