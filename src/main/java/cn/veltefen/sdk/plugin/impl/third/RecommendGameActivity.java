/*
 * Shows a list of recommended games loaded from the SDK. onCreate inflates the layout, and
 * initView finds the views, wires the back button and starts the load. The load's callback builds
 * a RecommendGameAdapter over the returned beans and attaches it to the list, so the list has no
 * adapter until that callback arrives.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.TAdBean;
import cn.veltefen.sdk.entity.response.TAdsResponse;
import cn.veltefen.sdk.listener.IVeltefenRecommendListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.adapter.RecommendGameAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendGameActivity extends Activity {

    private ImageView imgBack;
    private ListView gameListView;
    private RecommendGameAdapter recommendGameAdapter;
    /**
     * The callback replaces this whole list with the response data, so the initial empty list is
     * never given to an adapter.
     */
    private List<TAdBean> tAdBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up through ResUtils.id against this context instead of
        // being used from R directly.
        setContentView(ResUtils.id(this, R.layout.activity_recommd_layout));
        initView();
    }


    private void initView() {
        imgBack = findViewById(ResUtils.id(this, R.id.img_back));
        gameListView = findViewById(ResUtils.id(this, R.id.listView_recommend_games));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last so that gameListView is already found before the callback can use it.
        initData();
    }

    private void initData() {
        // Asks for 10 games of type "NORMAL". A null response only shows an error toast and leaves
        // the list without an adapter.
        Veltefen.getInstance().loadRecommendGames("NORMAL", 10, new IVeltefenRecommendListener() {
            @Override
            public void recommendGames(TAdsResponse tAdsResponse) {
                if (tAdsResponse == null) {
                    Toast.makeText(RecommendGameActivity.this, "获取数据出错", Toast.LENGTH_SHORT).show();
                    return;
                }

                tAdBeanList = tAdsResponse.getData();

                // Each response gets a new adapter instead of refreshing an existing one.
                recommendGameAdapter = new RecommendGameAdapter(RecommendGameActivity.this, tAdBeanList);

                gameListView.setAdapter(recommendGameAdapter);
            }
        });
    }
}
