/*
 * Backs a list of recommended games: each row shows a TAdBean's logo, name, description and bonus
 * text, and its open button asks VeltefenAd to open the app by package name, passing the download
 * URL. Rows are recycled through a ViewHolder kept in the view's tag, so each bind only refreshes
 * the data. The context given to the constructor must be an Activity, because the click handler
 * casts it to one.
 */
package cn.veltefen.sdk.plugin.impl.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltefen.sdk.entity.response.TAdBean;
import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecommendGameAdapter extends BaseAdapter {
    private List<TAdBean> tAdBeanList = new ArrayList<>();
    private Context mContext;

    public RecommendGameAdapter(Context mContext, List<TAdBean> tAdBeanList) {
        // The caller's list is kept by reference and replaces the empty default, so later changes
        // to it show after notifyDataSetChanged; getCount reads its size on every call.
        this.tAdBeanList = tAdBeanList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return tAdBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return tAdBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means there is no recycled row: inflate once, find the child views and store
        // them in the tag so reused rows skip the lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(ResUtils.id(mContext, R.layout.item_recommend_games_layout), null);
            viewHolder.imgLogo = view.findViewById(ResUtils.id(mContext, R.id.img_logo));
            viewHolder.txtGameName = view.findViewById(ResUtils.id(mContext, R.id.txt_game_name));
            viewHolder.txtDesc = view.findViewById(ResUtils.id(mContext, R.id.txt_desc));
            viewHolder.imgOpenGame = view.findViewById(ResUtils.id(mContext, R.id.btn_open_game));
            viewHolder.txtRedDesc = view.findViewById(ResUtils.id(mContext, R.id.txt_redpackage_desc));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final TAdBean tAdBean = tAdBeanList.get(i);
        viewHolder.txtDesc.setText(tAdBean.getAppDesc());
        viewHolder.txtRedDesc.setText(tAdBean.getBonusDesc());
        viewHolder.txtGameName.setText(tAdBean.getAppName());
        // A fresh listener is set on every bind, so a recycled row never opens the game of the row
        // it showed before.
        viewHolder.imgOpenGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VeltefenAd.getInstance().openApplication(tAdBean.getAppName(), tAdBean.getPacketName(), (Activity) mContext, tAdBean.getDownloadUrl());
            }
        });
        // The placeholder covers the image until the logo loads, and centerCrop scales the logo to
        // fill the view.
        Glide.with(mContext).load(tAdBean.getAppLogo())
                .placeholder(ResUtils.id(mContext, R.drawable.veltefen_img_default_head)).centerCrop().into(viewHolder.imgLogo);
        return view;
    }


    class ViewHolder {
        private ImageView imgLogo;
        private TextView txtGameName;
        private TextView txtDesc;
        private ImageView imgOpenGame;
        private TextView txtRedDesc;
    }
}
