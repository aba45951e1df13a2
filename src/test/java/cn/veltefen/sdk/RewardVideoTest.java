package cn.veltefen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.veltefen.sdk.plugin.VeltefenAd;

import host.PageWebView;
import host.RealSleepSystemClock;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class RewardVideoTest {

    @Test
    public void showVideoAdPlaysFromThePoolAndBadSlotsToast() throws Exception {
        SdkRun run = SdkRun.launch().init();
        run.host.newOutput();
        run.host.call("show_video_ad", "{\"shareType\":1001}");
        assertTrue(run.host.until("on_apk_video_close"));
        run.until(() -> Collections.frequency(run.server.calls, "/ad-event") == 3);
        assertEquals(List.of("page: javascript:invokeCallback('on_apk_video_loaded','')",
                "page: javascript:invokeCallback('on_apk_video_close','1')"), run.host.newOutput());

        run.host.call("show_video_ad", "{\"shareType\":7}");
        VeltefenAd.getInstance().showAd("", run.host.activity);
        assertEquals(List.of("toast: play error-->server ad params config error!", "toast: 广告位ID不能为空哦！！"), run.host.newOutput());
    }
}
