/*
 * Drives sign-in through the registration dialog on a freshly initialised SDK run. The login
 * dialog's register link opens the registration dialog three times. The first two check that the
 * back image and the system back both close it and bring back the same login instance. The third
 * registers. Registration reaches the server only once both the account and password fields are
 * filled. The test ends with no dialog showing and the account event reported.
 */
package cn.veltefen.sdk.plugin.impl.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.EditText;

import cn.veltefen.sdk.SdkRun;
import cn.veltefen.sdk.plugin.VeltefenAccount;

import com.egreter.elsfk.R;

import host.PageWebView;
import host.RealSleepSystemClock;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class RegDialogTest {

    @Test
    public void registerLinkOpensRegDialogWhoseBackLeavesLoginAndWhoseRegistrationSignsIn() throws Exception {
        SdkRun run = SdkRun.launch().init();
        VeltefenAccount.getInstance().startLogin(run.host.activity);
        LoginDialog login = SdkRun.showing(LoginDialog.class);
        login.findViewById(R.id.txt_register).performClick();
        SdkRun.showing(RegDialog.class).findViewById(R.id.img_back).performClick();
        assertNull(SdkRun.showing(RegDialog.class));
        assertSame(login, SdkRun.showing(LoginDialog.class));

        // While registration is open, the login dialog no longer counts as showing, yet the same
        // instance returns after back.
        login.findViewById(R.id.txt_register).performClick();
        RegDialog reg = SdkRun.showing(RegDialog.class);
        assertNull(SdkRun.showing(LoginDialog.class));
        reg.onBackPressed();
        assertNull(SdkRun.showing(RegDialog.class));
        assertSame(login, SdkRun.showing(LoginDialog.class));

        login.findViewById(R.id.txt_register).performClick();
        reg = SdkRun.showing(RegDialog.class);
        // Drains earlier output so the next assertion sees only the toasts from the two incomplete
        // submissions.
        run.host.newOutput();
        // Submitted first with both fields empty, then with only the account set; each gives one
        // toast and neither reaches the server, as the call list below shows.
        reg.findViewById(R.id.register_and_login).performClick();
        ((EditText) reg.findViewById(R.id.edit_user)).setText("player");
        reg.findViewById(R.id.register_and_login).performClick();
        assertEquals(List.of("toast: 请输入登录账号", "toast: 请输入登录密码"), run.host.newOutput());
        ((EditText) reg.findViewById(R.id.edit_pwd)).setText("secret");
        reg.findViewById(R.id.register_and_login).performClick();
        // Registration completes asynchronously, so the test waits for the account event. The
        // server log then shows /real-info/check asked both after init and after registering.
        run.until(() -> run.events.contains("account 10001"));
        assertNull(SdkRun.showing(Dialog.class));
        assertEquals(List.of("/app-init", "/real-info/check", "/auth/register", "/real-info/check"), run.server.calls);
        assertEquals(List.of("init 0 成功", "account 10001"), run.events);
    }
}
