/*
 * Covers the two game-list screens fed by the server. It installs 消消乐's package with a launcher
 * activity in the shadow package manager and leaves 跑酷 uninstalled. On the recommend list, an
 * installed game's button starts its launcher activity directly. An uninstalled game raises a
 * confirm dialog whose positive button starts a view intent for the download link. The try-play
 * screen fills its banner with every banner of every app and lists a game. It turns the banner
 * after five seconds, and a tap on a banner page launches that page's installed app.
 */
package cn.veltefen.sdk.plugin.impl.third;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import cn.veltefen.sdk.SdkRun;
import cn.veltefen.sdk.entity.response.BannerBean;

import com.egreter.elsfk.R;
import com.youth.banner.Banner;

import host.AppHost;
import host.PageWebView;
import host.RealSleepSystemClock;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class RecommendGamesTest {

    @Test
    public void gamesFillFromTheServerAndOpenTheInstalledAppOrOfferItsDownload() throws Exception {
        SdkRun run = SdkRun.launch().init();
        // 消消乐 is installed, 跑酷 is not
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.xiaoxiaole";
        // Installing the package alone is not enough. The test also registers an activity that
        // answers MAIN with the LAUNCHER category, so the screens' launch of the app resolves to
        // main.
        PackageManager packageManager = run.host.activity.getPackageManager();
        shadowOf(packageManager).installPackage(installed);
        ComponentName main = new ComponentName(installed.packageName, installed.packageName + ".Main");
        shadowOf(packageManager).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(main, launcher);

        RecommendGameActivity recommend = Screens.start(run, RecommendGameActivity.class, new Intent());
        ListView games = recommend.findViewById(R.id.listView_recommend_games);
        // The adapter is set only once the game list arrives from the server.
        run.until(() -> games.getAdapter() != null);
        // Rows are built from the adapter directly, so the list need not be laid out.
        View first = games.getAdapter().getView(0, null, games);
        assertEquals("消消乐 | 三消闯关 | 试玩领0.3元", AppHost.texts(first));
        first.findViewById(R.id.btn_open_game).performClick();
        assertEquals(main, shadowOf(recommend).getNextStartedActivity().getComponent());

        games.getAdapter().getView(1, null, games).findViewById(R.id.btn_open_game).performClick();
        AlertDialog offer = SdkRun.showing(AlertDialog.class);
        assertEquals("您确定要下载跑酷吗？(推荐用默认浏览器下载安装) | 确定 | 取消", AppHost.texts(offer.getWindow().getDecorView()));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets 10 ms of host time run before the started download intent is read.
        run.host.runFor(10);
        Intent download = shadowOf(recommend).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.com/paoku.apk", download.getAction() + " " + download.getData());

        TryPlayActivity tryPlay = Screens.start(run, TryPlayActivity.class, new Intent());
        ListView tryGames = tryPlay.findViewById(R.id.listView_try_games);
        Banner banner = tryPlay.findViewById(R.id.try_game_banner);
        // each banner of each app: 消消乐's two, then 跑酷's
        run.until(() -> banner.getChildCount() == 3);
        // bannerList is a private field of the screen, so it is read by reflection to check the
        // order of the pages.
        List<BannerBean> pages = ReflectionHelpers.getField(tryPlay, "bannerList");
        assertEquals(List.of("banner/xiaoxiaole.png", "banner/xiaoxiaole-2.png", "banner/paoku.png"),
                pages.stream().map(BannerBean::getUrl).collect(Collectors.toList()));
        // Row 0 of the try list is 跑酷, even though 消消乐 leads the banner pages.
        assertEquals("跑酷 | 城市跑酷 | 试玩领0.5元", AppHost.texts(tryGames.getAdapter().getView(0, null, tryGames)));
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(banner.getChildAt(0).getVisibility(), banner.getChildAt(1).getVisibility()));
        // Advancing host time by 5000 ms turns the banner from its first page to its second.
        run.host.advance(5000);
        assertEquals(List.of(View.GONE, View.VISIBLE), List.of(banner.getChildAt(0).getVisibility(), banner.getChildAt(1).getVisibility()));
        // The second page is 消消乐's second banner, so its click starts the installed app's main
        // activity.
        banner.getChildAt(1).performClick();
        assertEquals(main, shadowOf(tryPlay).getNextStartedActivity().getComponent());
    }
}
