/*
 * Exercises the wallet screen opened with a balance and a WeChat open id. It waits until server
 * answers fill the amount grid and give the sign-in button a listener. Signing in swaps the button
 * to its signed background and drops its listener. Cash-out with nothing chosen only toasts. The
 * fixed first amount and the grid amounts exclude each other, and a grid amount also opens a memo
 * popup. Picking the first amount again closes the memo. Cashing out with a choice submits
 * /transfer/cash-out and finishes the screen.
 */
package cn.veltefen.sdk.plugin.impl.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.veltefen.sdk.SdkRun;

import com.egreter.elsfk.R;

import host.AppHost;
import host.PageWebView;
import host.RealSleepSystemClock;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class MyWalletActivityTest {

    @Test
    public void showsAmountsAndSignsInThenCashesOutTheChosenAmount() throws Exception {
        SdkRun run = SdkRun.launch().init();
        MyWalletActivity screen = Screens.start(run, MyWalletActivity.class,
                new Intent().putExtra("balance", "12.50").putExtra("wxOpenId", "oWx7Q2M9"));
        GridView grid = screen.findViewById(R.id.gridView_post);
        TextView signed = screen.findViewById(R.id.txt_signed);
        // The grid's two entries and the sign-in listener both come from server answers, so the
        // test waits for both before reading any text.
        run.until(() -> grid.getCount() == 2 && signed.hasOnClickListeners());
        assertEquals("12.50元 | 已签到3天 | 签到 | 0.3元 | 新人专享 | 5元 | 10元", AppHost.texts(screen.getWindow().getDecorView()));
        assertEquals(R.drawable.shape_unsign_btn_bg, shadowOf(signed.getBackground()).getCreatedFromResId());
        // Clears earlier output so the toast checks below see only what the clicks produce.
        run.host.newOutput();

        signed.performClick();
        run.until(() -> !signed.hasOnClickListeners());
        assertEquals(R.drawable.shape_signed_btn_bg, shadowOf(signed.getBackground()).getCreatedFromResId());

        // With no amount chosen, cash-out stays on screen and only toasts.
        screen.findViewById(R.id.img_cash_out).performClick();
        assertEquals(List.of("toast:  请选择提现金额"), run.host.newOutput());

        // an amount of the grid shows its memo and unmarks the first amount's slot
        TextView first = screen.findViewById(R.id.txt_new_price);
        first.performClick();
        assertEquals(R.drawable.veltefen_style_selected, shadowOf(first.getBackground()).getCreatedFromResId());
        // Builds the grid's first cell from the adapter, as the grid would, so the cell's own
        // click listener can run.
        TextView five = (TextView) grid.getAdapter().getView(0, null, grid);
        five.performClick();
        assertEquals(R.drawable.veltefen_style_unselected, shadowOf(first.getBackground()).getCreatedFromResId());
        PopupWindow memo = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertEquals("签到满7天", ((TextView) memo.getContentView()).getText().toString());
        // Choosing the first amount again dismisses the memo popup left by the grid amount.
        first.performClick();
        assertFalse(memo.isShowing());

        screen.findViewById(R.id.img_cash_out).performClick();
        run.until(screen::isFinishing);
        assertEquals(List.of("toast: 提现申请已提交"), run.host.newOutput());
        assertTrue(run.server.calls.contains("/transfer/cash-out"));
    }
}
