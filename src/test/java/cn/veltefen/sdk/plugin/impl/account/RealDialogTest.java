/*
 * Robolectric test of RealDialog. Shown on its own, it closes through its close image. Opened
 * after a login with check status 1, it stops on an empty name and then on an empty id number with
 * toasts. A refused entry shows the server's msg after a failure prefix. A successful entry
 * reports account 10001 to the listener and closes every dialog.
 */
package cn.veltefen.sdk.plugin.impl.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
public class RealDialogTest {

    @Test
    public void realNameChecksItsFormThenEntersForTheAccountItWasGiven() throws Exception {
        SdkRun run = SdkRun.launch().init();
        VeltefenAccount.getInstance().showRealName(run.host.activity);
        // This first dialog is shown directly, with no login, only to check its close image.
        SdkRun.showing(RealDialog.class).findViewById(R.id.img_close).performClick();
        assertNull(SdkRun.showing(RealDialog.class));

        run.server.data.checkStatus = 1;
        VeltefenAccount.getInstance().startLogin(run.host.activity);
        LoginDialog login = SdkRun.showing(LoginDialog.class);
        ((EditText) login.findViewById(R.id.edit_user)).setText("player");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        run.until(() -> SdkRun.showing(RealDialog.class) != null);
        RealDialog real = SdkRun.showing(RealDialog.class);
        run.host.newOutput();

        // First a blank form, then a name only: each click stops at the first empty field and
        // makes no server call.
        real.findViewById(R.id.btn_auth).performClick();
        ((EditText) real.findViewById(R.id.edit_user)).setText("张三");
        real.findViewById(R.id.btn_auth).performClick();
        assertEquals(List.of("toast: 姓名不能为空", "toast: 身份证号码不能为空"), run.host.newOutput());

        run.server.data.enter.code = 1;
        run.server.data.enter.msg = "身份证号码有误";
        ((EditText) real.findViewById(R.id.edit_number)).setText("110101199003070000");
        real.findViewById(R.id.btn_auth).performClick();
        run.until(() -> run.host.newOutput().contains("toast: 认证失败：身份证号码有误"));

        run.server.data.enter.code = 0;
        real.findViewById(R.id.btn_auth).performClick();
        // Success reaches the listener as an account event carrying the id 10001.
        run.until(() -> run.events.contains("account 10001"));
        assertNull(SdkRun.showing(Dialog.class));
        // The first four calls come before the form; the refused and the accepted entry are calls
        // 4 and 5.
        assertEquals(List.of("/real-info/enter", "/real-info/enter"), run.server.calls.subList(4, 6));
    }
}
