/*
 * Robolectric test of events and foreground timing. An event sent through VeltefenEvent must
 * appear under the AppLog tag. The key-behavior report must count only time the host activity
 * spends in the foreground. A ForegroundWatcher given the same watch twice must fire once, and not
 * again after the app leaves and returns.
 */
package cn.veltefen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.veltefen.sdk.plugin.VeltefenEvent;
import cn.veltefen.sdk.utils.ForegroundWatcher;

import host.PageWebView;
import host.RealSleepSystemClock;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class EventsTest {

    @Test
    public void eventsReachAppLogAndKeyBehaviorFollowsForegroundTimeOnly() throws Exception {
        // init() waits for the successful init event, so the SDK is ready before any event is
        // sent.
        SdkRun run = SdkRun.launch().init();
        assertTrue(VeltefenEvent.getInstance().sendEvent("level_up", Map.of("level", "3")));
        assertTrue(ShadowLog.getLogsForTag("AppLog").stream().anyMatch(log -> log.msg.equals("event level_up {\"level\":\"3\"}")));

        // keyBehaviorDuration is 5 s in the stand-in's data; time in the background doesn't count
        run.host.advance(3_000);
        run.host.controller.pause().stop();
        run.host.advance(10_000);
        // After 3 s in the foreground and 10 s stopped, the report must still be missing; counting
        // background time would have sent it.
        assertFalse(run.server.calls.contains("/key-behavior-event"));
        run.host.controller.start().resume();
        run.host.advance(3_000);
        // 3 s more in the foreground makes 6 s, past the 5 s threshold, so the report must now
        // arrive.
        run.until(() -> run.server.calls.contains("/key-behavior-event"));

        // a watch repeated while ticking counts the time once, and fires once, also after a return
        ForegroundWatcher watcher = new ForegroundWatcher();
        watcher.init(RuntimeEnvironment.getApplication());
        AtomicInteger fired = new AtomicInteger();
        watcher.watch(5_000, fired::incrementAndGet);
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        run.host.runFor(200);
        // The second watch, made while the first is ticking, must neither restart the count nor
        // add a second firing.
        watcher.watch(5_000, fired::incrementAndGet);
        run.host.advance(2_500);
        // Not yet fired: the watched time has not passed.
        assertEquals(0, fired.get());
        run.host.advance(2_000);
        assertEquals(1, fired.get());
        // Leaving the foreground and coming back must not fire the watch a second time.
        other.pause().stop();
        run.host.runFor(200);
        other.start().resume();
        run.host.advance(2_000);
        assertEquals(1, fired.get());
    }
}
