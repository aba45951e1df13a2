package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import utils.Constants;
import utils.JjWebView;

/**
 * Host part: runs MainActivity in Robolectric as a device would, grants what it asks for as a user
 * would, and plays the game page's part on the bridge: it calls androidJsObj.call(name, json) and
 * collects what the app shows or sends back.
 */
public class AppHost {
    private static final long WAIT_MS = 30_000;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private int seenCalls;
    private int seenToasts;
    private final List<Dialog> seenDialogs = new ArrayList<>();

    private AppHost(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Builds MainActivity through the manifest's Application and grants its permissions. */
    public static AppHost launch() {
        PageWebView.loaded.clear();
        AppHost host = new AppHost(Robolectric.buildActivity(MainActivity.class).setup());
        ShadowActivity.PermissionsRequest request = shadowOf(host.activity).getLastRequestedPermission();
        if (request != null) {
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            host.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return host;
    }

    /**
     * Runs the looper until the game WebView has loaded the address from config.json, then holds
     * the preload ticker, so that the preload view waits for the page's gameInited.
     */
    public AppHost untilGameLoaded() {
        RealSleepSystemClock.held = false;
        String address = Constants.getGotoUrl(false);
        long end = System.currentTimeMillis() + WAIT_MS;
        while (gameUrl() == null || !gameUrl().startsWith(address)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the game WebView did not load " + address);
            }
            runFor(10);
        }
        RealSleepSystemClock.held = true;
        return this;
    }

    /** The first address that the game WebView loaded, or null while there is none. */
    public String gameUrl() {
        WebView page = pageView();
        if (page == null) {
            return null;
        }
        synchronized (PageWebView.loaded) {
            for (String url : PageWebView.loaded) {
                if (!url.startsWith("javascript:")) {
                    return url;
                }
            }
        }
        return null;
    }

    /** Hands one call to the page's bridge, as the page's script would, then runs the looper. */
    public void call(String name, String json) {
        Object bridge = shadowOf(pageView()).getJavascriptInterface("androidJsObj");
        try {
            bridge.getClass().getMethod("call", String.class, String.class).invoke(bridge, name, json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        runFor(300);
    }

    /** Runs the main looper, and lets background threads work, for about ms milliseconds. */
    public void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets ms milliseconds of the device's time pass, in steps of 100 ms: the clock moves on (so
     * delayed messages fall due, on the main looper and on background ones) and each step runs
     * the main looper and lets background threads work for a moment.
     */
    public void advance(long ms) {
        for (long passed = 0; passed < ms; passed += 100) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(100, ms - passed)));
            runFor(10);
        }
    }

    /** Runs until the page has been sent a call whose text contains what, for at most WAIT_MS. */
    public boolean until(String what) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            for (String call : pageCalls()) {
                if (call.contains(what)) {
                    return true;
                }
            }
            runFor(20);
        }
        return false;
    }

    /** Every javascript:invokeCallback(...) the app has loaded into the page. */
    public List<String> pageCalls() {
        List<String> calls = new ArrayList<>();
        synchronized (PageWebView.loaded) {
            for (String url : PageWebView.loaded) {
                if (url.startsWith("javascript:")) {
                    calls.add(url);
                }
            }
        }
        return calls;
    }

    /** What came out since the last call: page calls, toasts, dialogs and started intents. */
    public List<String> newOutput() {
        List<String> out = new ArrayList<>();
        List<String> calls = pageCalls();
        for (; seenCalls < calls.size(); seenCalls++) {
            out.add("page: " + calls.get(seenCalls));
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; seenToasts < toasts.size(); seenToasts++) {
            out.add("toast: " + ReflectionHelpers.<String>getField(shadowOf(toasts.get(seenToasts)), "text").replace('\n', ' '));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!seenDialogs.contains(dialog)) {
                seenDialogs.add(dialog);
                out.add("dialog: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
            }
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            out.add("intent: " + describe(intent));
        }
        return out;
    }

    private static String describe(Intent intent) {
        Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        return intent.getAction() + " " + intent.getData() + (target == null ? "" : " -> " + describe(target))
                + (intent.getComponent() == null ? "" : " " + intent.getComponent().getClassName());
    }

    /** The texts that a view tree shows, joined with " | ". */
    public static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return String.join(" | ", texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The system WebView inside the game's X5 WebView, or null before it is made. */
    public WebView pageView() {
        for (int i = 0; i < activity.rootLayout.getChildCount(); i++) {
            View child = activity.rootLayout.getChildAt(i);
            if (child instanceof JjWebView) {
                return find((JjWebView) child);
            }
        }
        return null;
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
