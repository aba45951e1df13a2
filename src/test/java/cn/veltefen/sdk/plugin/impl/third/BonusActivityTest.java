/*
 * Checks the red-packet bonus screen opened with a task id. It shows the game's name and launcher
 * icon. A tap on the packet animates it, finishes the task on the server and closes the screen.
 * Control then passes to the ads screen that the bonus screen started. That screen shows the
 * reward amount, fills its ad slot with one native ad view and opens an interstitial dialog.
 * Accepting closes the ads screen, and destroying it empties the slot.
 */
package cn.veltefen.sdk.plugin.impl.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltefen.sdk.SdkRun;

import com.anythink.nativead.api.ATNativeAdView;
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
public class BonusActivityTest {

    @Test
    public void openingTheRedPacketTakesTheTaskAndShowsTheRewardWithAds() throws Exception {
        SdkRun run = SdkRun.launch().init();
        BonusActivity bonus = Screens.start(run, BonusActivity.class, new Intent().putExtra("taskId", "b1"));
        assertEquals("Security", ((TextView) bonus.findViewById(R.id.txt_game_name)).getText().toString());
        ImageView logo = bonus.findViewById(R.id.img_game_logo);
        assertEquals(R.drawable.ic_launcher, shadowOf(logo.getDrawable()).getCreatedFromResId());

        ImageView open = bonus.findViewById(R.id.img_open_red_package);
        open.performClick();
        // After 300 ms of host time the background has moved off the first animation frame.
        run.host.advance(300);
        assertNotEquals(R.drawable.icon_open_red_packet1, shadowOf(open.getBackground()).getCreatedFromResId());
        // The screen finishes only after the /task/finish answer arrives, so the test waits
        // instead of asserting at once.
        run.until(bonus::isFinishing);
        assertTrue(run.server.calls.contains("/task/finish"));

        BonusAdsActivity ads = Screens.next(bonus, BonusAdsActivity.class);
        assertEquals("0.30元", ((TextView) ads.findViewById(R.id.txt_price)).getText().toString());
        ViewGroup layoutAds = ads.findViewById(R.id.layout_ads);
        // The native ad and the interstitial load asynchronously; both must be present before
        // either is checked.
        run.until(() -> layoutAds.getChildCount() == 1 && SdkRun.showing(Dialog.class) != null);
        assertEquals(ATNativeAdView.class, layoutAds.getChildAt(0).getClass());
        assertEquals(List.of("toast: 获得20积分奖励", "dialog: Dialog AnyThink interstitial"), run.host.newOutput());

        SdkRun.showing(Dialog.class).dismiss();
        ads.findViewById(R.id.img_accept).performClick();
        assertTrue(ads.isFinishing());
        // onDestroy is called directly so the test can see that it removes the native ad view from
        // the slot.
        ads.onDestroy();
        assertEquals(0, layoutAds.getChildCount());
    }
}
