/*
 * Robolectric test of LoginDialog. An empty account, an empty password and an unticked agreement
 * each stop the login with a toast and no server call. A server error code shows the server's msg,
 * with a progress dialog open until the answer, and the password never reaches the log. A refused
 * request shows the dialog's own failure text, and a refused real-name check keeps the dialog
 * open. A login followed by check status 1 opens RealDialog for account 10001.
 */
package cn.veltefen.sdk.plugin.impl.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.ProgressDialog;
import android.widget.EditText;

import cn.veltefen.sdk.SdkRun;
import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.plugin.VeltefenAccount;

import com.egreter.elsfk.R;

import host.PageWebView;
import host.RealSleepSystemClock;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class LoginDialogTest {

    @Test
    public void loginChecksItsFormThenShowsTheServersMsgOrOpensRealNameWithTheAccount() throws Exception {
        SdkRun run = SdkRun.launch().init();
        run.host.newOutput();
        VeltefenAccount.getInstance().startLogin(run.host.activity);
        LoginDialog login = SdkRun.showing(LoginDialog.class);
        run.host.newOutput();

        // img_select toggles the agreement box, which starts ticked; the click before the third
        // attempt unticks it, so that attempt fails on the agreement, and the next click ticks it
        // again.
        login.findViewById(R.id.btn_login).performClick();
        ((EditText) login.findViewById(R.id.edit_user)).setText("player");
        login.findViewById(R.id.btn_login).performClick();
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("secret");
        login.findViewById(R.id.img_select).performClick();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(List.of("toast: 请输入登录账号", "toast: 请输入登录密码", "toast: 请同意用户服务协议"), run.host.newOutput());
        // Only the init calls appear, so none of the failed form checks reached the server.
        assertEquals(List.of("/app-init", "/real-info/check"), run.server.calls);

        run.server.data.signIn.code = 1;
        run.server.data.signIn.msg = "密码错误";
        // Debug logging is on, so the check below would catch the password in any logged request
        // or answer.
        Veltefen.getInstance().setDebug(true);
        login.findViewById(R.id.img_select).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // The progress dialog shows at once on the click, before the server answers.
        assertNotNull(SdkRun.showing(ProgressDialog.class));
        run.until(() -> run.host.newOutput().contains("toast: 密码错误"));
        assertNull(SdkRun.showing(ProgressDialog.class));
        assertEquals("/auth/login", run.server.calls.get(2));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("secret")));

        // a refused request ends the progress with the dialog's own failure text
        run.refuse("/auth/login", 500, "服务器繁忙");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal's own msg is not shown; the dialog falls back to its fixed failure text.
        run.until(() -> run.host.newOutput().contains("toast: 登录失败，请重试！！！"));
        assertNull(SdkRun.showing(ProgressDialog.class));
        // a refused real-name check doesn't let the account in
        run.server.data.refusals.clear();
        run.server.data.signIn.code = 0;
        run.refuse("/real-info/check", 500, "服务器繁忙");
        int calls = run.server.calls.size();
        login.findViewById(R.id.btn_login).performClick();
        // Two more calls: the login and the refused real-name check.
        run.until(() -> run.server.calls.size() == calls + 2);
        run.host.runFor(300);
        // 300 ms later the login dialog is still showing, so the refused check did not let the
        // account in.
        assertNotNull(SdkRun.showing(LoginDialog.class));
        run.server.data.refusals.clear();

        run.server.data.checkStatus = 1;
        login.findViewById(R.id.btn_login).performClick();
        run.until(() -> SdkRun.showing(RealDialog.class) != null);
        // The real-name dialog is given the logged-in account's id, 10001.
        assertEquals("10001", ReflectionHelpers.getField(SdkRun.showing(RealDialog.class), "accountId"));
        assertNull(SdkRun.showing(LoginDialog.class));
        // Neither the login nor the opening of the real-name dialog sends an account event; the
        // listener has only the init event.
        assertEquals(List.of("init 0 成功"), run.events);
    }
}
