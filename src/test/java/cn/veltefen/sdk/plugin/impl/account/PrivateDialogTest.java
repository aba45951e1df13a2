/*
 * Robolectric test that the service link and the privacy link in LoginDialog each open a
 * PrivateDialog whose text starts with the protocol title, and that its back image closes it and
 * leaves the same LoginDialog showing.
 */
package cn.veltefen.sdk.plugin.impl.account;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.veltefen.sdk.SdkRun;
import cn.veltefen.sdk.plugin.VeltefenAccount;

import com.egreter.elsfk.R;

import host.PageWebView;
import host.RealSleepSystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class PrivateDialogTest {

    @Test
    public void serviceAndPrivacyLinksShowTheProtocolUntilItsBackImage() throws Exception {
        SdkRun run = SdkRun.launch().init();
        VeltefenAccount.getInstance().startLogin(run.host.activity);
        LoginDialog login = SdkRun.showing(LoginDialog.class);
        // Each pass must end with the login dialog on top again, or the next link couldn't be
        // clicked.
        for (int link : new int[] {R.id.txt_service, R.id.txt_private}) {
            login.findViewById(link).performClick();
            PrivateDialog protocol = SdkRun.showing(PrivateDialog.class);
            // The view with id webView is read as a TextView holding the protocol text.
            String text = ((TextView) protocol.findViewById(R.id.webView)).getText().toString();
            assertTrue(text, text.startsWith("用户服务协议与隐私政策\n"));
            protocol.findViewById(R.id.img_back).performClick();
            assertNull(SdkRun.showing(PrivateDialog.class));
            assertSame(login, SdkRun.showing(LoginDialog.class));
        }
    }
}
