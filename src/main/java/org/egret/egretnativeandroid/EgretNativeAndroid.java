/*
 * Wraps a native game runtime for an Android activity. The constructor fills config with defaults,
 * and the caller adjusts config and adds setOption entries before calling initialize. initialize
 * merges both into one string option map, prepares the runtime library, creates the runtime object
 * and requires its two version strings to match. Callbacks registered before a successful
 * initialize wait in pendingCallbacks and are handed over at the end of it. pause and resume do
 * nothing while no runtime object exists, but getRootFrameLayout, callExternalInterface and
 * exitGame need one to have been created.
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretNativeAndroid {

    /***
     * EgretNativeConfig是一个便于使用的开关控制类，在生命周期Initialize之前设置，进行一些引擎的功能控制。
     */
    public class EgretNativeConfig {
        public boolean showFPS;                 //显示FPS
        public boolean disableNativeRender;     //关闭GLCanvas(禁用native层的渲染接口)
        public boolean enableGLBatch;
        public int fpsLogTime;
        public String cachePath;                //缓存路径
        public String preloadPath;          //预加载路径
        public boolean clearCache;              //每次游戏启动都清理缓存
        public long loadingTimeout;             //加载超时时间，单位秒
        public  boolean transparentGameView;    //透明引擎区域，
        public  boolean renderLabelWithFreeType; //使用freetype字体加载器
        public boolean immersiveMode;
        public boolean useCutout; // 是否使用刘海区域
    }

    private Activity activity;
    /**
     * Assigned in initialize; stays null if library preparation or creation fails, but keeps its
     * value when the later version check fails.
     */
    private c nativeRuntime;

    /**
     * True only after initialize reaches its end; setExternalInterface uses it to choose between
     * registering directly and queueing.
     */
    private boolean initialized;
    /**
     * Stays empty until initialize passes the version check.
     */
    private String runtimeVersion = "";
    public EgretNativeConfig config;

    /**
     * Keyed by function name, so registering the same name twice before initialize keeps only the
     * last callback.
     */
    private HashMap<String, INativePlayer.INativeInterface> pendingCallbacks =
            new HashMap<String, INativePlayer.INativeInterface>();

    /**
     * Created on the first setOption call. initialize works on a copy, so keys set afterwards do
     * not reach a runtime that already exists.
     */
    private HashMap<String, String> options = null;


    public EgretNativeAndroid(final Activity activity) {
        this.activity = activity;
        this.initialized = false;
        if (this.config == null) {
            this.config = new EgretNativeConfig();
        }
        // Defaults: FPS shown with fpsLogTime 30, cache under the app files directory,
        // loadingTimeout 0 and every other flag off.
        this.config.showFPS = true;
        this.config.fpsLogTime = 30;
        this.config.disableNativeRender = false;
        this.config.enableGLBatch = false;
        this.config.clearCache = false;
        this.config.loadingTimeout = 0;
        this.config.cachePath = activity.getFilesDir().getAbsolutePath();
        this.config.preloadPath = "";
        this.config.transparentGameView = false;
        this.config.renderLabelWithFreeType = false;
        this.config.immersiveMode = false;
        this.config.useCutout = false;
    }

    /**
     * 设置一些混合参数，键值对模式，如果未设置使用默认值
     *
     * @param key
     * @param value
     */
    public void setOption(String key, String value) {
        if (options == null) options = new HashMap<String, String>();
        options.put(key, value);
    }

    /***
     * 返回检查引擎支持的 OPENGL 版本
     */
    public boolean checkGlEsVersion() {
        // reqGlEsVersion holds the major version in the high 16 bits and the minor in the low 16,
        // so 0x20000 is 2.0 and any 2.x or 3.x device returns true.
        final ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return (info.reqGlEsVersion >= 0x20000);
    }


    /***
     * 初始化引擎
     * @param entry 启动文件
     */
    @SuppressWarnings("unchecked")
    public boolean initialize(String entry) {
        HashMap<String, String> mixedOptions;
        if (options == null) {
            mixedOptions = new HashMap<String, String>();
        } else {
            // Cloning keeps the keys added below out of options, so they do not persist between
            // calls. The cast is unchecked, hence the suppression.
            mixedOptions = (HashMap<String, String>) options.clone();
        }
        // Keys written from here on override any setOption entry with the same name; for example,
        // setOption("cachePath", x) is replaced by config.cachePath.
        mixedOptions.put("Entry", entry);
        // Seconds become a millisecond string: 5 becomes "5000", and the default 0 becomes "0".
        mixedOptions.put("loadingTimeout", "" + config.loadingTimeout * 1000);

        // 处理显示FPS
        if (config.showFPS) {
            // The key is added only when true. With showFPS false it is absent unless it was set
            // through setOption.
            mixedOptions.put("egret.showFPS", "true");
        }

        mixedOptions.put("egret.fpsLogTime", Long.valueOf(config.fpsLogTime).toString());

        if (config.disableNativeRender) {
            mixedOptions.put("nativeRender", "NO");
        } else {
            mixedOptions.put("nativeRender", "YES");
        }

        // 处理开启GLBatcH
        if (config.enableGLBatch) {
            mixedOptions.put("nativeGLBatch", "YES");
        } else {
            mixedOptions.put("nativeGLBatch", "NO");
        }

        // 处理自定义缓存路径
        mixedOptions.put("cachePath", config.cachePath);
        mixedOptions.put("preloadPath", config.preloadPath);

        // 透明引擎区域
        mixedOptions.put("transparent", config.transparentGameView ? "1" : "0");

        // 使用FreeType渲染
        mixedOptions.put("renderLabelWithFreeType", config.renderLabelWithFreeType? "1"  : "0" );

        // 使用沉浸模式
        mixedOptions.put("immersiveMode", config.immersiveMode? "1"  : "0" );
        mixedOptions.put("useCutout", config.useCutout ? "1" : "0");

        // 处理输入框
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // If the runtime library cannot be prepared, initialize stops before creating anything and
        // nativeRuntime stays null.
        if (!RuntimeLoader.a(activity)) {
            Log.w("EgretNative", "Libs not found.");
            return false;
        }

        String providerName = readRuntimeKey();
        // A null result is treated as failure below.
        nativeRuntime = c.a(activity, mixedOptions, providerName);

        // 初始化失败则返回false
        if (nativeRuntime == null) {
            Log.w("EgretNative", "Libs are broken.");
            return false;
        }

        // 判断jar和so版本是否一致
        String[] versions = nativeRuntime.f();
        // With fewer than two entries or a mismatch, initialize returns false: initialized stays
        // false and runtimeVersion keeps its old value.
        if (versions.length < 2 || !versions[0].equals(versions[1])) {
            Log.w("EgretNative", "Versions of jar and so are different.");
            return false;
        }
        runtimeVersion = versions[0];

        // 是否开启清理缓存模式，每次进入游戏都清理一下缓存。
        if (config.clearCache) {
            // With clearCache set, this runs on every successful initialize, before any callbacks
            // are handed over.
            nativeRuntime.a();
        }
        for (Map.Entry<String, INativePlayer.INativeInterface> callbackEntry : pendingCallbacks.entrySet()) {
            String middleKey = callbackEntry.getKey();
            nativeRuntime.a(middleKey, callbackEntry.getValue());
        }
        // Cleared so later registrations go straight to the runtime and queued ones are not handed
        // over twice.
        pendingCallbacks.clear();
        initialized = true;
        return true;
    }

    /***
     * @return 返回一个承载游戏显示的容器
     */
    public FrameLayout getRootFrameLayout() {
        // Throws NullPointerException if no runtime object was ever created.
        return nativeRuntime.c();
    }

    /**
     * 获取native核心版本
     */
    public String getRuntimeVersion() {
        return runtimeVersion;
    }

    /***
     * 暂停引擎
     */
    public void pause() {
        if (nativeRuntime == null)
            return;
        nativeRuntime.d(); // 真正的pause逻辑由provider处理
    }

    /***
     * 启动引擎
     */
    public void resume() {
        if (nativeRuntime == null)
            return;
        nativeRuntime.e(); // 真正的resume逻辑由provider处理
    }

    /**
     * js调用java方法,注册到local
     *
     * @param functionName
     * @param callback
     */
    public void setExternalInterface(String functionName, INativePlayer.INativeInterface callback) {
        // A name containing '|' is rejected outright, so it is neither registered nor queued.
        if (functionName.contains("|")) {
            Log.w("EgretNative", "function name (" + functionName + ") have illegal character");
            return;
        }
        if (initialized) {
            nativeRuntime.a(functionName, callback);
        } else {
            pendingCallbacks.put(functionName, callback);
        }
    }

    /***
     * java调用js方法
     *
     * @param functionName
     * @param value
     */
    public void callExternalInterface(String functionName, String value) {
        // There is no null check, so this must only be called after initialize has created the
        // runtime.
        nativeRuntime.a(functionName, value);
    }

    /**
     * 退出游戏
     */
    public void exitGame() {
        nativeRuntime.b();
    }

    /***
     * 通过反射获取运行时的key，失败时返回"unknown"
     */
    private String readRuntimeKey() {
        String key = "";
        // Invokes the static no-argument getKey on the class returned here. A missing method, a
        // null class or a non-String result all throw and end in "unknown".
        Class<?> clazz = b.a(activity);
        Method m;
        try {
            m = clazz.getMethod("getKey");
            key = (String) m.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            key = "unknown";
        }
        return key;
    }


}
