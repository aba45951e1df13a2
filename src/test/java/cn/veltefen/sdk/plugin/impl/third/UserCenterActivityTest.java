/*
 * Covers the user centre screen. Once the server's answers arrive it shows the balance, the invite
 * code, the auth layout instead of a nickname, and a full progress bar. Copying puts the invite
 * code on the clipboard and toasts. The progress image starts the bonus screen with task id b1.
 * Taking the first task, which is done but not yet taken, calls /task/finish and reloads the
 * centre, so /user/task is asked a second time.
 */
package cn.veltefen.sdk.plugin.impl.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.veltefen.sdk.SdkRun;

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
public class UserCenterActivityTest {

    // Reads a TextView's text by id; the waits use it to see when server data has filled the
    // screen.
    private static String text(UserCenterActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndTasksCopiesTheInviteCodeAndOpensTheBonus() throws Exception {
        SdkRun run = SdkRun.launch().init();
        UserCenterActivity screen = Screens.start(run, UserCenterActivity.class, new Intent());
        ListView tasks = screen.findViewById(R.id.recyclerView);
        run.until(() -> tasks.getCount() == 2 && text(screen, R.id.txt_inviteCode).length() > 0);
        assertEquals("￥12.50", text(screen, R.id.txt_balance));
        assertEquals("K7Q2M9", text(screen, R.id.txt_inviteCode));
        // With no WeChat account bound, the auth layout shows and the nickname is hidden;
        // WeChatSignInTest checks the reverse after binding.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_auth).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.txt_nick).getVisibility());
        assertEquals("我的现金分红进度100%", text(screen, R.id.txt_user_task_total_process));
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.ratingbar)).getProgress());
        run.host.newOutput();

        screen.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("K7Q2M9", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals(List.of("toast: 邀请码已复制"), run.host.newOutput());

        screen.findViewById(R.id.img_get_process).performClick();
        Intent bonus = shadowOf(screen).getNextStartedActivity();
        assertEquals(BonusActivity.class.getName(), bonus.getComponent().getClassName());
        assertEquals("b1", bonus.getStringExtra("taskId"));

        // the first task is done and not taken: its button takes it and the centre reloads
        View row = tasks.getAdapter().getView(0, null, tasks);
        assertEquals("邀请1位好友", ((TextView) row.findViewById(R.id.txt_desc)).getText().toString());
        row.findViewById(R.id.txt_share).performClick();
        // A second /user/task call marks the reload that follows taking the task.
        run.until(() -> run.server.calls.stream().filter("/user/task"::equals).count() == 2);
        assertTrue(run.server.calls.contains("/task/finish"));
        assertEquals(List.of("toast: 领取成功"), run.host.newOutput());
        // Row 1's share button has no listener, so that task cannot be taken from the list.
        assertTrue(!tasks.getAdapter().getView(1, null, tasks).findViewById(R.id.txt_share).hasOnClickListeners());
    }
}
