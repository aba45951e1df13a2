/*
 * Each test plays the game page's part: it hands one bridge call to the app through AppHost.call
 * and then checks either what AppHost.newOutput collected (page callbacks, toasts, dialogs,
 * started intents) or what Robolectric's shadows recorded (log lines, vibrator time, clipboard).
 * Every test starts from loaded(), which launches the app, waits for the game page and drains the
 * startup output. newOutput only returns what came out since its last call, so each assertion on
 * it consumes that output, and the order of calls and assertions within a test matters.
 */
package main;

import static main.AdsBridgeTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;

import com.sun.net.httpserver.HttpServer;

import host.AppHost;
import host.PageWebView;
import host.RealSleepSystemClock;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class BridgeTest {

    // Calling newOutput here throws away what the launch produced, such as startup page calls and
    // the rootLayout views, so a test's first comparison sees only what its own calls caused.
    private static AppHost loaded() {
        AppHost host = AppHost.launch().untilGameLoaded();
        host.newOutput();
        return host;
    }

    // Searches the log lines Robolectric captured for tag and matches by substring, so a message
    // with more text around it still counts.
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    // Clicks a button on the most recently shown dialog, then runs the looper for 100 ms so that
    // the click's work, such as a started intent, is done before output is read.
    private static void press(AppHost host, int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        host.runFor(100);
    }

    @Test
    public void shareToWxHandsTheMessageToWeChatOrTellsTheFetchError() throws Exception {
        // Port 0 lets the system pick a free port, and that port is then written into
        // shareImgDirUrl so the app fetches its share icon from this server.
        HttpServer icons = AppHost.serveShareIcons(0);
        AppHost host = loaded();
        host.call("setH5CfgObj", "{\"wxAppId\":\"wx5e1\",\"adCfgs\":[],\"shareImgDirUrl\":\"http://127.0.0.1:"
                + icons.getAddress().getPort() + "/\"}");
        String share = "{\"title\":\"俄罗斯方块\",\"desc\":\"来玩\",\"url\":\"https://h5.egreter.com/elsfk/\",\"shareIconIndex\":2,\"flag\":1}";
        host.call("shareToWx", share);
        // A share that succeeds sends nothing back to the page, so the output is empty.
        assertEquals(List.of(), host.newOutput());
        // WeChat is not installed here: the SDK's sendReq stops at its check of WeChat's signature
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "sendReq failed for wechat app signature check failed"));

        // With the icon server stopped, the next fetch cannot connect, and the exception text
        // comes back to the page as a showAppMessage callback.
        icons.stop(0);
        host.call("shareToWx", share);
        List<String> out = host.newOutput();
        assertEquals(out.toString(), 1, out.size());
        assertTrue(out.get(0), out.get(0).startsWith("page: javascript:invokeCallback('showAppMessage','java.net.ConnectException"));
    }

    @Test
    public void setH5CfgObjThatFailsToParseIsToastedAndTheNextOneIsKept() {
        AppHost host = loaded();
        // The JSON lacks its closing brace, so Gson throws, and the exception's text is shown as a
        // toast rather than failing the call.
        host.call("setH5CfgObj", "{\"wxAppId\":\"wx5e1\"");
        List<String> out = host.newOutput();
        assertTrue(out.toString(), out.size() == 1 && out.get(0).startsWith("toast: com.google.gson.JsonSyntaxException"));
        // A valid config after the broken one is still applied: the logged appId shows the SDK was
        // registered with it.
        host.call("setH5CfgObj", "{\"wxAppId\":\"wx5e1\",\"adCfgs\":[]}");
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "appId = wx5e1"));
    }

    @Test
    public void addQqGroupAndOpenUrlByBrowserStartTheirIntents() {
        AppHost host = loaded();
        // The group key ends up URL-encoded as the k parameter inside the url parameter, and the
        // intent has no action, only that data URI.
        host.call("add_qq_group", "Kq5e");
        assertEquals(List.of("intent: null mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin"
                + "%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DKq5e"), host.newOutput());

        String url = "https://www.egreter.com/";
        // Registering a browser activity that resolves VIEW for this address gives the chooser a
        // target, and describe shows the chooser wrapping the VIEW intent.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(host.activity.getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.browser", "com.browser.Main"));
        shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        host.call("openUrlByBrowser", url);
        assertEquals(List.of("intent: android.intent.action.CHOOSER null -> android.intent.action.VIEW " + url),
                host.newOutput());
    }

    @Test
    public void phoneVibrateVibratesForTheTimeAndNotForNone() {
        AppHost host = loaded();
        Vibrator vibrator = host.activity.getSystemService(Vibrator.class);
        // Both a time of 0 and an empty argument leave the vibrator at 0 ms.
        host.call("phone_vibrate", "{\"time\":0}");
        host.call("phone_vibrate", "");
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        host.call("phone_vibrate", "{\"time\":120}");
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void statisticsAddUpReachesTheSdkWithTheChannelOrToastsTheError() {
        AppHost host = loaded();
        // The channel is set first; the event with contentObj goes through without output, while
        // one without it makes org.json throw, and that error is toasted.
        host.call("setChannelId", "7");
        host.call("statisticsAddUp", "{\"eventName\":\"level_up\",\"contentObj\":{\"level\":3}}");
        assertEquals(List.of(), host.newOutput());
        host.call("statisticsAddUp", "{\"eventName\":\"level_up\"}");
        assertEquals(List.of("toast: org.json.JSONException: No value for contentObj"), host.newOutput());
    }

    @Test
    public void checkCanGoAppOpensTheAppOrTheShopOrOffersTheDownload() {
        AppHost host = loaded();
        ShadowPackageManager packages = shadowOf(host.activity.getPackageManager());
        String goApp = "{\"gameName\":\"消消乐\",\"packName\":\"com.egreter.xxl\",\"downloadUrl\":\"https://d.egreter.com/xxl.apk\","
                + "\"appShopPackName\":\"com.shop\",\"appShopGoUrl\":\"market://details?id=com.egreter.xxl\"}";
        // With neither the game nor the shop installed, the app offers the download, and accepting
        // opens downloadUrl.
        host.call("check_can_go_app", goApp);
        assertEquals(List.of("dialog: AlertDialog 您确定要下载消消乐吗？(推荐用默认浏览器下载安装) | 取消 | 确定"), host.newOutput());
        press(host, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("intent: android.intent.action.VIEW https://d.egreter.com/xxl.apk"), host.newOutput());

        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.shop";
        // Once the package named in appShopPackName is installed, the app goes straight to
        // appShopGoUrl without a dialog.
        packages.installPackage(shop);
        host.call("check_can_go_app", goApp);
        assertEquals(List.of("intent: android.intent.action.VIEW market://details?id=com.egreter.xxl"), host.newOutput());

        ComponentName game = new ComponentName("com.egreter.xxl", "com.egreter.xxl.Main");
        // A MAIN/LAUNCHER activity makes the game launchable; it wins over the still installed
        // shop, and accepting starts that activity by class.
        packages.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(game, launcher);
        host.call("check_can_go_app", goApp);
        assertEquals(List.of("dialog: AlertDialog 您确定要打开消消乐吗？ | 取消 | 确定"), host.newOutput());
        press(host, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("intent: android.intent.action.MAIN null com.egreter.xxl.Main"), host.newOutput());
    }

    @Test
    public void copyToClipboardHoldsTheTextAndTellsThePage() {
        AppHost host = loaded();
        // The copy fills the clipboard's primary clip and also reports the text and success to the
        // page.
        host.call("copy_to_clipboard", "{\"text\":\"invite 5E1\"}");
        ClipboardManager clipboard = host.activity.getSystemService(ClipboardManager.class);
        assertEquals("invite 5E1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(List.of(page("on_apk_copy_result", "{\"text\":\"invite 5E1\",\"isSuccess\":true}")), host.newOutput());
    }

    @Test
    public void localStorageSetsGetsAndRemoves() {
        AppHost host = loaded();
        // Setting and removing send nothing to the page; each get sends one callback, with 120
        // before the remove and an empty string after it.
        host.call("set_local_storage", "{\"key\":\"best\",\"value\":\"120\"}");
        host.call("get_local_storage", "best");
        host.call("remove_local_storage", "best");
        host.call("get_local_storage", "best");
        assertEquals(List.of(page("get_local_storage_fromApk", "120"), page("get_local_storage_fromApk", "")),
                host.newOutput());
    }

    @Test
    public void callNativeLogsAndTheBackKeyAsksBeforeExiting() {
        AppHost host = loaded();
        // The text passed to callNative goes to the log under the tag checked here.
        host.call("callNative", "level 3 loaded");
        assertTrue(logged("Egret Launcher", "level 3 loaded"));

        // The back key asks first; pressing the negative button dismisses the dialog and leaves
        // the activity running.
        host.pressBack();
        assertEquals(List.of("dialog: AlertDialog 您确定要退出游戏吗？ | 取消 | 确定"), host.newOutput());
        press(host, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !host.activity.isFinishing());
    }
}
