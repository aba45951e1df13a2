/*
 * Checks that sharing a web page hands WeChat a session-scene message. The message carries the
 * given title, description and URL and a non-empty thumbnail. A package named as WeChat is
 * installed with the signature the WeChat SDK compares against, taken from the SDK's own static
 * field, so the SDK treats WeChat as present. After the WeChat parameters are set, the share's
 * started intent is decoded back into a request from its extras. No host output is produced.
 */
package cn.veltefen.sdk.plugin.impl.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import host.AppHost;
import host.PageWebView;
import host.RealSleepSystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class ThirdServiceTest {

    @Test
    public void shareHandsTheWebPageMessageToWeChat() throws Exception {
        AppHost host = AppHost.launch();
        // WeChat is installed, signed as the WeChat SDK checks
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature is read from the SDK by reflection, so it matches what the SDK checks.
        weChat.signatures = new Signature[] {new Signature(ReflectionHelpers.<String>getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(host.activity.getPackageManager()).installPackage(weChat);
        ThirdService.setWxParams("wx5f0c1d2e3a4b", "wx-secret");
        // Drains output from launch, so the final emptiness check covers only the share.
        host.newOutput();

        ThirdService.shareWebPageToWechat(host.activity, "俄罗斯方块", "一起来玩", "https://h5.egreter.com/elsfk/");
        Intent sent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("webpage", req.transaction);
        assertEquals("俄罗斯方块 一起来玩", req.message.title + " " + req.message.description);
        assertEquals("https://h5.egreter.com/elsfk/", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
        assertTrue(host.newOutput().isEmpty());
    }
}
