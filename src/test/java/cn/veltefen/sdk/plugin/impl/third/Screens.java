package cn.veltefen.sdk.plugin.impl.third;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.veltefen.sdk.SdkRun;

import org.robolectric.Robolectric;

/** Test helper: starts one of the SDK's screens as an Activity of the app would. */
final class Screens {
    private Screens() {
    }

    /** Starts the screen from the app's MainActivity, after taking what the app put out before. */
    static <T extends Activity> T start(SdkRun run, Class<T> screen, Intent intent) {
        run.host.newOutput();
        run.host.activity.startActivity(intent.setClass(run.host.activity, screen));
        return Robolectric.buildActivity(screen, shadowOf(run.host.activity).getNextStartedActivity()).setup().get();
    }

    /** The screen that the next intent the given one started names, as Android would make it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
