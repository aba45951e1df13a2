/*
 * Robolectric test of ads shown through VeltefenAd. An interstitial from slot 1002 appears as a
 * dialog, and an ad event follows its dismissal. A native ad from slot 1003 fills a frame added to
 * the activity's content view. Hiding empties and hides that frame. Two overlapping requests
 * render once. A request from another activity renders in that activity. NativeRender reuses a
 * layout correctly after an express ad.
 */
package cn.veltefen.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.impl.NativeRender;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.egreter.elsfk.R;

import host.AppHost;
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
public class InterstitialNativeTest {

    @Test
    public void interstitialAndNativeAdsShowFromTheirSlots() throws Exception {
        SdkRun run = SdkRun.launch().init();
        // Drains what the host has recorded so far, so the next newOutput holds only this ad's
        // lines.
        run.host.newOutput();
        VeltefenAd.getInstance().showInterstalAd("1002", run.host.activity);
        run.until(() -> SdkRun.showing(Dialog.class) != null);
        assertEquals(List.of("dialog: Dialog AnyThink interstitial"), run.host.newOutput());
        SdkRun.showing(Dialog.class).dismiss();
        // Waits for the ad event report to reach the server after the dismiss.
        run.until(() -> run.server.calls.contains("/ad-event"));

        ViewGroup content = run.host.activity.findViewById(android.R.id.content);
        VeltefenAd.getInstance().showNativeAd("1003", run.host.activity, 0, 0, 0, 0, Gravity.BOTTOM, 300, 320, 200);
        // The frame is taken as the content view's last child right after the call, before the ad
        // itself has loaded into it.
        ViewGroup frame = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        run.until(() -> frame.getChildCount() == 1);
        assertEquals(ATNativeAdView.class, frame.getChildAt(0).getClass());
        assertEquals("AnyThink native | AnyThink native ad | 查看 | AnyThink", AppHost.texts(frame));

        VeltefenAd.getInstance().hideNativeAdView();
        assertEquals(View.GONE, frame.getVisibility());
        // Hiding also removes the ad view, so a later show starts from an empty frame.
        assertEquals(0, frame.getChildCount());

        // two requests whose loads both arrive show the ad once
        VeltefenAd.getInstance().showNativeAd("1003", run.host.activity, 0, 0, 0, 0, Gravity.BOTTOM, 300, 320, 200);
        VeltefenAd.getInstance().showNativeAd("1003", run.host.activity, 0, 0, 0, 0, Gravity.BOTTOM, 300, 320, 200);
        // After one render, 300 ms more give a late second load time to add a second child, which
        // must not happen.
        run.until(() -> frame.getChildCount() == 1);
        run.host.runFor(300);
        assertEquals(1, frame.getChildCount());

        // shown from another activity, the ad goes to that activity
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup otherContent = other.findViewById(android.R.id.content);
        VeltefenAd.getInstance().showNativeAd("1003", other, 0, 0, 0, 0, Gravity.BOTTOM, 300, 320, 200);
        // The other activity's content gains a frame of its own holding the ad, rather than the ad
        // going to the first activity's frame.
        run.until(() -> otherContent.getChildCount() == 1 && ((ViewGroup) otherContent.getChildAt(0)).getChildCount() == 1);

        // a renderer's layout reused for an express ad, then a plain one, shows the plain one whole
        NativeRender render = new NativeRender(other, 0, 300);
        // The express ad supplies its own media view; the plain ad rendered next into a fresh
        // layout must show all its texts.
        render.renderAdView(render.createView(other, 0), new CustomNativeAd() {
            @Override
            public boolean isNativeExpress() {
                return true;
            }

            @Override
            public View getAdMediaView(Object... params) {
                return new View(other);
            }
        });
        View layout = render.createView(other, 0);
        render.renderAdView(layout, new CustomNativeAd());
        assertEquals("AnyThink native | AnyThink native ad | 查看 | AnyThink", AppHost.texts(layout));
        // Exactly one child in the image container: the express ad's media view must not linger
        // beside the plain ad's image.
        assertEquals(1, ((ViewGroup) layout.findViewById(R.id.native_ad_image)).getChildCount());
    }
}
