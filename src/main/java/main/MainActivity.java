/*
 * Hosts a web game in an X5 WebView and links it to native features: sharing, ads, vibration,
 * clipboard, local storage and opening other apps. On create it shows a spinning preload overlay,
 * starts a thread that posts a tick to myHandler about every 100 ms, loads config.json and asks
 * for permissions. Each tick advances the animation and, once the X5 core is ready or a fallback
 * time passes, creates the WebView. The overlay is removed when the page calls gameInited or a
 * tick timeout passes. Most JavaScript callbacks turn their request into a Message so the work
 * runs on the main thread through myHandler. Ad SDKs start only after permissions are done and the
 * page has sent its config, and each ad request picks a platform by weighted random choice.
 */
package main;

import ads.AdCfgObj;
import ads.AdControl;
import ads.AdDataObj;
import ads.qq.QqAdControl;
import ads.veltefen.VeltefenAdControl;
import ads.tt.TToast;
import ads.tt.TtAdControl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.egreter.elsfk.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import common.CopyData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import utils.Constants;
import utils.IWebViewCallback;
import utils.JjWebView;
import utils.SysSdk;
import utils.Util;
import utils.WebViewJavaScript;

public class MainActivity extends Activity {

    /**
     * Video ad control picked most recently by getAdControlByAdRight. The next video pick uses it
     * to prefer a different platform while still inside the no-repeat window.
     */
    private AdControl lastUseAdControl;
    /**
     * Banner control now on screen, kept so that hideBannerAd can hide it, including just before a
     * new banner is shown.
     */
    private AdControl lastUseBannerAdControl;

    /**
     * Background tick source for the preload animation. It only posts TYPE_SELECTED messages,
     * because the views must be changed on the main thread. The loop ends once goToGameView sets
     * isStop.
     */
    class IndexThread extends Thread {
        @Override
        public void run() {
            while(!isStop) {
                Message message = new Message();
                message.what = TYPE_SELECTED;

                myHandler.sendMessage(message);

                SystemClock.sleep(100);
            }
        }
    }

    /**
     * Serialized with Gson and passed to the page through setApkInfo when the game view is shown.
     */
    private class ApkInfo {
        int curApkVersion;
        int x5Version;
    }

    /**
     * Shape of the JSON sent to shareToWx. A flag of 0 shares to a chat session and any other
     * value shares to the timeline.
     */
    private class ShareObj {
        String title;
        String desc;
        String url;
        int shareIconIndex;
        int flag;
    }

    /**
     * Parsed from the check_can_go_app payload. Any field missing from the JSON stays null, and
     * the handler checks each one for null before using it.
     */
    private class GoAppData {
        String gameName = null;
        String packName = null;
        String downloadUrl = null;

        String appShopPackName = null;
        String appShopGoUrl = null;
    }

    /**
     * Vibration length in milliseconds. Zero, which is also the value when the field is absent,
     * means no vibration.
     */
    private class VibrateObj {
        int time = 0;
    }

    /**
     * Config the page sends through setH5CfgObj. minSecNoRepeat is in seconds and is multiplied by
     * 1000 before it is compared with millisecond times. adCfgs drives both SDK setup and ad
     * selection. shareImgDirUrl is the prefix for share icon URLs.
     */
    private class CfgFromH5Obj {
        String wxAppId;
        boolean preLoadVideoAd;
        int orientation;

        long minSecNoRepeat;

        AdCfgObj[] adCfgs;

        String extraHeadersUrl = null;

        String shareImgDirUrl;
    }

    /**
     * Message codes dispatched by myHandler. TYPE_NO_SELECTED is handled as a no-op.
     */
    private static final int TYPE_SELECTED = 1;
    private static final int TYPE_NO_SELECTED = 2;
    private static final int TYPE_GOTO_GAME_VIEW = 3;
    private static final int TYPE_SHOW_VIDEO_AD = 4;
    private static final int TYPE_SET_H5_CFG = 5;
    private static final int TYPE_INIT_PERMISSION_COMPLETE = 6;
    private static final int TYPE_STATISTICS_ADD_UP = 7;
    private static final int TYPE_SHOW_BANNER_AD = 8;
    private static final int TYPE_HIDE_BANNER_AD = 9;
    private static final int TYPE_SHOW_INTERSTITIAL_AD = 10;
    private static final int TYPE_PHONE_VIBRATE = 11;
    private static final int TYPE_CHECK_CAN_GO_APP = 12;
    private static final int TYPE_COPY_TO_CLIPBOARD = 13;

    private final static int PERMISSIONS_REQUEST_CODE = 100;

    private View preloadView;
    private WebView webView;
    private WebViewJavaScript webViewJavaScript;
    /**
     * totalCount counts the preload ticks handled so far. webViewCreatedAtCount holds the tick at
     * which the WebView was first created, and 0 means it has not been created yet.
     */
    private int totalCount = 0;
    private int webViewCreatedAtCount = 0;

    /**
     * Paired by index with imgResources. The tick math in myHandler assumes exactly four images,
     * indexes 0 to 3.
     */
    private int[] imgIDs = new int[] {
            R.id.widget0,
            R.id.widget1,
            R.id.widget2,
            R.id.widget3 };
    private int[] imgResources = new int[] {
            R.drawable.img_progress_0,
            R.drawable.img_progress_1,
            R.drawable.img_progress_2,
            R.drawable.img_progress_3 };

    private final boolean showFPS = true;
    /**
     * Becomes true when the preload overlay goes away. It ends the IndexThread loop and makes
     * myHandler ignore any tick that was already queued.
     */
    boolean isStop = false;

    private IWXAPI wxApi;
    private BroadcastReceiver wxRefreshReceiver;

    private Gson gson = new Gson();

    private TtAdControl ttAdControl = new TtAdControl();
    private QqAdControl qqAdControl = new QqAdControl();
    private VeltefenAdControl veltefenAdControl = new VeltefenAdControl();

    /**
     * Millisecond timestamps of the last video ad start and reward. Within this class they are
     * only read, by the no-repeat rule in getAdControlByAdRight.
     */
    public long lastAdRewardTime = 0;
    public long lastAdStartTime = 0;
    public CfgFromH5Obj cfgFromH5Obj = null;

    /**
     * Both flags gate initAdSdks. The first must be true before setup can run, and the second
     * makes setup run only once.
     */
    boolean initPermissionsComplete = false;
    boolean isAdSdkInit = false;

    private SysSdk sysSdk = new SysSdk();

    public FrameLayout rootLayout = null;

    private Handler handler = new Handler();

    /**
     * Sets up the layout, lays the preload overlay on top of rootLayout (where the WebView goes
     * later), starts the tick thread, loads the launch config and starts the permission flow, in
     * that order.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        rootLayout = findViewById(R.id.rootLayout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Inflated without a parent so that addContentView can lay it over the whole window.
        // goToGameView later detaches it from whatever parent that gives it.
        preloadView = LayoutInflater.from(this).inflate(R.layout.main, null);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        addContentView(preloadView, layoutParams);

        for (int i = 0; i < imgIDs.length; i++) {
            ImageView progressImage = findViewById(imgIDs[i]);
            progressImage.setBackgroundResource(imgResources[i]);
        }

        // Ticks start before the permission request, so the animation keeps running while the
        // system dialog is open.
        IndexThread indexThread = new IndexThread();
        indexThread.start();

        // Must run before any tick creates the WebView, because Constants.getGotoUrl supplies the
        // URL that gets loaded.
        Constants.resetConfig(Util.readFileContentInAssets(this, "config.json"));

        initPermissions();
    }

    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * If even one permission is missing, all of them are requested and onRequestPermissionsResult
     * takes over. Otherwise completion is posted at once.
     */
    private void initPermissions() {
        if (lacksPermission(permissions)) {
            // 动态权限申请
            ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
        } else {
            Message message = new Message();
            message.what = TYPE_INIT_PERMISSION_COMPLETE;

            myHandler.sendMessage(message);
        }
    }

    /**
     * Returns true at the first permission that is not granted. An empty array returns false.
     */
    public boolean lacksPermission(String[] permissions){
        for(String permission : permissions){
            if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
                return true;
            }
        }
        return false;
    }

    /**
     * Completion is posted only if no result is a denial. One denial returns without posting, so
     * ad setup waits until an ad request forces the flag. An empty grantResults array skips the
     * check and still posts completion.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
            }

            Message message = new Message();
            message.what = TYPE_INIT_PERMISSION_COMPLETE;

            myHandler.sendMessage(message);
        }
    }

    /**
     * Registers the names the page can call through the bridge. Callbacks that touch views,
     * dialogs or ad SDKs post a Message to myHandler instead of acting directly. The storage,
     * share, QQ group, browser and channel callbacks act inline on whatever thread the bridge
     * calls them on.
     */
    private void setExternalInterfaces() {
        webViewJavaScript.setExternalInterface("callNative",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);
                    }
                });

        webViewJavaScript.setExternalInterface("gameInited",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        Message message = new Message();
                        message.what = TYPE_GOTO_GAME_VIEW;

                        myHandler.sendMessage(message);
                    }
                });

        webViewJavaScript.setExternalInterface("shareToWx",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        // Called directly rather than through myHandler, so the icon download in
                        // shareToWx runs on the bridge callback's thread.
                        ShareObj shareObj = gson.fromJson(data, ShareObj.class);

                        shareToWx(shareObj.title, shareObj.desc, shareObj.url, shareObj.shareIconIndex, shareObj.flag);
                    }
                });

        webViewJavaScript.setExternalInterface("add_qq_group",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        joinQQGroup(data);
                    }
                });

        webViewJavaScript.setExternalInterface("openUrlByBrowser",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        openUrlByBrowser(data);
                    }
                });

        webViewJavaScript.setExternalInterface("phone_vibrate",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        Message message = new Message();
                        message.what = TYPE_PHONE_VIBRATE;
                        // Gson returns null for an empty string. Replacing it with "{}" yields an
                        // object with default fields, so the handler never casts a null.
                        if (data == null || data.equals("")) {
                            data = "{}";
                        }
                        message.obj = gson.fromJson(data, VibrateObj.class);

                        myHandler.sendMessage(message);
                    }
                });

        webViewJavaScript.setExternalInterface("show_video_ad",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        Message message = new Message();
                        message.what = TYPE_SHOW_VIDEO_AD;

                        if (data == null || data.equals("")) {
                            data = "{}";
                        }
                        message.obj = gson.fromJson(data, AdDataObj.class);

                        myHandler.sendMessage(message);
                    }
                });

        webViewJavaScript.setExternalInterface("show_banner_ad",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        Message message = new Message();
                        message.what = TYPE_SHOW_BANNER_AD;

                        if (data == null || data.equals("")) {
                            data = "{}";
                        }
                        message.obj = gson.fromJson(data, AdDataObj.class);

                        myHandler.sendMessage(message);
                    }
                });

        webViewJavaScript.setExternalInterface("hide_banner_ad",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        Message message = new Message();
                        message.what = TYPE_HIDE_BANNER_AD;

                        myHandler.sendMessage(message);
                    }
                });

        webViewJavaScript.setExternalInterface("show_interstitial_ad",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        Message message = new Message();
                        message.what = TYPE_SHOW_INTERSTITIAL_AD;

                        if (data == null || data.equals("")) {
                            data = "{}";
                        }
                        message.obj = gson.fromJson(data, AdDataObj.class);

                        myHandler.sendMessage(message);
                    }
                });

        webViewJavaScript.setExternalInterface("setH5CfgObj",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        Message message = new Message();
                        message.what = TYPE_SET_H5_CFG;
                        message.obj = data;

                        myHandler.sendMessage(message);
                    }
                });

        webViewJavaScript.setExternalInterface("statisticsAddUp",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        Message message = new Message();
                        message.what = TYPE_STATISTICS_ADD_UP;
                        message.obj = data;

                        myHandler.sendMessage(message);
                    }
                });

        webViewJavaScript.setExternalInterface("setChannelId",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        // A payload that is not an integer makes parseInt throw
                        // NumberFormatException, and nothing here catches it.
                        sysSdk.setChannelId(Integer.parseInt(data));
                    }
                });

        webViewJavaScript.setExternalInterface("check_can_go_app",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        Message message = new Message();
                        message.what = TYPE_CHECK_CAN_GO_APP;
                        if (data == null || data.equals("")) {
                            data = "{}";
                        }
                        message.obj = gson.fromJson(data, GoAppData.class);

                        myHandler.sendMessage(message);
                    }
                });

        webViewJavaScript.setExternalInterface("copy_to_clipboard",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);

                        Message message = new Message();
                        message.what = TYPE_COPY_TO_CLIPBOARD;
                        if (data == null || data.equals("")) {
                            data = "{}";
                        }
                        message.obj = gson.fromJson(data, CopyData.class);

                        myHandler.sendMessage(message);
                    }
                });

        webViewJavaScript.setExternalInterface("set_local_storage",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);
                        try {
                            // Expects JSON with string fields key and value. Any parse or storage
                            // failure is shown as a toast.
                            JSONObject contentObj = new JSONObject(data);
                            String key = contentObj.getString("key");
                            String value = contentObj.getString("value");
                            Util.setLocalStorage(MainActivity.this, key, value);
                        } catch (Exception e) {
                            TToast.show(MainActivity.this, e.toString(), Toast.LENGTH_LONG);
                        }
                    }
                });

        webViewJavaScript.setExternalInterface("get_local_storage",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);
                        // The finally block always answers through get_local_storage_fromApk, with
                        // "" if the lookup threw, so the page always gets a reply.
                        String localStorageVal = "";
                        try {
                            localStorageVal = Util.getLocalStorage(MainActivity.this, data);
                        } catch (Exception e) {
                            TToast.show(MainActivity.this, e.toString(), Toast.LENGTH_LONG);
                        } finally {
                            webViewJavaScript.callExternalInterface("get_local_storage_fromApk", localStorageVal);
                        }
                    }
                });

        webViewJavaScript.setExternalInterface("remove_local_storage",
                new IWebViewCallback() {
                    @Override
                    public void callback(String data) {
                        Log.d("Egret Launcher", data);
                        // Removal stores an empty string under the key.
                        Util.setLocalStorage(MainActivity.this, data, "");
                    }
                });
    }

    /**
     * Only the first call creates the WebView, and later calls return at once. This lets the tick
     * loop call it on every tick after the threshold. The bridge object is added under the name
     * androidJsObj, and the callbacks are registered after the bridge exists.
     */
    public void createWebViewAndGotoUrl(String url) {
        if (webView != null) {
            return;
        }

        webView = new JjWebView(this);

        rootLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.loadUrl(url);

        webViewJavaScript = new WebViewJavaScript(webView);
        webView.addJavascriptInterface(webViewJavaScript, "androidJsObj");

        setExternalInterfaces();
    }

    /**
     * Runs its body only once, because preloadView is cleared at the end. If detaching the overlay
     * throws, it is moved far off screen instead. It needs webViewJavaScript, which exists on both
     * call paths because each one needs the WebView to have been created.
     */
    public void goToGameView() {
        if (preloadView != null) {
            try {
                preloadView.setVisibility(View.INVISIBLE);
                ((ViewGroup) preloadView.getParent()).removeView(preloadView);
            } catch (Exception e) {
                preloadView.setX(10000);
            }

            preloadView = null;
            isStop = true;

            ApkInfo apkInfo = new ApkInfo();
            apkInfo.curApkVersion = Util.getVersionCode(this);
            apkInfo.x5Version = QbSdk.getTbsVersion(this);
            webViewJavaScript.callExternalInterface("setApkInfo", gson.toJson(apkInfo));
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if setH5Cfg registered one.
        if (wxRefreshReceiver != null) {
            unregisterReceiver(wxRefreshReceiver);
        }
        super.onDestroy();
    }

    /**
     * Asks whether to quit the game. Confirming finishes the activity and then ends the process
     * with System.exit. Cancelling does nothing.
     */
    @Override
    public void onBackPressed()
    {
        new AlertDialog.Builder(this, R.style.DialogAlertTheme)
        .setTitle("您确定要退出游戏吗？")
        .setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        finish();
                        System.exit(0);
                    }
                })
        .setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                    }
                }).show();
    }

    /**
     * Created during activity construction, so it is bound to the main thread's looper, and all UI
     * and ad work posted by the bridge callbacks and the tick thread runs here.
     */
    public Handler myHandler = new Handler() {
        // 重写父类的handleMessage()方法
        @Override
        public void handleMessage(Message msg) {
            boolean isPreloadTick = false;

            switch(msg.what) {
                case TYPE_NO_SELECTED:
                    break;
                case TYPE_SELECTED:
                    if (isStop) {
                        break;
                    }

                    isPreloadTick = true;

                    totalCount++;

                    // Ticks fall into cycles of 30, about 3 seconds. Only ticks 0, 4, 8 and 12 of
                    // a cycle spin an image (indexes 0 to 3). Ticks 16 to 28 give indexes 4 to 7,
                    // which the range check skips. Example: totalCount 34 gives cycle 1, tick 4,
                    // image 1.
                    int cycle = totalCount / 30;
                    int tickInCycle = totalCount - cycle * 30;
                    boolean isSpinTick = tickInCycle % 4 == 0;
                    int imageIndex = 0;

                    if (isSpinTick) {
                        imageIndex = tickInCycle / 4;
                    } else {
                        imageIndex = -1;
                    }

                    if (imageIndex >= 0 && imageIndex <= 3) {
                        ImageView progressImage = findViewById(imgIDs[imageIndex]);
                        // Three full turns counterclockwise about the image centre over 1.5 s,
                        // slowing down, and holding the final angle.
                        Animation mAnimation = new RotateAnimation(0, -1080, Animation.RELATIVE_TO_SELF,
                                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        mAnimation.setFillAfter(true);
                        mAnimation.setDuration(1500);
                        mAnimation.setRepeatCount(0);
                        mAnimation.setInterpolator(new DecelerateInterpolator());
                        progressImage.startAnimation(mAnimation);
                    }

                    break;
                case TYPE_GOTO_GAME_VIEW:
                    goToGameView();
                    break;
                case TYPE_SHOW_VIDEO_AD:
                    showVideoAd((AdDataObj)msg.obj);
                    break;
                case TYPE_SET_H5_CFG:
                    setH5Cfg((String)msg.obj);
                    break;
                case TYPE_INIT_PERMISSION_COMPLETE:
                    // Permissions are only one of the two conditions. initAdSdks still returns
                    // early until the page has sent its config.
                    initPermissionsComplete = true;
                    initAdSdks();
                    break;
                case TYPE_STATISTICS_ADD_UP:
                    try {
                        // Expects a payload like {"eventName": ..., "contentObj": {...}}. A
                        // missing field or bad JSON ends in a toast instead of a crash.
                        JSONObject object = new JSONObject((String)msg.obj);
                        String eventName = object.getString("eventName");
                        JSONObject contentObj = object.getJSONObject("contentObj");
                        sysSdk.addUp(eventName, contentObj);
                    } catch (Exception e) {
                        TToast.show(MainActivity.this, e.toString(), Toast.LENGTH_LONG);
                    }
                    break;
                case TYPE_SHOW_BANNER_AD:
                    showBannerAd((AdDataObj)msg.obj);
                    break;
                case TYPE_HIDE_BANNER_AD:
                    hideBannerAd();
                    break;
                case TYPE_SHOW_INTERSTITIAL_AD:
                    showInterstitialAd((AdDataObj)msg.obj);
                    break;
                case TYPE_PHONE_VIBRATE:
                    vibratePhone((VibrateObj)msg.obj);
                    break;
                case TYPE_CHECK_CAN_GO_APP:
                    // Fallback order: if the target app is installed, ask before opening it.
                    // Otherwise, if the store app is installed and a store URL is given, go to the
                    // store. Otherwise, if a download URL exists, ask before opening it in the
                    // browser. If none applies, nothing happens.
                    GoAppData goAppData = (GoAppData)msg.obj;
                    if (goAppData.packName != null && Util.checkApkExist(MainActivity.this, goAppData.packName)) {
                        new AlertDialog.Builder(MainActivity.this, R.style.DialogAlertTheme)
                                .setTitle("您确定要打开" + goAppData.gameName + "吗？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                Util.openApp(MainActivity.this, goAppData.packName);
                                            }
                                        })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                            }
                                        }).show();
                    } else {
                        if (goAppData.appShopPackName != null && Util.checkApkExist(MainActivity.this, goAppData.appShopPackName)
                                && goAppData.appShopGoUrl != null) {
                            Util.goAppShop(MainActivity.this, goAppData.appShopGoUrl);
                        } else {
                            if (goAppData.downloadUrl != null) {
                                new AlertDialog.Builder(MainActivity.this, R.style.DialogAlertTheme)
                                        .setTitle("您确定要下载" + goAppData.gameName + "吗？(推荐用默认浏览器下载安装)")
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int whichButton) {
                                                        openUrlByBrowser(goAppData.downloadUrl);
                                                    }
                                                })
                                        .setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int whichButton) {
                                                    }
                                                }).show();
                            }
                        }
                    }
                    break;
                case TYPE_COPY_TO_CLIPBOARD:
                    CopyData copyData = (CopyData)msg.obj;

                    try {
                        Util.copyToClipboard(MainActivity.this, copyData);

                        // The same object goes back to the page through on_apk_copy_result whether
                        // the copy worked or not, with isSuccess saying which.
                        copyData.isSuccess = true;
                    } catch (Exception e) {
                        copyData.isSuccess = false;
                    }

                    webViewJavaScript.callExternalInterface("on_apk_copy_result", gson.toJson(copyData));
                    break;
            }

            // Forced exit from the preload screen, counted in ticks of about 100 ms. Past tick 300
            // it needs 30 ticks since WebView creation, and past tick 600 it needs 60. Example: if
            // the WebView was created at tick 25, then at tick 301 the gap is 276, which is more
            // than 30, so the game view is shown.
            if (isPreloadTick) {
                if (webView != null) {
                    if ((totalCount > 300 && totalCount <= 600 && totalCount - webViewCreatedAtCount > 30)
                            || (totalCount > 600 && totalCount - webViewCreatedAtCount > 60)) {
                        goToGameView();
                    }
                }

                // With the X5 core ready, the WebView is created from tick 25 on. Without it, X5
                // setup is retried every 30 ticks, and after tick 600 the WebView is created
                // anyway. Ticks start at 1, so once webViewCreatedAtCount is recorded it is never
                // 0 again.
                if (QbSdk.isTbsCoreInited()) {
                    if (totalCount >= 25) {
                        createWebViewAndGotoUrl(Constants.getGotoUrl(true));

                        if (webViewCreatedAtCount == 0) {
                            webViewCreatedAtCount = totalCount;
                        }
                    }
                } else {
                    if (totalCount % 30 == 0) {
                        QbSdk.initX5Environment(MainActivity.this, null);
                    }

                    if (totalCount > 600) {
                        createWebViewAndGotoUrl(Constants.getGotoUrl(true));

                        if (webViewCreatedAtCount == 0) {
                            webViewCreatedAtCount = totalCount;
                        }
                    }
                }
            }
        }
    };

    /**
     * Builds a transaction id from the type followed by the current milliseconds, or the
     * milliseconds alone when the type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Does nothing until setH5Cfg has created wxApi, which also means cfgFromH5Obj is set. The
     * icon is downloaded with 2048-byte buffers, decoded, made into a thumbnail and attached to a
     * webpage message. Example: prefix "dir/" and index 2 give "dir/share_icon_2.png". An
     * IOException is reported to the page through showAppMessage.
     */
    public void shareToWx(String title, String desc, String url, int shareIconIndex, int flag) {
        if (wxApi == null) {
            return;
        }

        String shareIconUrl = cfgFromH5Obj.shareImgDirUrl + "share_icon_" + shareIconIndex + ".png";

        try (BufferedInputStream in = new BufferedInputStream(new URL(shareIconUrl).openStream(), 2048)) {
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

            final BufferedOutputStream out = new BufferedOutputStream(dataStream, 2048);
            IOUtils.copy(in, out);
            out.flush();

            final byte[] data = dataStream.toByteArray();

            Bitmap thumb = Util.createBitmapThumbnail(BitmapFactory.decodeByteArray(data, 0, data.length), false);
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = desc;
            msg.thumbData = Util.bmpToByteArray(thumb, true );

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = (flag == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

            wxApi.sendReq(req);
        } catch (IOException e) {
            webViewJavaScript.callExternalInterface("showAppMessage", e.toString());
        }
    }

    /**
     * Appends the key from the page to a fixed QQ group URI. It returns false when starting the
     * activity throws. The bridge callback ignores the return value.
     */
    public boolean joinQQGroup(String str) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + str));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * When some activity can handle the URL, the user picks one from a chooser. Otherwise the
     * plain view intent is started directly.
     */
    public void openUrlByBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Uri uri = Uri.parse(url);
            Intent web = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(web);
        }
    }

    /**
     * Maps a platform string from adCfgs to its control object. An unknown string gives null,
     * which callers skip.
     */
    public AdControl getAdControlByPlatfom(String platform) {
        if (platform.equals("tt")) {
            return ttAdControl;
        } else if (platform.equals("qq")) {
            return qqAdControl;
        } else if (platform.equals("veltefen")) {
            return veltefenAdControl;
        }

        return null;
    }

    /**
     * Null or empty data is ignored. If Gson throws, the previous config is kept and a toast is
     * shown. When a wxAppId is present, the app is registered with the WeChat SDK and registered
     * again on every refresh broadcast. Any earlier receiver is unregistered first, so sending the
     * config again does not leave a second receiver. Finally it tries ad setup.
     */
    public void setH5Cfg(String data) {
        if (data != null && !data.equals("")) {
            try {
                cfgFromH5Obj = gson.fromJson(data, CfgFromH5Obj.class);

                Constants.extraHeadersUrl = cfgFromH5Obj.extraHeadersUrl;
            } catch (Exception e) {
                TToast.show(MainActivity.this, e.toString(), Toast.LENGTH_LONG);
                return;
            }

            if (cfgFromH5Obj.wxAppId != null && !cfgFromH5Obj.wxAppId.equals("")) {
                wxApi = WXAPIFactory.createWXAPI(this, cfgFromH5Obj.wxAppId, true);

                wxApi.registerApp(cfgFromH5Obj.wxAppId);

                if (wxRefreshReceiver != null) {
                    unregisterReceiver(wxRefreshReceiver);
                }
                wxRefreshReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        wxApi.registerApp(cfgFromH5Obj.wxAppId);
                    }
                };
                registerReceiver(wxRefreshReceiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
            }

            initAdSdks();
        }
    }

    /**
     * Runs only once, and only when both permissions are done and the config exists. Whichever of
     * the two arrives second triggers it. Each config entry with a known platform initializes its
     * SDK. In this class the config is set only by the page, so the bridge already exists by then.
     */
    public void initAdSdks() {
        if (isAdSdkInit) {
            return;
        }
        
        if (!initPermissionsComplete) {
            return;
        }
        
        if (cfgFromH5Obj == null) {
            return;
        }

        int len = cfgFromH5Obj.adCfgs.length;
        for (int i = 0; i < len; i++) {
            AdCfgObj adCfgObj = cfgFromH5Obj.adCfgs[i];

            AdControl adControl = getAdControlByPlatfom(adCfgObj.platform);
            if (adControl != null) {
                adControl.initSdk(this, webViewJavaScript, adCfgObj, cfgFromH5Obj.preLoadVideoAd, cfgFromH5Obj.orientation);
            }
        }

        isAdSdkInit = true;
    }

    /**
     * Builds a weight array for the requested ad type and picks a platform with getIndexByRights.
     * For video it also applies a no-repeat rule and records the pick in lastUseAdControl. Returns
     * null when there is no config yet.
     */
    public AdControl getAdControlByAdRight(int adRightType) {
        if (cfgFromH5Obj == null) {
            return null;
        }

        int len = cfgFromH5Obj.adCfgs.length;
        float[] rights = new float[len];
        String[] platforms = new String[len];

        for (int i = 0; i < len; i++) {
            AdCfgObj adCfgObj = cfgFromH5Obj.adCfgs[i];
            if (adRightType == AdControl.AD_TYPE_VIDEO) {
                rights[i] = adCfgObj.right;
            } else if (adRightType == AdControl.AD_TYPE_BANNER) {
                rights[i] = adCfgObj.bannerRight;
            } else if (adRightType == AdControl.AD_TYPE_INTERSTITIAL) {
                rights[i] = adCfgObj.interstitialRight;
            }
            platforms[i] = adCfgObj.platform;
        }

        AdControl adControl = getAdControlByPlatfom(platforms[getIndexByRights(rights)]);

        if (adRightType == AdControl.AD_TYPE_VIDEO) { // 视频才需要
            long curTime = System.currentTimeMillis();

            // The time the last ad took from start to reward. If the last start came after the
            // last reward, the difference is negative and 30 s is used instead. Example: start
            // 100000 and reward 130000 give 30000.
            long showAdDuration = lastAdRewardTime - lastAdStartTime;
            if (showAdDuration < 0) {
                showAdDuration = 30 * 1000;
            }

            // With a duration that was not clamped, both tests reduce to the time since the last
            // reward. Example: minSecNoRepeat 60, last reward 130000 and now 150000 give a 20000
            // ms gap, which is under 60000, so another platform is preferred.
            if (curTime - lastAdRewardTime < cfgFromH5Obj.minSecNoRepeat * 1000
                    || curTime - lastAdStartTime - showAdDuration < cfgFromH5Obj.minSecNoRepeat * 1000) {
                float[] otherRights = new float[len];
                String[] otherPlatforms = new String[len];

                boolean hasOtherPlatform = false;

                for (int i = 0; i < len; i++) {
                    AdCfgObj adCfgObj = cfgFromH5Obj.adCfgs[i];

                    // Entries that map to the last video control get weight 0. A new pick is made
                    // only if some other platform has a positive video weight, and otherwise the
                    // first pick stands.
                    if (getAdControlByPlatfom(adCfgObj.platform) == lastUseAdControl) {
                        otherRights[i] = 0;
                        otherPlatforms[i] = adCfgObj.platform;
                    } else {
                        otherRights[i] = adCfgObj.right;
                        otherPlatforms[i] = adCfgObj.platform;

                        if (otherRights[i] > 0) {
                            hasOtherPlatform = true;
                        }
                    }
                }

                if (hasOtherPlatform) {
                    adControl = getAdControlByPlatfom(otherPlatforms[getIndexByRights(otherRights)]);
                }
            }

            lastUseAdControl = adControl;
        }

        return adControl;
    }

    /**
     * If the SDKs are not ready yet, it forces the permission flag, tries setup and tells the page
     * this request failed, even if setup succeeds now. A missing control also produces a message
     * and an error callback.
     */
    public void showVideoAd(AdDataObj adDataObj) {
        if (!isAdSdkInit) {
            initPermissionsComplete = true;
            initAdSdks();

            webViewJavaScript.callExternalInterface("on_apk_video_error", "");
            return;
        }

        AdControl adControl = getAdControlByAdRight(AdControl.AD_TYPE_VIDEO);
        if (adControl != null) {
            adControl.showVideoAd(adDataObj);
        } else {
            webViewJavaScript.callExternalInterface("showAppMessage", "获取视频出错，请重启应用试试！");
            webViewJavaScript.callExternalInterface("on_apk_video_error", "");
        }
    }

    /**
     * Hides any current banner before showing a new one, and the new control replaces the stored
     * reference. If setup is not done, it tries setup and shows nothing.
     */
    public void showBannerAd(AdDataObj adDataObj) {
        if (!isAdSdkInit) {
            initPermissionsComplete = true;
            initAdSdks();

            return;
        }

        hideBannerAd();

        lastUseBannerAdControl = getAdControlByAdRight(AdControl.AD_TYPE_BANNER);
        if (lastUseBannerAdControl != null) {
            lastUseBannerAdControl.showBannerAd(adDataObj);
        }
    }

    public void hideBannerAd() {
        if (lastUseBannerAdControl != null) {
            lastUseBannerAdControl.hideBannerAd();
        }
    }

    /**
     * If setup is not done, it tries setup and shows nothing. A null control is skipped without
     * telling the page.
     */
    public void showInterstitialAd(AdDataObj adDataObj) {
        if (!isAdSdkInit) {
            initPermissionsComplete = true;
            initAdSdks();

            return;
        }

        AdControl adControl = getAdControlByAdRight(AdControl.AD_TYPE_INTERSTITIAL);
        if (adControl != null) {
            adControl.showInterstitialAd(adDataObj);
        }
    }

    /**
     * The duration is passed straight to the system vibrator in milliseconds.
     */
    public void vibratePhone(VibrateObj vibrateObj) {
        if (vibrateObj.time > 0) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(vibrateObj.time);
        }
    }

    /**
     * Weighted random choice. Weights are stacked into cumulative ends, with negative weights
     * counted as 0, and a random point in [0, total) selects the first end above it. Example:
     * weights [2, 0, 3] give ends [2, 2, 5], so index 0 has a 2/5 chance, index 2 has 3/5 and
     * index 1 none. If every weight is 0, the total is 0 and index 0 is returned.
     */
    public int getIndexByRights(float[] rights) {
        int adControlindex = 0;

        float spaceWidthTotal = 0;
        float[] spaceEnds = new float[rights.length];

        for (int i = 0; i < rights.length; i++) {
            float curSpace = 0;
            float curSpaceWidth = 0;

            if (rights[i] > 0) {
                curSpaceWidth = rights[i];
            }

            spaceWidthTotal += curSpaceWidth;

            curSpace += curSpaceWidth;
            if (i > 0) {
                curSpace += spaceEnds[i - 1];
            }

            spaceEnds[i] = curSpace;
        }

        float rand = (float) Math.random() * spaceWidthTotal;

        for (int i = 0; i < spaceEnds.length; i++) {
            if (rand < spaceEnds[i]) {
                adControlindex = i;
                break;
            }
        }

        return adControlindex;
    }
}
