/*
 * Singleton entry point of the SDK. attachBaseContext must run first to store the Application and
 * start the foreground watcher. init then checks the network and builds the project and plugin
 * parameters, and initRemote asks the server to initialise. Every server request runs on a
 * one-thread pool, and each result that reaches a listener is first posted to the main thread
 * through a Handler. A successful answer starts the event, ad and account plugins in that order,
 * may prompt for real-name verification, and starts a timed key-behavior report. A failed answer
 * is retried after a delay from RetryPolicy. The account, task, reward, transfer, recommendation
 * and WeChat calls share one callServer/answer path.
 */
package cn.veltefen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.veltefen.sdk.entity.response.BaseResponse;
import cn.veltefen.sdk.entity.response.CheckResponse;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.entity.response.LoginResponse;
import cn.veltefen.sdk.entity.response.PostResponse;
import cn.veltefen.sdk.entity.response.RealNameLisenter;
import cn.veltefen.sdk.entity.response.RecommendResponse;
import cn.veltefen.sdk.entity.response.ResponseWrapper;
import cn.veltefen.sdk.entity.response.TAdsResponse;
import cn.veltefen.sdk.entity.response.UserInfo;
import cn.veltefen.sdk.entity.response.UserTask;
import cn.veltefen.sdk.entity.response.WxResponse;
import cn.veltefen.sdk.listener.CheckRealListener;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.listener.IVeltefenListener;
import cn.veltefen.sdk.listener.IVeltefenLoginListener;
import cn.veltefen.sdk.listener.IVeltefenRecommendListener;
import cn.veltefen.sdk.listener.IVeltefenRegisterListener;
import cn.veltefen.sdk.plugin.VeltefenAccount;
import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.VeltefenEvent;
import cn.veltefen.sdk.plugin.impl.third.ThirdService;
import cn.veltefen.sdk.policy.RetryPolicy;
import cn.veltefen.sdk.utils.ForegroundWatcher;
import cn.veltefen.sdk.utils.Logger;
import cn.veltefen.sdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Veltefen {
    /**
     * One instance per process, created lazily by getInstance; it keeps the Application and the
     * latest init Activity for as long as the process lives.
     */
    @SuppressLint("StaticFieldLeak")
    private static Veltefen instance;

    /**
     * Set by attachBaseContext. init reads it for the network check and to build both parameter
     * objects, so attachBaseContext must come first.
     */
    private Application application;

    /**
     * Built on the first init that gets that far and then kept; each server request reads the app
     * id from here.
     */
    private SDKParams sdkParams;
    /**
     * Built once. The server's init answer is combined with its event, ad and account plugin
     * settings to start each plugin.
     */
    private PluginParams pluginParams;
    /**
     * Copied on every init call; when false, a successful init checks real-name status for an
     * empty account id.
     */
    private boolean hasLogin = false;

    /**
     * Receives init results, rewarded-ad states and account notices. Nulls and duplicates are
     * skipped, and this class has no way to remove a listener.
     */
    private final List<IVeltefenListener> veltefenListeners = new ArrayList<>();
    /**
     * Holds at most one listener, because setLoginListener clears the list before adding.
     */
    private final List<IVeltefenLoginListener> veltefenLoginListeners = new ArrayList<>();
    /**
     * Holds at most one listener, because setRegisterListener clears the list before adding.
     */
    private final List<IVeltefenRegisterListener> veltefenRegisterListeners = new ArrayList<>();

    /**
     * A single worker thread, so requests run one at a time in submission order and a slow call
     * delays every later one.
     */
    private ExecutorService pool = Executors.newScheduledThreadPool(1);
    /**
     * Becomes true only on the main thread after a fully successful init answer. It is volatile so
     * init, which may run on another thread, sees it; once true, init returns early and late
     * answers are dropped.
     */
    private volatile boolean initialized;

    /**
     * Supplies the delay in seconds before each init retry.
     */
    private RetryPolicy retryPolicy = new RetryPolicy(10, 60);

    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Seconds, taken from the init answer. The watcher gets it times 1000, and the key-behavior
     * report sends it unchanged.
     */
    private long keyBehaviorDuration;

    /**
     * Started in attachBaseContext and destroyed in its own callback, just before the key-behavior
     * report is queued.
     */
    private ForegroundWatcher foregroundWatcher = new ForegroundWatcher();

    /**
     * Passed to the init of each of the three plugins.
     */
    private String censusKey;

    /**
     * Activity from the latest init call; it is handed to the plugins and used to show the
     * real-name screen.
     */
    private Activity activity;

    private Veltefen() {
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized Veltefen getInstance() {
        if (instance == null) {
            instance = new Veltefen();
        }
        return instance;
    }

    /**
     * 是否打印日志
     *
     * @param isDebug true, 打印日志
     */
    public void setDebug(boolean isDebug) {
        Logger.setDebug(isDebug);
    }


    /**
     * 初始化
     *
     * @param application 上下文
     */
    public void attachBaseContext(Application application) {
        this.application = application;
        // init relies on this having run, because it passes application to NetUtils and to both
        // parameter builders.
        foregroundWatcher.init(application);
    }

    /**
     * 初始化
     *
     * @param activity  活动的activity
     * @param appId     游戏Id
     * @param appKey    融合Key
     * @param censusKey 埋点key
     * @param hasLogin  平台是否有登录界面
     */
    public synchronized void init(Activity activity, String appId, String appKey, String censusKey, boolean hasLogin) {
        // These three are stored before the initialized check, so a repeated call replaces them
        // even when it then returns early.
        this.censusKey = censusKey;
        this.hasLogin = hasLogin;
        this.activity = activity;
        // This returns early only after success. While the first request is pending or retrying,
        // another call redoes the checks and starts a second initRemote; whichever success answer
        // arrives first wins, and the other is dropped.
        if (initialized) {
            Logger.w("Veltefen init should be called only once");
            return;
        }

        // With no network, listeners get code 1 and init stops without scheduling a retry, so the
        // game has to call init again.
        if (!NetUtils.isNetworkConnected(application)) {
            ResponseWrapper responseWrapper = new ResponseWrapper();
            responseWrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            responseWrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            // The list is locked so that a listener added from another thread cannot change it
            // during the loop.
            synchronized (veltefenListeners) {
                for (int i = 0; i < veltefenListeners.size(); i++) {
                    veltefenListeners.get(i).onInit(responseWrapper.getCode(), responseWrapper.getMsg());
                }
            }
            return;
        }

        // The first call builds the parameters; later calls keep the package name and packet id
        // and refresh only the app id and key.
        if (sdkParams == null) {
            sdkParams = SDKParams.create(application, appId, appKey);
            // On failure the field stays null, so the next init tries to build it again; listeners
            // get code 1000.
            if (null == sdkParams) {
                ResponseWrapper responseWrapper = new ResponseWrapper();
                responseWrapper.setCode(ErrorCode.Sdk.INIT_UNKNOWN_SDK_PARAMS.code);
                responseWrapper.setMsg(ErrorCode.Sdk.INIT_UNKNOWN_SDK_PARAMS.msg);
                synchronized (veltefenListeners) {
                    for (int i = 0; i < veltefenListeners.size(); i++) {
                        veltefenListeners.get(i).onInit(responseWrapper.getCode(), responseWrapper.getMsg());
                    }
                }
                return;
            }
            Logger.d(sdkParams.toString());
        } else {
            sdkParams.setAppId(appId);
            sdkParams.setAppKey(appKey);
        }

        // As with sdkParams, a failed build leaves this null for the next init to retry, and
        // listeners get code 1001.
        if (pluginParams == null) {
            pluginParams = PluginParams.create(application);
            if (null == pluginParams) {
                ResponseWrapper responseWrapper = new ResponseWrapper();
                responseWrapper.setCode(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.code);
                responseWrapper.setMsg(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.msg);
                synchronized (veltefenListeners) {
                    for (int i = 0; i < veltefenListeners.size(); i++) {
                        veltefenListeners.get(i).onInit(responseWrapper.getCode(), responseWrapper.getMsg());
                    }
                }
                return;
            }
            Logger.d(pluginParams.toString());
        }

        // Returns at once; the outcome reaches the listeners later, on the main thread.
        initRemote();
    }

    /**
     * 发送init请求更新本地参数
     */
    private void initRemote() {
        // The request runs on the worker thread, and its result is posted to the main thread,
        // where every state change below happens.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<InitResponse> responseWrapper = VeltefenApi.appInit(sdkParams.getAppId());
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // A second init call can leave two requests in flight; once one has
                        // succeeded, the other's answer is ignored without notifying anyone.
                        if (initialized) {
                            return;
                        }
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            // A success code with no body stops here after a log line: listeners
                            // are not told and no retry is scheduled.
                            if (responseWrapper.getObject() == null) {
                                Logger.i("初始化失败！！！！");
                                return;
                            }
                            // Read before the plugins start, because startKeyBehaviorTask below
                            // uses it.
                            keyBehaviorDuration = responseWrapper.getObject().getKeyBehaviorDuration();
                            // Plugins start in the order event, ad, account, and each starts only
                            // if the one before returned true. The first false ends init with code
                            // 1001, no retry, and initialized still false.
                            boolean initResult = VeltefenEvent.getInstance().init(responseWrapper.getObject(), pluginParams.getEvent(), application, activity, censusKey);
                            if (initResult) {
                                initResult = VeltefenAd.getInstance().init(responseWrapper.getObject(), pluginParams.getAd(), application, activity, censusKey);
                            }
                            if (initResult) {
                                initResult = VeltefenAccount.getInstance().init(responseWrapper.getObject(), pluginParams.getAccountPlugin(), application, activity, censusKey);
                            }
                            if (!initResult) {
                                ResponseWrapper responseWrapper = new ResponseWrapper();
                                responseWrapper.setCode(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.code);
                                responseWrapper.setMsg(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.msg);
                                synchronized (veltefenListeners) {
                                    for (int i = 0; i < veltefenListeners.size(); i++) {
                                        veltefenListeners.get(i).onInit(responseWrapper.getCode(), responseWrapper.getMsg());
                                    }
                                }
                                return;
                            }

                            // 如果没有登录界面，用户登录判断是否以实名
                            if (!hasLogin) {
                                // The check is queued on the worker thread, so init completes
                                // before its answer arrives. Status 1 opens the account plugin's
                                // real-name screen on the init activity; any other status, or a
                                // failed request, does nothing.
                                checkReal("", new CheckRealListener() {
                                    @Override
                                    public void check(int type) {
                                        if (type == 1) {
                                            VeltefenAccount.getInstance().showRealName(activity);
                                        }
                                    }
                                });
                            }
                            // Reached only on a success that sets initialized, so the watch is
                            // started once even if init answers arrive twice.
                            startKeyBehaviorTask();
                            // Set before the listeners run, so a listener that calls init again
                            // gets the warning instead of sending a second request.
                            initialized = true;

                            synchronized (veltefenListeners) {
                                for (int i = 0; i < veltefenListeners.size(); i++) {
                                    // Listeners get the server's own code and message, which is
                                    // code 0 on this path.
                                    veltefenListeners.get(i).onInit(responseWrapper.getCode(), responseWrapper.getMsg());
                                }
                            }

                        } else {
                            // Listeners hear every failed attempt, so with retries they may get
                            // several failure callbacks before one success.
                            synchronized (veltefenListeners) {
                                for (int i = 0; i < veltefenListeners.size(); i++) {
                                    veltefenListeners.get(i).onInit(responseWrapper.getCode(), responseWrapper.getMsg());
                                }
                            }

                            // Retries are scheduled only from this branch: network, parameter and
                            // plugin failures are not retried.
                            startRetryInitialization();
                        }
                    }
                });
            }
        });
    }

    /**
     * 延时重试init请求
     */
    private void startRetryInitialization() {
        // The delay is read again for each retry, in seconds, and converted to milliseconds for
        // the Handler. For example, if getInterval returns 10, the retry is posted 10000 ms later
        // on the main thread, and initRemote then moves the request back to the worker.
        final int interval = retryPolicy.getInterval();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i("retry initPluginParams remote, after " + interval + " seconds");
                initRemote();
            }
        }, interval * 1000);
    }

    /**
     * 开启关键操作的任务
     */
    private void startKeyBehaviorTask() {
        // The watcher takes milliseconds, so a duration of 30 seconds becomes 30000. Its callback
        // destroys the watcher first and then queues the report on the worker thread with the
        // duration still in seconds.
        foregroundWatcher.watch(keyBehaviorDuration * 1000, new ForegroundWatcher.Callback() {
            @Override
            public void callback() {
                foregroundWatcher.destroy(application);
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The response is ignored; nothing is told whether the report reached the
                        // server.
                        VeltefenApi.keyBehaviorEvent(getSdkParams().getAppId(), keyBehaviorDuration);
                    }
                });
            }
        });
    }

    /**
     * context
     *
     * @return Context
     */
    public Context getApplication() {
        // Null until attachBaseContext has run.
        return application;
    }

    /**
     * sdkparams
     *
     * @return 工程参数
     */
    public SDKParams getSdkParams() {
        // Null until init has built the parameters.
        return sdkParams;
    }


    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public void setListener(IVeltefenListener listener) {
        synchronized (veltefenListeners) {
            // Adding a listener that is already present, or null, does nothing.
            if (null != listener && !veltefenListeners.contains(listener)) {
                veltefenListeners.add(listener);
            }
        }
    }

    /**
     * 设置登录监听
     *
     * @param listener 登录監聽
     */
    public void setLoginListener(IVeltefenLoginListener listener) {
        synchronized (veltefenLoginListeners) {
            // Passing the listener that is already set, or null, leaves the list as it is.
            if (null != listener && !veltefenLoginListeners.contains(listener)) {
                // the latest dialog's listener replaces the one before: a closed dialog gets no result
                veltefenLoginListeners.clear();
                veltefenLoginListeners.add(listener);
            }
        }
    }

    /**
     * 設置注冊監聽
     *
     * @param listener 注冊監聽
     */
    public void setRegisterListener(IVeltefenRegisterListener listener) {
        synchronized (veltefenRegisterListeners) {
            // Passing the listener that is already set, or null, leaves the list as it is.
            if (null != listener && !veltefenRegisterListeners.contains(listener)) {
                // the latest dialog's listener replaces the one before: a closed dialog gets no result
                veltefenRegisterListeners.clear();
                veltefenRegisterListeners.add(listener);
            }
        }
    }

    /**
     * UI线程里面运行
     *
     * @param runnable 执行Runnable
     */
    public void runOnUIThread(Runnable runnable) {
        // This always posts rather than running directly, so even on the main thread the runnable
        // runs after the current message finishes.
        mHandler.post(runnable);
    }

    /**
     * Reports an ad event for the given slot on the worker thread; the answer goes nowhere.
     * sdkParams must already exist, because its app id is read when the task runs.
     */
    public void adEvent(final String pangolinSlotId, final String adEventType, final int failErrorCode, final String failErrorMsg) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                VeltefenApi.adEvent(sdkParams.getAppId(), pangolinSlotId, adEventType, failErrorCode, failErrorMsg);
            }
        });
    }

    /**
     * Listeners run on the caller's thread, unlike server results, which are posted to the main
     * thread first.
     */
    public void onRewardAdLoadStateChanged(String gameSlotId, AdConstants.RewardLoadState state) {
        Logger.i("onRewardAdLoadStateChanged: gameSlotId=" + gameSlotId + ", state=" + state);
        synchronized (veltefenListeners) {
            for (int i = 0; i < veltefenListeners.size(); i++) {
                veltefenListeners.get(i).onRewardAdLoadStateChanged(gameSlotId, state);
            }
        }
    }


    /**
     * As with load states, listeners run on the caller's thread with the reward details passed
     * through unchanged.
     */
    public void onRewardAdPlayStateChanged(String gameSlotId, AdConstants.RewardPlayState state, boolean rewardVerify, int rewardAmount, String rewardName) {
        Logger.i("onRewardAdPlayStateChanged: gameSlotId=" + gameSlotId + ", state=" + state + ",rewardVerify=" + rewardVerify + ",rewardAmount=" + rewardAmount + ",rewardName" +
                rewardName);
        synchronized (veltefenListeners) {
            for (int i = 0; i < veltefenListeners.size(); i++) {
                veltefenListeners.get(i).onRewardAdPlayStateChanged(gameSlotId, state, rewardVerify, rewardAmount, rewardName);
            }
        }
    }

    /**
     * Hands an account result string to each main listener on the caller's thread.
     */
    public void notifyIVeltefenListener(String result) {
        synchronized (veltefenListeners) {
            for (int i = 0; i < veltefenListeners.size(); i++) {
                veltefenListeners.get(i).onAccountListener(result);
            }
        }
    }

    /**
     * Runs on the worker thread. Even a success with no body still calls the listener, with null,
     * after logging, so a listener sees null both for a failed request and for an empty answer.
     */
    public void login(final String username, final String password) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<LoginResponse> responseWrapper = VeltefenApi.login(username, password, sdkParams.getAppId());
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() == null) {
                                Logger.i("登录失败！！！！");
                            }
                            synchronized (veltefenLoginListeners) {
                                for (int i = 0; i < veltefenLoginListeners.size(); i++) {
                                    veltefenLoginListeners.get(i).login(responseWrapper.getObject());
                                }
                            }
                        } else {
                            // a failed request reaches the listeners as no response
                            synchronized (veltefenLoginListeners) {
                                for (int i = 0; i < veltefenLoginListeners.size(); i++) {
                                    veltefenLoginListeners.get(i).login(null);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    public void register(final String username, final String password) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<LoginResponse> responseWrapper = VeltefenApi.register(username, password, sdkParams.getAppId());
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success with a body passes it on. A success with no body and a failed
                        // request both give the listener null; the 1003 code written into the
                        // wrapper below never reaches the listener, which receives only the
                        // object.
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() == null) {
                                Logger.i("注册失败！！！！");
                                responseWrapper.setCode(ErrorCode.Sdk.REGISTER_UNKNOWN_PLUGIN.code);
                                responseWrapper.setMsg(ErrorCode.Sdk.REGISTER_UNKNOWN_PLUGIN.msg);
                                synchronized (veltefenRegisterListeners) {
                                    for (int i = 0; i < veltefenRegisterListeners.size(); i++) {
                                        veltefenRegisterListeners.get(i).register(responseWrapper.getObject());
                                    }
                                }
                                return;
                            }
                            synchronized (veltefenRegisterListeners) {
                                for (int i = 0; i < veltefenRegisterListeners.size(); i++) {
                                    veltefenRegisterListeners.get(i).register(responseWrapper.getObject());
                                }
                            }
                        } else {
                            // a failed request reaches the listeners as no response
                            synchronized (veltefenRegisterListeners) {
                                for (int i = 0; i < veltefenRegisterListeners.size(); i++) {
                                    veltefenRegisterListeners.get(i).register(null);
                                }
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * A success with no body reports status 0, a failed request calls nothing, and a null listener
     * is allowed.
     */
    public void checkReal(final String accountId, final CheckRealListener checkRealListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<CheckResponse> responseWrapper = VeltefenApi.checkAuth(sdkParams.getAppId(), accountId);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() == null) {
                                Logger.d("验证失败");
                                if(checkRealListener != null){
                                    checkRealListener.check(0);
                                }
                            } else {
                                if(checkRealListener != null){
                                    checkRealListener.check(responseWrapper.getObject().getStatus());
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * With a body, the listener gets it along with the submitted account id, name and number. With
     * no body, or after a failed request, it gets null and three empty strings.
     */
    public void realName(final String accountId, final String realName, final String numberId, final RealNameLisenter realNameLisenter){
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<LoginResponse> responseWrapper = VeltefenApi.certification(realName, numberId, sdkParams.getAppId(), accountId);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() == null) {
                                Logger.d("验证失败");
                                if(realNameLisenter != null){
                                    realNameLisenter.realName(responseWrapper.getObject(), "", "", "");
                                }
                            } else {
                                if(realNameLisenter != null){
                                    realNameLisenter.realName(responseWrapper.getObject(), accountId, realName, numberId);
                                }
                            }
                        } else if (realNameLisenter != null) {
                            // a failed request reaches the listener as no response
                            realNameLisenter.realName(null, "", "", "");
                        }
                    }
                });
            }
        });
    }

    /**
     * Each of these helpers names only a server path, the expected response class and any extra
     * name-value pairs; callServer sends the app id and does the rest.
     */
    public void loadUserInfo(IVeltefenBaseListener listener) {
        callServer("/user/info", UserInfo.class, listener);
    }

    public void getUserTask(IVeltefenBaseListener listener) {
        callServer("/user/task", UserTask.class, listener);
    }

    public void finishTask(String taskId, IVeltefenBaseListener listener) {
        // Sends taskId as the only extra pair.
        callServer("/task/finish", BaseResponse.class, listener, "taskId", taskId);
    }

    public void rewardCash(int rewardType, String level, IVeltefenBaseListener listener) {
        // Pairs go as name then value; rewardType stays an int and level a string.
        callServer("/reward/cash", BaseResponse.class, listener, "rewardType", rewardType, "level", level);
    }

    public void loadPostTranSet(IVeltefenBaseListener listener) {
        callServer("/transfer/setting", PostResponse.class, listener);
    }

    public void takeSign(IVeltefenBaseListener listener) {
        // Sign-in answers with the same UserTask type as getUserTask.
        callServer("/task/sign", UserTask.class, listener);
    }

    public void cachOut(String amount, String wxOpenId, String id, IVeltefenBaseListener listener) {
        // Three pairs, sent in this order: amount, wxOpenId and id.
        callServer("/transfer/cash-out", BaseResponse.class, listener, "amount", amount, "wxOpenId", wxOpenId, "id", id);
    }

    public void getRecommendCaseOne(IVeltefenBaseListener listener) {
        callServer("/recommend/case-one", RecommendResponse.class, listener);
    }

    /**
     * The wrapper drops the code and message, so the recommend listener learns of a failure only
     * through the object it gets. listener must not be null, because it is called without a check.
     */
    public void loadRecommendGames(String type, int count, final IVeltefenRecommendListener listener) {
        callServer("/recommend/games", TAdsResponse.class, new IVeltefenBaseListener() {
            @Override
            public void baseCallBack(int code, String msg, Object obj) {
                // The object is cast to TAdsResponse, the class passed to callServer above.
                listener.recommendGames((TAdsResponse) obj);
            }
        }, "type", type, "count", count);
    }

    public void bindWeChat(String openId, String nickname, String headimgurl, IVeltefenBaseListener listener) {
        // Sends the WeChat openId, nickname and headimgurl as three pairs.
        callServer("/user/bind-wechat", BaseResponse.class, listener, "openId", openId, "nickname", nickname, "headimgurl", headimgurl);
    }

    public void getWxAcctoken(String appId, String code, String secret, IVeltefenBaseListener listener) {
        // The template is filled in the order appId, secret, code, which differs from this
        // method's parameter order; keep that order if either one changes.
        callWeChat(String.format(ThirdService.OAUTH2_TOKEN, appId, secret, code), listener);
    }

    public void getWxUserInfo(String accessToken, String openId, IVeltefenBaseListener listener) {
        // Fills the USER_INFO template with the access token first and the openId second.
        callWeChat(String.format(ThirdService.USER_INFO, accessToken, openId), listener);
    }

    /**
     * Posts to the server's path the app id and the given names and values, and answers the
     * listener on the UI thread with the call's code and message and the answer's object.
     */
    private <T> void callServer(final String path, final Class<T> clazz, final IVeltefenBaseListener listener, final Object... params) {
        // params are passed on as given; every caller here lists them as alternating names and
        // values. The request and parsing run on the worker thread and the callback on the main
        // thread.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<T> responseWrapper = VeltefenApi.call(path, sdkParams.getAppId(), clazz, params);
                answer(responseWrapper, listener);
            }
        });
    }

    /**
     * Asks WeChat's OAuth API and answers the listener on the UI thread with its WxResponse.
     */
    private void callWeChat(final String url, final IVeltefenBaseListener listener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // sdkParams is not read on this path, unlike callServer.
                answer(VeltefenApi.weChat(url), listener);
            }
        });
    }

    /**
     * Shared by callServer and callWeChat: it hands the code, message and object over unchanged on
     * the main thread, and listener must not be null.
     */
    private void answer(final ResponseWrapper<?> responseWrapper, final IVeltefenBaseListener listener) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                listener.baseCallBack(responseWrapper.getCode(), responseWrapper.getMsg(), responseWrapper.getObject());
            }
        });
    }
}
