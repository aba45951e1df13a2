/*
 * Checks that server refusals leave the bonus and wallet screens open and show the server's
 * message as a toast. refuse edits the fake server's stored answer for a path. Every later answer
 * on that path then carries code 1 and the given message. The bonus screen, opened with a non-zero
 * reward type, asks /reward/cash and stays open after the refusal; destroying it stops the packet
 * animation. The wallet screen, with an amount chosen, asks /transfer/cash-out and also stays
 * open.
 */
package cn.veltefen.sdk.plugin.impl.third;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltefen.sdk.SdkRun;

import com.egreter.elsfk.R;
import com.google.gson.JsonObject;

import host.PageWebView;
import host.RealSleepSystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class RefusedAnswersTest {

    // Mutates the stored answer in place. It must run after init and before the screens ask, and
    // it holds for the rest of the run.
    private static void refuse(SdkRun run, String path, String msg) {
        JsonObject answer = run.server.data.answers.getAsJsonObject(path);
        answer.addProperty("code", 1);
        answer.addProperty("msg", msg);
    }

    @Test
    public void aRefusedRewardOrCashOutShowsTheServersMessageAndStays() throws Exception {
        SdkRun run = SdkRun.launch().init();
        refuse(run, "/reward/cash", "今日红包已领完");
        refuse(run, "/transfer/cash-out", "余额不足");

        // a reward type other than 0 asks rewardCash, not finishTask
        BonusActivity bonus = Screens.start(run, BonusActivity.class, new Intent().putExtra("rewardType", 2).putExtra("level", "3"));
        bonus.findViewById(R.id.img_open_red_package).performClick();
        run.until(() -> run.server.calls.contains("/reward/cash"));
        // The toast follows the call, and newOutput drains output on each poll, so the toast is
        // waited for rather than asserted once.
        run.until(() -> run.host.newOutput().contains("toast: 今日红包已领完"));
        assertFalse(bonus.isFinishing() || run.server.calls.contains("/task/finish"));
        // tapped again after the refusal, closing the screen stops its animation
        ImageView open = bonus.findViewById(R.id.img_open_red_package);
        open.performClick();
        run.until(() -> run.host.newOutput().contains("toast: 今日红包已领完"));
        bonus.onDestroy();
        // The frame is sampled after onDestroy. It is still the background 500 ms later, which
        // shows the animation has stopped.
        Drawable frame = open.getBackground();
        run.host.advance(500);
        assertSame(frame, open.getBackground());

        MyWalletActivity wallet = Screens.start(run, MyWalletActivity.class, new Intent().putExtra("balance", "0.10"));
        TextView first = wallet.findViewById(R.id.txt_new_price);
        // The first amount's text is set from a server answer, so the test waits for it before
        // picking it.
        run.until(() -> first.getText().length() > 0);
        first.performClick();
        wallet.findViewById(R.id.img_cash_out).performClick();
        run.until(() -> run.server.calls.contains("/transfer/cash-out"));
        run.until(() -> run.host.newOutput().contains("toast: 余额不足"));
        assertFalse(wallet.isFinishing());
    }
}
