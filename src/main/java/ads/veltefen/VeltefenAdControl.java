/*
 * Plays reward videos through the Veltefen SDK and reports each stage to the inherited handler as
 * messages. initSdk registers the listener before init, so callbacks raised by init reach it.
 * showVideoAd records the pending request in curVideoAdDataObj and asks the SDK to show the ad
 * keyed by the request's shareType as a string. If that ad is not ready, the CACHED load state
 * repeats the show for the pending request, and play states then map to click, error, close and
 * start messages.
 */
package ads.veltefen;

import ads.AdCfgObj;
import ads.AdControl;
import ads.AdDataObj;

import android.os.Message;

import cn.veltefen.sdk.AdConstants;
import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.listener.IVeltefenListener;
import cn.veltefen.sdk.plugin.VeltefenAd;

import main.MainActivity;

import utils.WebViewJavaScript;

/**
 * Adapter that turns Veltefen reward-video callbacks into handler messages (success, show failed,
 * click, close, start) for the shared AdControl flow.
 */
public class VeltefenAdControl extends AdControl {


    /**
     * Non-null while a show is in progress; it doubles as the guard against a second show and is
     * cleared on every failure, success or close path.
     */
    AdDataObj curVideoAdDataObj;

    /**
     * Set at PLAY_END and cleared on PLAY_SUCCESS; the close branch sends VIDEO_CLOSE_GET without
     * reading it.
     */
    boolean playCompleted = false;
    private IVeltefenListener listener = new IVeltefenListener() {
        @Override
        public void onAccountListener(String account) {

        }
        @Override
        public void onInit(int code, String msg) {

        }
        @Override
        public void onRewardAdLoadStateChanged(String sdkID, AdConstants.RewardLoadState state) {

            // A cached ad is shown only while a request is pending; a preload that finishes with
            // no show pending stays cached.
            if (state == AdConstants.RewardLoadState.CACHED) {
//                加载完成
                if(null != curVideoAdDataObj){
                    VeltefenAd.getInstance().showAd(curVideoAdDataObj.shareType+"",mainContext);
                }
            }else if(state == AdConstants.RewardLoadState.PLAYING){
//                正在播放
            }else if(state == AdConstants.RewardLoadState.LOAD_FAILED){
//                加载失败
                curVideoAdDataObj = null;
                // Both LOAD_FAILED and UNKNOWN_ID end the pending show, so the next showVideoAd
                // call is accepted again.
                Message msg = new Message();
                msg.what = VIDEO_ERROR; //ad_show_failed
                myHandler.sendMessage(msg);
            }else if(state == AdConstants.RewardLoadState.UNKNOWN_ID){
//                无效的ID
                curVideoAdDataObj = null;
                Message msg = new Message();
                msg.what = VIDEO_ERROR; //ad_show_failed
                myHandler.sendMessage(msg);
            }
        }

        @Override
        public void onRewardAdPlayStateChanged(String sdkID, AdConstants.RewardPlayState state, boolean verify, int rewardCount, String description) {
//            视频播放相关回调
            if (state == AdConstants.RewardPlayState.PLAY_REWARD_VERIFY) {
//                验证回调 verify: 是否有效 rewardCount：有效下奖励数量  description：描述信息
            }else if(state == AdConstants.RewardPlayState.PLAY_CLOSE){
//                视频关闭
                // A close before the success callback ends the show too.
                curVideoAdDataObj = null;
                Message msg = new Message();
                msg.what = VIDEO_CLOSE_GET; //ad_close
                myHandler.sendMessage(msg);
            }else if(state == AdConstants.RewardPlayState.PLAY_CLICK){
//                视频点击 （下载相关）

                Message msg = new Message();
                // A click does not end the show, so curVideoAdDataObj stays set.
                msg.what = VIDEO_CLICK; //ad_click
                myHandler.sendMessage(msg);
            }else if(state == AdConstants.RewardPlayState.PLAY_FAILED){

                // Cleared before reporting, as in the load failure branches.
                curVideoAdDataObj = null;
//                视频播放失败
                Message msg = new Message();
                msg.what = VIDEO_ERROR; //ad_show_failed
                myHandler.sendMessage(msg);
            }else if(state == AdConstants.RewardPlayState.PLAY_END){
//                视频播放完毕
                playCompleted = true;
            }else if(state == AdConstants.RewardPlayState.PLAY_SUCCESS){
//                视频播放成功
                curVideoAdDataObj = null;
                // Success is reported first, then playCompleted is reset and the start time is
                // stamped.
                Message loadedMsg = new Message();
                loadedMsg.what = VIDEO_LOADED; //ad_show_success
                myHandler.sendMessage(loadedMsg);
                playCompleted = false;

                Message startMsg = new Message();
                startMsg.what = VIDEO_START;
                myHandler.sendMessage(startMsg);
            }

        }
    };

    /**
     * Stores the context fields first, since the listener's CACHED branch reads mainContext; the
     * SDK is then initialised with the config's app id, key and position id, with debug off.
     */
    @Override
    public void initSdk(MainActivity mainContext, WebViewJavaScript webViewJavaScript, AdCfgObj adCfgObj, boolean isLoadVideoAd, int orientation) {
        this.mainContext = mainContext;
        this.webViewJavaScript = webViewJavaScript;
        this.adCfgObj = adCfgObj;
        this.orientation = orientation;

        Veltefen.getInstance().setListener(listener);
        Veltefen.getInstance().setDebug(false);
        Veltefen.getInstance().init(mainContext,adCfgObj.appId,adCfgObj.appKey,
                adCfgObj.posId,false);

        if(isLoadVideoAd){
            // The preload goes through the inherited loadVideoAd with a fresh AdDataObj, since
            // this class does not override it.
            loadVideoAd(new AdDataObj(),orientation);
        }
    }

    @Override
    public void showVideoAd(AdDataObj videoAdDataObj) {
        super.showVideoAd(videoAdDataObj);
        //避免重复显示
        if(null != curVideoAdDataObj){
            // While a show is pending, a second request returns without sending any message.
            return;
        }
        curVideoAdDataObj = videoAdDataObj;

        // The shareType number is converted to its decimal string, so 3 becomes "3", and used as
        // the ad id passed to the SDK.
        VeltefenAd.getInstance().showAd(videoAdDataObj.shareType+"",mainContext);

    }

    @Override
    public void showBannerAd(AdDataObj bannerAdDataObj) {
        // Only the base class handling runs; no banner request goes to the Veltefen SDK.
        super.showBannerAd(bannerAdDataObj);
    }

}
