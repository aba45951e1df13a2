/*
 * Checks start-up: the preload images show while the page loads, and the page's gameInited call
 * removes them and sends exactly one setApkInfo callback to the page.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.egreter.elsfk.R;

import host.AppHost;
import host.PageWebView;
import host.RealSleepSystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class LaunchTest {

    @Test
    public void launchShowsPreloadThenGameInitedOpensTheGame() {
        // Only launched, not yet loaded, so the preload view and its four images are still in
        // place.
        AppHost host = AppHost.launch();
        View preload = host.activity.findViewById(R.id.widget0);
        assertNotNull(preload);
        for (int id : new int[] {R.id.widget0, R.id.widget1, R.id.widget2, R.id.widget3}) {
            assertNotNull(((ImageView) host.activity.findViewById(id)).getBackground());
        }

        // untilGameLoaded holds the preload ticker once the page loads, so the preload view stays
        // until gameInited.
        host.untilGameLoaded();
        assertTrue(host.gameUrl().startsWith("https://h5.egreter.com/elsfk/index.html"));

        host.call("gameInited", "");
        // widget0 is gone from the hierarchy once gameInited is handled.
        assertNull(host.activity.findViewById(R.id.widget0));
        assertTrue(host.pageCalls().toString(), host.pageCalls().get(0).startsWith("javascript:invokeCallback('setApkInfo'"));
        assertEquals(host.pageCalls().toString(), 1, host.pageCalls().size());
    }
}
