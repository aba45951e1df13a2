/*
 * Robolectric test of init when the server is down. The first attempt reports a network error, and
 * the SDK retries on its own after about 10 s, calling the server not at all before then. After
 * that successful retry, a check status of 1 opens the real-name dialog.
 */
package cn.veltefen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.veltefen.sdk.plugin.impl.account.RealDialog;

import host.PageWebView;
import host.RealSleepSystemClock;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.VeltefenServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class InitTest {

    @Test
    public void unreachableServerGivesNetworkErrorThenRetryInitsThePluginsAndCheckOneOpensRealName() throws Exception {
        SdkRun run = SdkRun.launch();
        run.server.stop();
        // checkStatus is set while the server is down, so it applies to the check made after the
        // retry.
        run.server.data.checkStatus = 1;
        run.host.call("setH5CfgObj", SdkRun.CFG);
        run.until(() -> run.events.contains("init 1 网络异常"));

        VeltefenServer.start();
        run.host.advance(9_500);
        // At 9.5 s no request has reached the restarted server, so the retry falls between 9.5 s
        // and 10 s.
        assertEquals(List.of(), run.server.calls);
        run.host.advance(500);
        run.until(() -> run.events.contains("init 0 成功"));
        run.until(() -> SdkRun.showing(RealDialog.class) != null);
        // Only two calls arrive, because the first attempt never reached the server.
        assertEquals(List.of("/app-init", "/real-info/check"), run.server.calls);
        assertEquals(List.of("init 1 网络异常", "init 0 成功"), run.events);
    }
}
