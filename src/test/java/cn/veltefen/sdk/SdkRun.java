package cn.veltefen.sdk;

import android.app.Dialog;

import cn.veltefen.sdk.listener.IVeltefenListener;

import host.AppHost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import server.VeltefenServer;

/**
 * Test helper: MainActivity in its host against the SDK's server stand-in, with the game loaded;
 * init() sets the SDK going through the page's setH5CfgObj. What the SDK tells its listeners is
 * kept in events.
 */
public class SdkRun implements IVeltefenListener {
    public static final String CFG = "{\"adCfgs\":[{\"platform\":\"veltefen\",\"appId\":\"elsfk\","
            + "\"appKey\":\"elsfk-app-key-16\",\"posId\":\"census\",\"right\":1}]}";

    public final VeltefenServer server;
    public final AppHost host;
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private SdkRun() throws IOException {
        server = VeltefenServer.start();
        host = AppHost.launch().untilGameLoaded();
        Veltefen.getInstance().setListener(this);
    }

    public static SdkRun launch() throws IOException {
        return new SdkRun();
    }

    /** Calls setH5CfgObj with the veltefen platform and waits for the SDK's onInit(0). */
    public SdkRun init() {
        host.call("setH5CfgObj", CFG);
        until(() -> events.contains("init 0 成功"));
        return this;
    }

    /** Has the server refuse path: its answer carries code and msg and no object. */
    public void refuse(String path, int code, String msg) {
        VeltefenServer.Answer answer = new VeltefenServer.Answer();
        answer.code = code;
        answer.msg = msg;
        server.data.refusals.put(path, answer);
    }

    /** Runs the host until the condition holds, for at most 30 s; fails past that. */
    public void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; events " + events + ", server calls " + server.calls);
            }
            host.runFor(20);
        }
    }

    /** The showing dialog of that class, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T showing(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return (T) dialog;
            }
        }
        return null;
    }

    @Override
    public void onInit(int state, String result) {
        events.add("init " + state + " " + result);
    }

    @Override
    public void onAccountListener(String result) {
        events.add("account " + result);
    }

    @Override
    public void onRewardAdLoadStateChanged(String adId, AdConstants.RewardLoadState state) {
    }

    @Override
    public void onRewardAdPlayStateChanged(String adId, AdConstants.RewardPlayState state, boolean isTask, int rewardAmonut, String rewardName) {
    }
}
