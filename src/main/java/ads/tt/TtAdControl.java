/*
 * Connects the ad SDK's reward video, banner and interstitial express ads to the shared AdControl
 * flow, and reports events to the inherited handler as messages. initSdk must run first because it
 * creates the TTAdNative that every load uses. A reward video is loaded ahead of time and kept in
 * one field until it is shown. When a show finds nothing loaded, it sets showVideoAdAfterLoad and
 * starts a load, and the load callback calls showVideoAd again. Banner and interstitial requests
 * render asynchronously; bindAdListener's render callback tells them apart by comparing against
 * the current mTTAdBanner and mTTAdInteraction fields before attaching or showing a view.
 */
package ads.tt;

import ads.AdCfgObj;
import ads.AdControl;
import ads.AdDataObj;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

import main.MainActivity;

import utils.WebViewJavaScript;

public class TtAdControl extends AdControl {

    /**
     * Holds the banner view currently attached to rootLayout, or null; removeBanner detaches it
     * and clears this field.
     */
    private View bannerView;

    //请务必确保在Activity中初始化以下变量调用
    private TTAdNative mTTAdNative;
    /**
     * Holds the loaded reward video that has not been shown yet; showVideoAd shows it once and
     * nulls it, and each load callback replaces it.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Hold the current banner and interstitial; a new load destroys the previous ad first, and
     * render callbacks compare against these fields by identity to decide how to display a view.
     */
    private TTNativeExpressAd mTTAdBanner;
    private TTNativeExpressAd mTTAdInteraction;

    /**
     * Records the time of the latest render() call by either express ad, so the render logs show
     * elapsed milliseconds; a banner render started after an interstitial's overwrites it.
     */
    private long startTime = 0;
    //避免重复提示下载中
    private boolean mHasShowDownloadActive = false;

    /**
     * True while a show request waits for a video load; the load callback then calls showVideoAd,
     * which clears the flag once the ad is shown.
     */
    boolean showVideoAdAfterLoad = false;
    /**
     * Set by onVideoComplete; decides at close time whether the close counts as finished
     * (VIDEO_CLOSE_GET) or manual (VIDEO_CLOSE_NO_GET).
     */
    boolean playCompleted = false;

    /**
     * Must run before any show or load, since mTTAdNative is created here; the holder is
     * initialised before get() is called on it. With isLoadVideoAd set, a video is preloaded from
     * a fresh AdDataObj, so a later showVideoAd can play at once.
     */
    @Override
    public void initSdk(MainActivity mainContext, WebViewJavaScript webViewJavaScript, AdCfgObj adCfgObj, boolean isLoadVideoAd, int orientation) {
        this.mainContext = mainContext;
        this.webViewJavaScript = webViewJavaScript;
        this.adCfgObj = adCfgObj;
        this.orientation = orientation;

        TTAdManagerHolder.init(mainContext,adCfgObj.appName,adCfgObj.appId);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        ttAdManager.requestPermissionIfNecessary(mainContext);
        mTTAdNative = ttAdManager.createAdNative(mainContext);

        if(isLoadVideoAd){
            loadVideoAd(new AdDataObj(),orientation);
        }
    }

    @Override
    public void showVideoAd(AdDataObj videoAdDataObj) {
        super.showVideoAd(videoAdDataObj);

        // A loaded video is used only once: the reference is dropped after showing, and
        // VIDEO_START stamps the start time.
        if(mttRewardVideoAd != null){
            //标识显示成功提示
            if(!showVideoAdAfterLoad){
                Message msg = new Message();
                msg.what = VIDEO_LOADED; //ad_show_success
                myHandler.sendMessage(msg);
            }
            //在获取到广告后展示
            mttRewardVideoAd.showRewardVideoAd(mainContext);
            // Dropping the reference sends a second showVideoAd call down the load path instead of
            // showing the same ad twice.
            mttRewardVideoAd = null;
            showVideoAdAfterLoad = false;

            Message msg = new Message();
            msg.what = VIDEO_START;
            myHandler.sendMessage(msg);

        }else{
            // This flag is not cleared on a load error, so the next successful load, including one
            // started after a close, still shows the video.
            showVideoAdAfterLoad = true;
            //加载视频资源，同时标识需要展示视频广告
            loadVideoAd(videoAdDataObj,this.orientation);
        }
    }

    @Override
    public void showBannerAd(AdDataObj bannerAdDataObj) {
        super.showBannerAd(bannerAdDataObj);

        //在加载新之前，必须先销毁旧的
        removeBanner();

        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerAdDataObj.posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(640, 100)  //期望模板广告view的size,单位dp
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clears any banner view again; an error sends no message to the handler.
                removeBanner();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the previous ad object in place; only its view was
                // removed before the request.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                if(mTTAdBanner != null) {
                    mTTAdBanner.destroy();
                    mTTAdBanner = null;
                }

                // Up to three ads may come back, but only the first is kept and rendered.
                mTTAdBanner = ads.get(0);
                // The carousel interval is in milliseconds: 10*1000 is 10 seconds.
                mTTAdBanner.setSlideIntervalTime(10*1000);//设置轮播时间
                bindAdListener(mTTAdBanner);
                startTime = System.currentTimeMillis();
                mTTAdBanner.render();
            }
        });
    }

    @Override
    public void hideBannerAd() {
        super.hideBannerAd();
        removeBanner();
    }

    /**
     * Detaches only the view; the mTTAdBanner object is destroyed only when a newer load replaces
     * it. If the view has no parent or removal throws, a toast is shown and the view is moved to x
     * 10000 instead. In both cases bannerView is cleared, so a repeat call does nothing.
     */
    private void removeBanner(){
        if(bannerView != null) {
            try {
                bannerView.setVisibility(View.INVISIBLE);
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            } catch (Exception e) {
                TToast.show(mainContext, "removeBanner 失败！", Toast.LENGTH_LONG);
                //移出屏幕外
                bannerView.setX(10000);
            }
            bannerView = null;
        }
    }

    @Override
    public void showInterstitialAd(AdDataObj interstitialAdDataObj) {
        super.showInterstitialAd(interstitialAdDataObj);

        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interstitialAdDataObj.posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(300, 300)  //期望模板广告view的size,单位dp
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // Interstitial load failures send no message to the handler.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }

                if(mTTAdInteraction != null) {
                    mTTAdInteraction.destroy();
                    mTTAdInteraction = null;
                }

                // Only the first ad is used; the interstitial is shown from the render callback,
                // not here.
                mTTAdInteraction = ads.get(0);
                bindAdListener(mTTAdInteraction);
                startTime = System.currentTimeMillis();
                mTTAdInteraction.render();
            }
        });

    }

    //加载视频资源
    @Override
    public void loadVideoAd(AdDataObj videoAdDataObj, int requestedOrientation) {
        // Each call starts a new asynchronous request whose result replaces mttRewardVideoAd, so
        // overlapping loads keep only the ad that arrives last. Any orientation other than
        // VERTICAL is requested as HORIZONTAL; for example, 0 maps to HORIZONTAL.
        super.loadVideoAd(videoAdDataObj,requestedOrientation);

        //横向 竖向: 1 竖向, 2 横向
        int adOrientation = (requestedOrientation == VERTICAL) ? VERTICAL : HORIZONTAL;

        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(videoAdDataObj.posId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("游戏_道具") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setExpressViewAcceptedSize(500,500)
                .setUserID("")//用户id,必传参数
                .setOrientation(adOrientation)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Reported as a show failure even when the load was only a preload with no show
                // waiting.
                Message msg = new Message();
                msg.what = VIDEO_ERROR; //ad_show_failed
                myHandler.sendMessage(msg);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //请求广告成功后，接收返回ad对象，可调用ad对象的各种方法，具体方法可查看广告sdk文档
                // VIDEO_LOADED is the show success: sent here only for a show that waits for this load,
                // which showVideoAd below then does not send again.
                if(showVideoAdAfterLoad){
                    Message msg = new Message();
                    msg.what = VIDEO_LOADED; //ad_show_success
                    myHandler.sendMessage(msg);
                }

                // The listeners below capture videoAdDataObj, so reloads after a close reuse the
                // same position id.
                mttRewardVideoAd = ad;

                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Reset at the start of each show, so a completion from an earlier play
                        // cannot make this close count as finished.
                        playCompleted = false;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Message msg = new Message();
                        msg.what = VIDEO_CLICK; //ad_click
                        myHandler.sendMessage(msg);
                    }

                    // Both branches start a fresh load with the captured videoAdDataObj and the
                    // current orientation, because showVideoAd dropped the shown ad; only the
                    // message sent differs.
                    @Override
                    public void onAdClose() {

                        //点击X
                        if(!playCompleted){
                            Message msg = new Message();
                            msg.what = VIDEO_CLOSE_NO_GET; //ad_close_manual
                            myHandler.sendMessage(msg);

                            //这里应该重新加载视频，否则之后可能没有视频可以显示了！
                            loadVideoAd(videoAdDataObj,orientation);
                        }else{
                            Message msg = new Message();
                            msg.what = VIDEO_CLOSE_GET; //ad_close
                            myHandler.sendMessage(msg);

                            //这里应该重新加载视频，否则之后可能没有视频可以显示了！
                            loadVideoAd(videoAdDataObj,orientation);
                        }

                        // Cleared after either branch, so the next show starts from false even if
                        // onAdShow is not called.
                        playCompleted = false;
                    }

                    @Override
                    public void onVideoComplete() {
                        //这里需要标识
                        playCompleted = true;
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Reset on idle, so the next active download is treated as the first
                        // again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // This flag is shared with the express ad download listeners, so a
                        // download seen by either one sets it for both.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
                //标识需要显示
                if(showVideoAdAfterLoad){
                    // Re-enters showVideoAd, which now finds mttRewardVideoAd set, shows it, drops
                    // it and clears the flag.
                    showVideoAd(videoAdDataObj);
                }
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Used for both banner and interstitial ads: attaches the render callbacks and the dislike
     * callback, and a download listener only for interaction type 4.
     */
    private void bindAdListener(TTNativeExpressAd ad){
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs the milliseconds since the latest render() call of either ad type; a
                // failure is only logged, with no view attached and no message sent.
                Log.e("ExpressView","render fail:"+(System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.e("ExpressView","render suc:"+(System.currentTimeMillis() - startTime));

                // Compares by identity against the current fields: an ad replaced by a newer load
                // before its render finished matches neither field, and its view is not used.
                if(ad == mTTAdBanner) {
                    //判断加载是否被强制取消
                    if(isHideByControl){
                        // When the inherited isHideByControl flag is set, a banner that finishes
                        // rendering is not attached.
                        return;
                    }

                    //先移除一次
                    removeBanner();

                    bannerView = view;
                    //添加到 rootLayout
                    mainContext.rootLayout.addView(view);
                    // Vertical placement uses the converted render height. For example, if dip2px
                    // returns 300 and rootLayout is 1920 high, a nonzero y puts the view at 1620,
                    // flush with the bottom.
                    int designHeight = dip2px(mainContext, height);
                    //y为0时显示在顶端，否则显示在底端
                    if(bannerAdDataObj.y == 0){
                        view.setY(0);
                    }else{
                        view.setY(mainContext.rootLayout.getHeight() - designHeight);
                    }

                }else if(ad == mTTAdInteraction) {

                    // The interstitial is shown only after rendering succeeds, and
                    // INTERSTITIAL_LOAD is then reported.
                    mTTAdInteraction.showInteractionExpressAd(mainContext);

                    Message msg = new Message();
                    msg.what = INTERSTITIAL_LOAD; //refresh_inter_load_state
                    myHandler.sendMessage(msg);

                }

            }
        });

        // Choosing a dislike reason removes the banner view, or destroys the interstitial.
        bindDislike(ad,false);
        //仅下载类广告需要下载监听
        if (ad.getInteractionType() != 4){
            // Ads of any other interaction type get no download listener.
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * The onSelected check uses the banner field as it is at that moment, so a banner that has
     * since been replaced is destroyed instead of the current banner view being removed.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(mainContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                if(ad == mTTAdBanner){
                    removeBanner();
                }else{
                    ad.destroy();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

}
