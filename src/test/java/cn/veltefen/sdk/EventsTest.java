package cn.veltefen.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.veltefen.sdk.plugin.VeltefenEvent;

import host.PageWebView;
import host.RealSleepSystemClock;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class EventsTest {

    @Test
    public void eventsReachAppLogAndKeyBehaviorFollowsForegroundTimeOnly() throws Exception {
        SdkRun run = SdkRun.launch().init();
        assertTrue(VeltefenEvent.getInstance().sendEvent("level_up", Map.of("level", "3")));
        assertTrue(ShadowLog.getLogsForTag("AppLog").stream().anyMatch(log -> log.msg.equals("event level_up {\"level\":\"3\"}")));

        // keyBehaviorDuration is 5 s in the stand-in's data; time in the background doesn't count
        run.host.advance(3_000);
        run.host.controller.pause().stop();
        run.host.advance(10_000);
        assertFalse(run.server.calls.contains("/key-behavior-event"));
        run.host.controller.start().resume();
        run.host.advance(3_000);
        run.until(() -> run.server.calls.contains("/key-behavior-event"));
    }
}
