/*
 * Base class for ad providers. It holds the activity, the script bridge and the config, which a
 * subclass's initSdk assigns. It fills an empty position id in each request from the config. It
 * turns numbered messages into calls to the page's script. Subclasses call these methods through
 * super before doing their own work, then post message codes to myHandler from ad callbacks.
 * handleMessage forwards each code to callExternalInterface, and some codes also record reward or
 * start times on the activity.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import main.MainActivity;

import utils.WebViewJavaScript;

public class AdControl {

    public static final int AD_TYPE_VIDEO = 1;
    public static final int AD_TYPE_BANNER = 2;
    public static final int AD_TYPE_INTERSTITIAL = 3;

    /**
     * loadVideoAd in the subclass treats any value other than VERTICAL as HORIZONTAL.
     */
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;

    /**
     * Values for Message.what; handleMessage has one case for each.
     */
    protected static final int VIDEO_LOADED = 1;
    protected static final int VIDEO_ERROR = 2;
    protected static final int VIDEO_CLICK = 3;
    protected static final int VIDEO_CLOSE_GET = 4;
    protected static final int VIDEO_CLOSE_NO_GET = 5;
    protected static final int VIDEO_START = 6;
    protected static final int INTERSTITIAL_LOAD = 7;

    protected MainActivity mainContext;
    protected WebViewJavaScript webViewJavaScript;
    protected Gson gson = new Gson();
    protected AdDataObj bannerAdDataObj;
    protected AdDataObj interstitialAdDataObj;
    protected AdCfgObj adCfgObj;
    /**
     * Set false by showBannerAd and true by hideBannerAd.
     */
    protected boolean isHideByControl;
    protected int orientation;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so ad
     * callbacks that post here are handled on that thread.
     */
    public Handler myHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case VIDEO_LOADED:
                    webViewJavaScript.callExternalInterface("on_apk_video_loaded", "");
                    break;

                case VIDEO_ERROR:
                    webViewJavaScript.callExternalInterface("on_apk_video_error", "");
                    break;

                case VIDEO_CLICK:
                    webViewJavaScript.callExternalInterface("on_apk_video_click", "");
                    break;

                // Both close codes report to the page, with "1" for rewarded and "0" for not
                // rewarded, and both record lastAdRewardTime.
                case VIDEO_CLOSE_GET:
                    webViewJavaScript.callExternalInterface("on_apk_video_close", "1");
                    mainContext.lastAdRewardTime = System.currentTimeMillis();
                    break;

                case VIDEO_CLOSE_NO_GET:
                    webViewJavaScript.callExternalInterface("on_apk_video_close", "0");
                    mainContext.lastAdRewardTime = System.currentTimeMillis();
                    break;

                // A start only records the time; the page is not called.
                case VIDEO_START:
                    mainContext.lastAdStartTime = System.currentTimeMillis();
                    break;

                case INTERSTITIAL_LOAD:
                    webViewJavaScript.callExternalInterface("on_apk_interstitial_loaded", "");
                    break;
            }
        }
    } ;

    /**
     * Does nothing here. A subclass must assign mainContext, webViewJavaScript and adCfgObj,
     * because the other methods dereference them.
     */
    public void initSdk(MainActivity mainContext,WebViewJavaScript webViewJavaScript, AdCfgObj adCfgObj, boolean isLoadVideoAd,int orientation){

    }

    /**
     * A null or empty posId is replaced with the config's default. The passed object is changed,
     * so later uses of it see the filled id.
     */
    public void loadVideoAd(final AdDataObj adDataObj,int orientation){

        if(adDataObj.posId == null || adDataObj.posId.equals(""))
            adDataObj.posId = adCfgObj.posId;

    }

    public void showVideoAd(final AdDataObj adDataObj){

        if(adDataObj.posId == null || adDataObj.posId.equals(""))
            adDataObj.posId = adCfgObj.posId;

    }

    /**
     * The request is stored so a subclass can compare it with the next one.
     */
    public void showBannerAd(AdDataObj adDataObj){

        if(adDataObj.posId == null || adDataObj.posId.equals(""))
            adDataObj.posId = adCfgObj.bannerPosId;

        this.bannerAdDataObj = adDataObj;

        isHideByControl = false;

    }

    public void hideBannerAd(){

        isHideByControl = true;

    }

    public void showInterstitialAd(AdDataObj adDataObj){

        if(adDataObj.posId == null || adDataObj.posId.equals(""))
            adDataObj.posId = adCfgObj.interstitiaPosId;

        this.interstitialAdDataObj = adDataObj;

    }

    /**
     * Rounds to the nearest pixel for positive input: with density 3, 50dp gives 150.5, which
     * becomes 150.
     */
    public int dip2px(Context context, float dpValue) {   //根据手机的分辨率从 dp 的单位 转成为 px(像素)
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * With density 3, 150px gives 50.5, which becomes 50.
     */
    public int px2dip(Context context, float pxValue) {  // 根据分辨率 从 px(像素) 转换为 dip
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
