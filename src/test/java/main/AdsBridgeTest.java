/*
 * Tests MainActivity's ad bridge to the page. The host calls page methods such as setH5CfgObj,
 * show_video_ad, show_banner_ad, hide_banner_ad and show_interstitial_ad. The activity answers by
 * invoking javascript callbacks, which AppHost records as output lines in the form page builds.
 * cfg and ad build the JSON config the page would send, with one weight per platform for all ad
 * types, so only can force a single platform. The tests cover one-time config and platform init,
 * preloading, weighted choice, offline failure, banner placement, interstitial dialogs, and the
 * minSecNoRepeat rule that turns away from the last platform.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.AdControl;
import ads.AdDataObj;

import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.veltefen.sdk.SdkRun;

import host.AppHost;
import host.PageWebView;
import host.RealSleepSystemClock;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import utils.Constants;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class AdsBridgeTest {

    // Builds the output line AppHost records for a page callback with the given name and argument.
    static String page(String name, String value) {
        return "page: javascript:invokeCallback('" + name + "','" + value + "')";
    }

    // One platform's ad config. Every id is derived from the platform name, and the same weight
    // serves video, banner and interstitial.
    private static String ad(String platform, float right) {
        return "{\"platform\":\"" + platform + "\",\"appName\":\"elsfk\",\"appId\":\"" + platform + "App\",\"posId\":\""
                + platform + "Video\",\"bannerPosId\":\"" + platform + "Banner\",\"interstitiaPosId\":\"" + platform
                + "Inter\",\"right\":" + right + ",\"bannerRight\":" + right + ",\"interstitialRight\":" + right + "}";
    }

    /** The page's config: the platforms in this order, each with its weight for every ad type. */
    private static String cfg(boolean preLoadVideoAd, int minSecNoRepeat, String... adCfgs) {
        // minSecNoRepeat is in seconds. With 60, the last test puts times 61 s back to step
        // outside it.
        return "{\"wxAppId\":\"wx5e1\",\"preLoadVideoAd\":" + preLoadVideoAd + ",\"orientation\":1,\"minSecNoRepeat\":"
                + minSecNoRepeat + ",\"adCfgs\":[" + String.join(",", adCfgs)
                + "],\"extraHeadersUrl\":\"https://pay.egreter.com/\",\"shareImgDirUrl\":\"\"}";
    }

    /** Only the named platform has weight. */
    private static String only(String platform) {
        // For "tt" the weights are tt 1 and qq 0, and the reverse for "qq".
        return cfg(false, 0, ad("tt", platform.equals("tt") ? 1 : 0), ad("qq", platform.equals("qq") ? 1 : 0));
    }

    @Test
    public void setH5CfgObjKeepsConfigRegistersWeChatAndInitsEachPlatformOnce() {
        AppHost host = AppHost.launch().untilGameLoaded();
        host.newOutput();
        host.call("setH5CfgObj", cfg(true, 0, ad("tt", 1), ad("qq", 1)));
        // qq's preload; tt tells of its video at the show
        assertEquals(List.of(page("on_apk_video_loaded", "")), host.newOutput());
        assertEquals("https://pay.egreter.com/", Constants.extraHeadersUrl);
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.contains("appId = wx5e1")));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("register app")));

        // The same config a second time produces no output, so the platforms are not inited or
        // preloaded again.
        host.call("setH5CfgObj", cfg(true, 0, ad("tt", 1), ad("qq", 1)));
        assertEquals(List.of(), host.newOutput());
    }

    @Test
    public void showVideoAdPlaysTheWeightedPlatformsRewardedVideo() {
        AppHost host = AppHost.launch().untilGameLoaded();
        host.newOutput();
        // With no config set, a video request fails at once with an error callback.
        host.call("show_video_ad", "{}");
        assertEquals(List.of(page("on_apk_video_error", "")), host.newOutput());

        for (String platform : new String[] {"tt", "qq"}) {
            host.call("setH5CfgObj", only(platform));
            host.call("show_video_ad", "{\"posId\":\"\"}");
            // qq tells of the reload after the close
            assertEquals(platform, platform.equals("qq") ? List.of(page("on_apk_video_loaded", ""),
                    page("on_apk_video_close", "1"), page("on_apk_video_loaded", ""))
                    : List.of(page("on_apk_video_loaded", ""), page("on_apk_video_close", "1")), host.newOutput());
            // only qq's video asks for the config's orientation
            assertEquals(platform.equals("qq") ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, host.activity.getRequestedOrientation());
        }
    }

    @Test
    public void aVideoAskedForWhileItsPreloadLoadsPlaysAndAPreloadedOneIsToldOnce() {
        AppHost host = AppHost.launch().untilGameLoaded();
        host.newOutput();
        // the page asks for qq's video while both platforms' preloads are still loading
        host.activity.setH5Cfg(cfg(true, 0, ad("tt", 0), ad("qq", 1)));
        host.activity.showVideoAd(new AdDataObj());
        // a bounded number of the looper's tasks: a loop of reloads would never let it idle
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(List.of(page("on_apk_video_loaded", ""), page("on_apk_video_close", "1"),
                page("on_apk_video_loaded", "")), host.newOutput());

        // Now tt holds all the weight. Its video is told loaded once and then closed, and it gets
        // no second loaded callback as qq does.
        host.call("setH5CfgObj", cfg(true, 0, ad("tt", 1), ad("qq", 0)));
        host.call("show_video_ad", "{}");
        assertEquals(List.of(page("on_apk_video_loaded", ""), page("on_apk_video_close", "1")), host.newOutput());
    }

    @Test
    public void aVeltefenVideoAskedForOfflineFailsAndLetsTheNextShowPlay() throws Exception {
        SdkRun run = SdkRun.launch().init();
        ShadowConnectivityManager net = shadowOf(run.host.activity.getSystemService(ConnectivityManager.class));
        NetworkInfo online = run.host.activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // The active network info is kept so it can be restored. Without a network, the video for
        // shareType 1001 fails. Once the network is back, the next request loads.
        net.setActiveNetworkInfo(null);
        run.host.call("show_video_ad", "{\"shareType\":1001}");
        assertTrue(run.host.until("on_apk_video_error"));
        net.setActiveNetworkInfo(online);
        run.host.call("show_video_ad", "{\"shareType\":1001}");
        assertTrue(run.host.until("on_apk_video_loaded"));
    }

    @Test
    public void showBannerAdPutsTheBannerAtTopOrBottomAndHideBannerAdRemovesIt() {
        AppHost host = AppHost.launch().untilGameLoaded();
        FrameLayout root = host.activity.rootLayout;
        // The child count before any banner gives the index at which the banner is added.
        int views = root.getChildCount();
        for (String platform : new String[] {"tt", "qq"}) {
            host.call("setH5CfgObj", only(platform));
            host.call("show_banner_ad", "{\"posId\":\"\",\"y\":0}");
            assertEquals(views + 1, root.getChildCount());
            View banner = root.getChildAt(views);
            assertEquals(platform.equals("tt") ? "Pangle banner" : "GDT banner", AppHost.texts(banner));
            assertEquals(0, banner.getY(), 0);
            assertTrue(banner.getHeight() > 0 && banner.getHeight() < root.getHeight() / 4);

            // A second show replaces the banner rather than adding one, since the child count
            // stays the same.
            host.call("show_banner_ad", "{\"y\":1}");
            assertEquals(views + 1, root.getChildCount());
            banner = root.getChildAt(views);
            // With y of 1 the banner sits at the bottom: its bottom edge meets the root's height
            // within one pixel.
            assertEquals(root.getHeight(), banner.getY() + banner.getHeight(), 1);

            host.call("hide_banner_ad", "");
            assertEquals(views, root.getChildCount());
        }
    }

    @Test
    public void showInterstitialAdShowsItAndTellsThePage() {
        AppHost host = AppHost.launch().untilGameLoaded();
        for (String platform : new String[] {"tt", "qq"}) {
            host.call("setH5CfgObj", only(platform));
            host.newOutput();
            host.call("show_interstitial_ad", "{}");
            assertEquals(List.of(page("on_apk_interstitial_loaded", ""),
                    "dialog: Dialog " + (platform.equals("tt") ? "Pangle" : "GDT") + " interstitial"), host.newOutput());
        }
    }

    @Test
    public void getIndexByRightsPicksByWeightAndNeverAZeroWeight() {
        MainActivity activity = AppHost.launch().activity;
        int[] picks = new int[4];
        // 4000 draws on weights 0, 1, 0, 3 should give index 1 about 1000 picks and index 3 about
        // 3000. The bounds of 600, and of index 3 beating twice index 1, leave room for chance,
        // while a zero weight must never be picked.
        for (int i = 0; i < 4000; i++) {
            picks[activity.getIndexByRights(new float[] {0, 1, 0, 3})]++;
        }
        assertEquals(0, picks[0] + picks[2]);
        assertTrue(picks[1] > 600 && picks[3] > 2 * picks[1]);
    }

    @Test
    public void videoTurnsFromTheLastPlatformInsideMinSecNoRepeat() {
        AppHost host = AppHost.launch().untilGameLoaded();
        MainActivity activity = host.activity;
        host.call("setH5CfgObj", cfg(false, 60, ad("qq", 1), ad("tt", 1)));
        AdControl last = activity.getAdControlByAdRight(1);
        // Setting the last reward time to now keeps each pick inside the 60 s window, so each pick
        // must differ from the one before.
        activity.lastAdRewardTime = System.currentTimeMillis();
        for (int i = 0; i < 6; i++) {
            AdControl next = activity.getAdControlByAdRight(1);
            assertNotSame(last, next);
            last = next;
        }

        // outside minSecNoRepeat the weights alone pick, so a platform comes twice in a row
        activity.lastAdStartTime = System.currentTimeMillis() - 91_000;
        activity.lastAdRewardTime = System.currentTimeMillis() - 61_000;
        boolean repeated = false;
        for (int i = 0; i < 30; i++) {
            AdControl next = activity.getAdControlByAdRight(1);
            repeated |= next == last;
            last = next;
        }
        assertTrue(repeated);

        // a platform without video weight is not turned to
        host.call("setH5CfgObj", cfg(false, 60, ad("qq", 0), ad("tt", 1)));
        AdControl tt = activity.getAdControlByAdRight(1);
        // Inside the window again, tt is still picked because qq has no video weight to turn to.
        activity.lastAdRewardTime = System.currentTimeMillis();
        assertSame(tt, activity.getAdControlByAdRight(1));
    }
}
