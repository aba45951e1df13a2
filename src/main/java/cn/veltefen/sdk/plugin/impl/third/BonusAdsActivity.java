/*
 * Reward result screen opened by BonusActivity: it shows the amount from the "cash" extra, toasts
 * any integral reward, and fills a layout with a native ad while also requesting an interstitial.
 * The accept button only closes the screen, and the native ad view is hidden when it is destroyed.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;

public class BonusAdsActivity extends Activity {

    private TextView txtPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this, R.layout.activity_bonus_ads_layout));
        LinearLayout layoutAds = findViewById(ResUtils.id(this, R.id.layout_ads));
        txtPrice = findViewById(ResUtils.id(this, R.id.txt_price));
        Intent intent = getIntent();
        if (intent != null) {
            txtPrice.setText(intent.getStringExtra("cash") + "元");
            // The integral toast appears only when the extra is present and non-empty, since the
            // sender adds it only when a reward object came back.
            if (!TextUtils.isEmpty(intent.getStringExtra("integral"))) {
                Toast.makeText(BonusAdsActivity.this, "获得" + intent.getStringExtra("integral") + "积分奖励", Toast.LENGTH_SHORT).show();
            }
        }
        VeltefenAd.getInstance().showBaseNativeAds(layoutAds);
        VeltefenAd.getInstance().showInterstalAd("tangroxxl1",this);

        findViewById(ResUtils.id(this, R.id.img_accept)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hidden before super.onDestroy, pairing with the showBaseNativeAds call made in onCreate.
        VeltefenAd.getInstance().hideBaseNativeAdView();
        super.onDestroy();
    }
}
