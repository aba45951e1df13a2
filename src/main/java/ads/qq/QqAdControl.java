/*
 * Drives rewarded video, banner and interstitial ads from the com.qq.e SDK and reports their
 * events to the page by posting AdControl message codes to myHandler. A rewarded video is loaded
 * ahead of time, optionally from initSdk, and kept in rewardVideoAD. showVideoAd plays that ad
 * once. When no ad is ready, it sets showVideoAdAfterLoad so onADLoad calls showVideoAd again. A
 * reward, or a close before completion, starts the next load. Banner and interstitial objects are
 * rebuilt only when the requested posId differs from the previous request's, and an interstitial
 * is shown as soon as it arrives.
 */
package ads.qq;

import ads.AdCfgObj;
import ads.AdControl;
import ads.AdDataObj;
import ads.tt.TToast;

import android.content.pm.ActivityInfo;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import main.MainActivity;

import utils.WebViewJavaScript;

public class QqAdControl extends AdControl {

    /**
     * The loaded video waiting to be played. It is cleared after every show attempt, so one ad
     * object is offered only once.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Set when a show is requested with no playable ad; onADLoad then calls showVideoAd, which
     * clears it.
     */
    boolean showVideoAdAfterLoad=false;
    /** True from loadAD until that ad's onADLoad or onError; one load runs at a time. */
    boolean videoAdLoading =false;
    /**
     * Cleared by onADShow and set by onVideoComplete or onReward; onADClose reads it and then
     * resets it.
     */
    boolean playCompleted =false;

    //插屏
    UnifiedInterstitialAD interstitialAd;

    //横幅
    UnifiedBannerView bannerView;



    /**
     * The fields must be assigned before the optional preload, since loadVideoAd uses mainContext
     * and adCfgObj. The fresh AdDataObj passed there takes its posId from the config.
     */
    @Override
    public void initSdk(MainActivity mainContext, WebViewJavaScript webViewJavaScript, AdCfgObj adCfgObj, boolean isLoadVideoAd,int orientation) {

        this.mainContext = mainContext;
        this.webViewJavaScript = webViewJavaScript;
        this.adCfgObj = adCfgObj;

        this.orientation = orientation;


        if(isLoadVideoAd)
            loadVideoAd(new AdDataObj(), this.orientation);
    }

    public void showVideoAd(final AdDataObj adDataObj){
        // Fills an empty posId from the config before it is used for a reload below.
        super.showVideoAd(adDataObj);

        // An ad still loading is not tested here: it is shown from onADLoad when it arrives.
        if (this.rewardVideoAD != null && !this.videoAdLoading) {

            // When this is called from onADLoad, the flag is set and VIDEO_LOADED has already been
            // sent, so it is skipped here. A direct call with a ready ad reports the load at this
            // point.
            if(!this.showVideoAdAfterLoad) {
                Message message = new Message();
                message.what = VIDEO_LOADED;
                this.myHandler.sendMessage(message);
            }

            boolean isShowed = false;
            // Plays only an ad that has not been shown and has at least one second left before its
            // expiry timestamp, measured on the elapsedRealtime clock.
            if (this.rewardVideoAD!=null && !this.rewardVideoAD.hasShown() && SystemClock.elapsedRealtime() < this.rewardVideoAD.getExpireTimestamp() - 1000) {
                this.rewardVideoAD.showAD();
                Message message = new Message();
                message.what =VIDEO_START;
                myHandler.sendMessage(message);
                isShowed = true;
            }

            // Dropped whether shown or not: a shown ad can't be played again, and an unplayable
            // one is replaced by the load below.
            this.rewardVideoAD = null;
            this.showVideoAdAfterLoad =false;

            // The ad was expired or already shown, so a new one is loaded and then played when
            // onADLoad fires.
            if (!isShowed){

                //预加载视频
                this.showVideoAdAfterLoad = true;
                loadVideoAd(adDataObj,orientation);
            }

        } else {

            //预加载视频
            this.showVideoAdAfterLoad = true;
            // Either no ad exists yet or one is still loading. In the loading case loadVideoAd
            // returns at once, and the pending load plays the ad when it arrives.
            loadVideoAd(adDataObj,orientation);
        }
    }

    public void showBannerAd(AdDataObj adDataObj){

        // Taken before super replaces bannerAdDataObj, so createAndShowBanner can compare the old
        // posId with the new one.
        AdDataObj lastBannerAdDataObj = this.bannerAdDataObj;

        super.showBannerAd(adDataObj);

        createAndShowBanner(adDataObj,lastBannerAdDataObj);

        // loadAD runs on every call, including for a reused banner.
        if(bannerView!=null) {
            bannerView.loadAD();

            // A y of 0 pins the banner to the top. Any other y pins it to the bottom, taking its
            // height as width/6.4. For a 1080x1920 root layout: 1920 - 1080/6.4 = 1920 - 168.75 =
            // 1751.25.
            if(this.bannerAdDataObj.y == 0)
                bannerView.setY(0);
            else
                //bannerHeight : bannerWidth = 1 : 6.4
                bannerView.setY(this.mainContext.rootLayout.getHeight()- this.mainContext.rootLayout.getWidth() / 6.4f);
        }
    }

    /**
     * Destroys and detaches the view rather than only hiding it, so the next showBannerAd builds a
     * new one.
     */
    public void hideBannerAd(){
        super.hideBannerAd();

        removeBanner();
    }

    private void removeBanner(){
        if(bannerView != null){
            bannerView.destroy();
            // If getParent returns null, removeView throws NullPointerException. The view is then
            // moved off screen to x=10000 instead.
            try {
                bannerView.setVisibility(View.INVISIBLE);
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            } catch (Exception e){
                TToast.show(mainContext,"removeBanner 失败！",Toast.LENGTH_LONG);
                this.bannerView.setX(10000);
            }
            // Nulled in both cases, so createAndShowBanner never reuses a destroyed view.
            bannerView = null;
        }
    }

    public void showInterstitialAd(AdDataObj adDataObj){

        // Saved before super overwrites interstitialAdDataObj, for the posId comparison in
        // getInterstitialAD.
        AdDataObj lastInterstitialAdDataObj = this.interstitialAdDataObj;

        super.showInterstitialAd(adDataObj);

        // getInterstitialAD returns a non-null ad on every path, so loadAD runs for each request;
        // the ad shows itself in onADReceive.
        UnifiedInterstitialAD iad = getInterstitialAD(adDataObj,lastInterstitialAdDataObj);
        if (iad != null){
            iad.loadAD();
        }

    }

    public void loadVideoAd(final AdDataObj adDataObj,int orientation){
        super.loadVideoAd(adDataObj,orientation);

        // Any value other than VERTICAL, such as 0 or HORIZONTAL, maps to landscape.
        int screenOrientation;
        if(orientation == VERTICAL)
            screenOrientation = VERTICAL;
        else
            screenOrientation = HORIZONTAL;

        // The orientation is applied even when the load below is skipped.
        if(screenOrientation == VERTICAL) {
            mainContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if(screenOrientation == HORIZONTAL) {
            mainContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // A load in progress is kept: its onADLoad shows the ad when showVideoAdAfterLoad is set.
        if(videoAdLoading)
            return;

        // The listener keeps adDataObj, so reloads started from its callbacks reuse this request's
        // posId.
        this.rewardVideoAD = new RewardVideoAD(mainContext,adCfgObj.appId,adDataObj.posId, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // Cleared first so that the showVideoAd call below sees a finished load and plays
                // the ad.
                videoAdLoading =false;
                Message message = new Message();
                message.what = VIDEO_LOADED;
                myHandler.sendMessage(message);

                if(showVideoAdAfterLoad){
                    showVideoAd(adDataObj);
                }

            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                playCompleted =false;

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {
                // A rewarded close is a completed one, however far the video had played.
                playCompleted =true;

                Message message = new Message();
                message.what = VIDEO_CLOSE_GET;
                myHandler.sendMessage(message);

                // Preloads the next video right after the reward, so one is ready for the next
                // request.
                loadVideoAd(adDataObj,QqAdControl.this.orientation);

            }

            @Override
            public void onADClick() {
                Message message = new Message();
                message.what = VIDEO_CLICK;
                myHandler.sendMessage(message);
            }

            @Override
            public void onVideoComplete() {
                playCompleted =true;
            }

            @Override
            public void onADClose() {
                // VIDEO_CLOSE_NO_GET is sent, and a new ad loaded, only when the close comes
                // before the reward and the video's end. A rewarded close relies on onReward for both.
                if(!playCompleted) {
                    Message message = new Message();
                    message.what = VIDEO_CLOSE_NO_GET;
                    myHandler.sendMessage(message);
                    loadVideoAd(adDataObj,QqAdControl.this.orientation);
                }
                // Reset so the next ad starts as not completed.
                playCompleted =false;
            }

            @Override
            public void onError(AdError adError) {
                // Cleared so a later request can start a new load. showVideoAdAfterLoad stays set,
                // so the next successful load still plays the ad.
                videoAdLoading =false;
                TToast.show(mainContext,adError.getErrorMsg());
                Message message = new Message();
                message.what = VIDEO_ERROR;
                myHandler.sendMessage(message);
            }

        });

        // Set before loadAD so that a request arriving while this load runs does not start a
        // second one.
        videoAdLoading =true;
        rewardVideoAD.loadAD();

    }

    /**
     * Keeps the current view when the new posId equals the previous request's. Otherwise it
     * removes the old view and adds a new one to rootLayout.
     */
    private UnifiedBannerView createAndShowBanner(AdDataObj adDataObj, AdDataObj lastBannerAdDataObj){

        if(bannerView!=null && lastBannerAdDataObj!=null && lastBannerAdDataObj.posId.equals(adDataObj.posId))
            return bannerView;

        removeBanner();

        bannerView = new UnifiedBannerView(mainContext, adCfgObj.appId, adDataObj.posId,
                new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                    }

                    @Override
                    public void onADReceive() {
                        Log.i("AD_DEMO", "onADReceive");
                    }

                    @Override
                    public void onADExposure() {
                        Log.i("AD_DEMO", "onADExposure");
                    }

                    @Override
                    public void onADClosed() {
                        Log.i("AD_DEMO", "onADClosed");
                    }

                    @Override
                    public void onADClicked() {
                        Log.i("AD_DEMO", "onADClicked");
                    }

                    @Override
                    public void onADLeftApplication() {
                        Log.i("AD_DEMO", "onADLeftApplication");
                    }

                    @Override
                    public void onADOpenOverlay() {
                        Log.i("AD_DEMO", "onADOpenOverlay");
                    }

                    @Override
                    public void onADCloseOverlay() {
                        Log.i("AD_DEMO", "onADCloseOverlay");
                    }
                });


        bannerView.setRefresh(10);
        mainContext.rootLayout.addView(bannerView);

        return bannerView;
    }
    /**
     * Same reuse rule as for banners: the existing ad is returned when the posId matches the
     * previous request's; otherwise the old one is destroyed and replaced.
     */
    private UnifiedInterstitialAD getInterstitialAD(AdDataObj adDataObj, AdDataObj lastInterstitialAdDataObj) {

        if(interstitialAd!=null && lastInterstitialAdDataObj!=null && lastInterstitialAdDataObj.posId.equals(adDataObj.posId))
            return interstitialAd;

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new UnifiedInterstitialAD(mainContext, adCfgObj.appId, adDataObj.posId, new UnifiedInterstitialADListener() {

            @Override
            public void onNoAD(AdError error) {
            }

            // Shown as soon as it is received, and the page is then told through
            // INTERSTITIAL_LOAD.
            @Override
            public void onADReceive() {
                //收到后立即展示
                interstitialAd.show();
                Log.d("AD_DEMO", "eCPM = " + interstitialAd.getECPM() + " , eCPMLevel = " + interstitialAd.getECPMLevel());

                Message message = new Message();
                message.what = INTERSTITIAL_LOAD;
                myHandler.sendMessage(message);

            }

            @Override
            public void onVideoCached() {
                Log.i("AD_DEMO", "onVideoCached");
            }

            @Override
            public void onADOpened() {
                Log.i("AD_DEMO", "onADOpened");
            }

            @Override
            public void onADExposure() {
                Log.i("AD_DEMO", "onADExposure");
            }

            @Override
            public void onADClicked() {
                Log.i("AD_DEMO", "onADClicked : " + (interstitialAd.getExt() != null ? interstitialAd.getExt().get("clickUrl") : ""));
            }

            @Override
            public void onADLeftApplication() {
                Log.i("AD_DEMO", "onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.i("AD_DEMO", "onADClosed");
            }
        });

        return interstitialAd;
    }

}
