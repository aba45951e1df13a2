/*
 * Shows a try-play page with an auto-playing image banner above a list of reward games, and
 * reloads both from getRecommendCaseOne each time the activity resumes. onCreate attaches the
 * adapter to tAdBeanList once, so each load refills that same list and notifies the adapter. The
 * callback flattens every ad's banner images into bannerList for the Banner view. adBannerList
 * keeps the ads themselves, so ImageLoader's click handler can map a clicked image back to its app
 * by URL.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.BannerBean;
import cn.veltefen.sdk.entity.response.RecommendResponse;
import cn.veltefen.sdk.entity.response.TAdBean;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.adapter.RecommendGameAdapter;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class TryPlayActivity extends Activity {

    private ListView tryGameListView;
    private Banner banner;
    private RecommendGameAdapter recommendGameAdapter;
    /**
     * Holds whole ads, not images; only the banner click lookup reads it.
     */
    private List<TAdBean> adBannerList = new ArrayList<>();
    private List<BannerBean> bannerList = new ArrayList<>();
    private List<TAdBean> tAdBeanList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this, R.layout.activity_try_play_layout));
        findViewById(ResUtils.id(this, R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tryGameListView = findViewById(ResUtils.id(this, R.id.listView_try_games));
        // The adapter keeps this list instance, which is why initData clears and refills it
        // instead of assigning a new one.
        recommendGameAdapter = new RecommendGameAdapter(this, tAdBeanList);
        tryGameListView.setAdapter(recommendGameAdapter);
        banner = findViewById(ResUtils.id(this, R.id.try_game_banner));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on resume refreshes the page after returning from another screen, and it
        // restarts the banner each time.
        initData();
    }

    public void initData() {
        Veltefen.getInstance().getRecommendCaseOne(new IVeltefenBaseListener() {
            @Override
            public void baseCallBack(int code, String msg, Object obj) {
                RecommendResponse recommendResponse = (RecommendResponse) obj;
                // A null response leaves the previous lists and banner as they were.
                if (recommendResponse == null) return;

                tAdBeanList.clear();
                bannerList.clear();
                adBannerList.clear();

                adBannerList.addAll(recommendResponse.getData().getBannerList());

                tAdBeanList.addAll(recommendResponse.getData().getRewardList());
                recommendGameAdapter.notifyDataSetChanged();

                // Example: two banner ads holding 2 and 3 images give a banner of 5 images, in ad
                // order.
                for (int i = 0; i < recommendResponse.getData().getBannerList().size(); i++) {
                    List<BannerBean> beans = recommendResponse.getData().getBannerList().get(i).getBannerList();
                    if (beans.size() > 0) {
                        for (int j = 0; j < beans.size(); j++) {
                            bannerList.add(beans.get(j));
                        }
                    }
                }
                // Pages turn every 5000 ms, and each load sets a new ImageLoader.
                banner.setImages(bannerList).setDelayTime(5000).isAutoPlay(true).setImageLoader(new ImageLoader()).start();
            }
        });
    }

    /**
     * The Banner calls createImageView for each page and passes an element of bannerList to
     * displayImage as the path.
     */
    public class ImageLoader implements ImageLoaderInterface<View> {

        @Override
        public void displayImage(Context context, Object path, View view) {
            final BannerBean bannerBean = (BannerBean) path;

            if (bannerBean != null) {
                Glide.with(context).load(bannerBean.getUrl()).placeholder(ResUtils.id(context, R.drawable.veltefen_img_loading)).centerCrop().into((ImageView) view);
            }

            // The click handler is set even when the bean is null.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matches by image URL across all ads. Every ad with a matching banner is
                    // opened, so a URL shared by two ads opens both.
                    for (int i = 0; i < adBannerList.size(); i++) {
                        for (BannerBean appBanner : adBannerList.get(i).getBannerList()) {
                            if (appBanner.getUrl().equals(bannerBean.getUrl())) {
                                VeltefenAd.getInstance().openApplication(adBannerList.get(i).getAppName(), adBannerList.get(i).getPacketName(), TryPlayActivity.this, adBannerList.get(i).getDownloadUrl());
                            }
                        }
                    }
                }
            });
        }

        @Override
        public View createImageView(Context context) {
            return new ImageView(context);
        }
    }

}
