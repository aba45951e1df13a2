/*
 * Follows WeChat sign-in from the user centre. With WeChat parameters set but no WeChat installed,
 * the post button fails with a toast. weChatAnswers plays WeChat's reply. It packs an auth
 * response with a code into a bundle and sends it through the WeChat SDK's message channel to this
 * package. It then builds the started WXEntryActivity so the app handles the reply. A refused bind
 * call fails the sign-in. Once refusals are cleared, the same reply binds the account, shows the
 * nickname and hides the auth layout. The post button then opens the wallet with the balance and
 * open id.
 */
package cn.veltefen.sdk.plugin.impl.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.veltefen.sdk.SdkRun;

import com.egreter.elsfk.R;
import com.egreter.elsfk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import host.PageWebView;
import host.RealSleepSystemClock;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class WeChatSignInTest {

    private static String text(UserCenterActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** WeChat answers the sign-in as it does: to the app's WXEntryActivity. */
    private static void weChatAnswers(UserCenterActivity screen) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = screen.getPackageName();
        args.bundle = bundle;
        // The content names the same app id that the test gives ThirdService.setWxParams.
        args.content = "weixin://sendresp?appid=wx5f0c1d2e3a4b";
        MMessageActV2.send(screen, args);
        // MMessageActV2.send only starts an intent; building the started WXEntryActivity is what
        // runs the app's handling of the reply.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
    }

    @Test
    public void withoutWeChatTheSignInFailsAndWeChatsAnswerBindsTheAccount() throws Exception {
        SdkRun run = SdkRun.launch().init();
        ThirdService.setWxParams("wx5f0c1d2e3a4b", "wx-secret");
        UserCenterActivity screen = Screens.start(run, UserCenterActivity.class, new Intent());
        run.until(() -> text(screen, R.id.txt_balance).length() > 0);
        run.host.newOutput();

        // With no WeChat package installed, the post button only toasts the failure.
        screen.findViewById(R.id.btn_post).performClick();
        assertEquals(List.of("toast: 授权失败"), run.host.newOutput());

        // a refused binding fails the sign-in
        run.refuse("/user/bind-wechat", 500, "服务器繁忙");
        weChatAnswers(screen);
        run.until(() -> run.host.newOutput().contains("toast: 授权失败"));
        // Clears the refusal so the second, identical reply reaches a working bind call.
        run.server.data.refusals.clear();

        weChatAnswers(screen);
        run.until(() -> text(screen, R.id.txt_nick).equals("小鹿"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_auth).getVisibility());
        assertTrue(run.host.newOutput().contains("toast: 绑定成功"));
        assertTrue(run.server.calls.contains("/user/bind-wechat"));

        // Once the account is bound, the same button opens the wallet instead, passing the balance
        // and open id from the server.
        screen.findViewById(R.id.btn_post).performClick();
        Intent wallet = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("12.50", wallet.getStringExtra("balance"));
        assertEquals("oWx7Q2M9", wallet.getStringExtra("wxOpenId"));
    }
}
