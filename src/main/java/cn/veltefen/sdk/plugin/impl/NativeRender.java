/*
 * Renders native ads into a single reusable layout for the ad SDK's renderer interface. createView
 * inflates native_ad_item once, caches it in mDevelopView and detaches it from any previous
 * parent, so every ad shares the same view tree. renderAdView then fills that tree. It resets
 * visibility left by an earlier ad, puts the SDK media view or a Fresco main image into the
 * content area, and loads the icon and badge. It then sets the texts and rebuilds mClickView,
 * which getClickView hands out so callers can register the clickable views.
 */
package cn.veltefen.sdk.plugin.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders native ads into a custom UI layout.
 */
public class NativeRender implements ATNativeAdRenderer<CustomNativeAd> {
    private Context mContext;
    /**
     * Holds the views the last renderAdView marked as clickable. The list is cleared and refilled
     * on each render, so a caller holding it sees it change.
     */
    private List<View> mClickView = new ArrayList<View>();
    private View mDevelopView;
    private int width;
    private int height;
    private int mNetworkType;

    /**
     * context is kept for resource lookups and for creating image views in renderAdView. height
     * becomes the content area's height in pixels.
     */
    public NativeRender(Context context, int widht, int hight) {
        mContext = context;
        width = widht;
        height = hight;
    }

    @Override
    public View createView(Context context, int networkType) {
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context)
                    .inflate(ResUtils.id(context, R.layout.native_ad_item), null);
        }
        mNetworkType = networkType;
        // Removing the cached view from its old parent lets the caller attach it to a new
        // container. Android throws if a view that already has a parent is added again.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }
        return mDevelopView;
    }

    @Override
    public void renderAdView(View contentView, CustomNativeAd mCustomNativeAd) {
        TextView titleTextView = contentView.findViewById(ResUtils.id(mContext, R.id.native_ad_title));
        TextView textTextView = contentView.findViewById(ResUtils.id(mContext, R.id.native_ad_desc));
        TextView ctaTextView = contentView.findViewById(ResUtils.id(mContext, R.id.native_ad_install_btn));
        TextView sponsorTextView = contentView.findViewById(ResUtils.id(mContext, R.id.native_ad_from));

        FrameLayout contentArea = contentView.findViewById(ResUtils.id(mContext, R.id.native_ad_content_image_area));
        // The content area gets a fixed height from the constructor and a wrap-content width,
        // through RelativeLayout params.
        contentArea.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height));


        View mediaView = null;
        // The width passed is the area's current width, which is 0 if it has not been laid out
        // yet.
        View adContentView = mCustomNativeAd.getAdMediaView(contentArea, contentArea.getWidth());
        if (adContentView != null) {
            adContentView.setBackgroundColor(Color.TRANSPARENT);
        }

        FrameLayout iconArea = contentView.findViewById(ResUtils.id(mContext, R.id.native_ad_image));
        View adIconView = mCustomNativeAd.getAdIconView();
        // A new image view is created on every render, even when the SDK supplies an icon view. It
        // is added to mClickView at the end either way.
        SimpleDraweeView myImage = new SimpleDraweeView(mContext);
        myImage.setImageDrawable(null);
        // When there is no SDK icon view, a Fresco image loads the icon URL instead. The reused
        // layout's iconArea is cleared first, so it holds only this ad's icon.
        iconArea.removeAllViews();
        if (adIconView == null) {
            iconArea.addView(myImage);
            myImage.setImageURI(mCustomNativeAd.getIconImageUrl());
        } else {
            iconArea.addView(adIconView);
        }

        SimpleDraweeView adbadgeView = contentView.findViewById(ResUtils.id(mContext, R.id.native_ad_logo));
        if (!TextUtils.isEmpty(mCustomNativeAd.getAdChoiceIconUrl())) {
            adbadgeView.setVisibility(View.VISIBLE);
            adbadgeView.setImageURI(mCustomNativeAd.getAdChoiceIconUrl());
        } else {
            adbadgeView.setVisibility(View.GONE);
        }
        // Clearing the content area drops the previous ad's media before this ad's media is added.
        contentArea.removeAllViews();
        // An express ad rendered before into the reused layout hid these views.
        titleTextView.setVisibility(View.VISIBLE);
        iconArea.setVisibility(View.VISIBLE);
        textTextView.setVisibility(View.VISIBLE);
        ctaTextView.setVisibility(View.VISIBLE);
        if (adContentView != null) {
            // For an express ad the media view is shown alone. The custom title, icon,
            // description, button, badge and fallback image are all hidden.
            if (mCustomNativeAd.isNativeExpress()) {
                titleTextView.setVisibility(View.GONE);
                iconArea.setVisibility(View.GONE);
                textTextView.setVisibility(View.GONE);
                ctaTextView.setVisibility(View.GONE);
                adbadgeView.setVisibility(View.GONE);
                myImage.setVisibility(View.GONE);
            }
            mediaView = adContentView;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentArea.addView(mediaView, lp);
        } else {
            SimpleDraweeView bigImage = new SimpleDraweeView(mContext);
            bigImage.setImageURI(mCustomNativeAd.getMainImageUrl());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bigImage.setLayoutParams(lp);
            mediaView = bigImage;
            contentArea.addView(mediaView, lp);
        }

        titleTextView.setText(mCustomNativeAd.getTitle());
        textTextView.setText(mCustomNativeAd.getDescriptionText());
        ctaTextView.setText(mCustomNativeAd.getCallToActionText());

        // The sponsor line is shown only when getAdFrom returns a non-empty string; otherwise it
        // is removed from the layout.
        if (!TextUtils.isEmpty(mCustomNativeAd.getAdFrom())) {
            sponsorTextView.setText(mCustomNativeAd.getAdFrom() != null ? mCustomNativeAd.getAdFrom() : "");
            sponsorTextView.setVisibility(View.VISIBLE);
        } else {
            sponsorTextView.setVisibility(View.GONE);
        }
        // The click list is rebuilt in this order: button, title, icon area, description, badge,
        // then the created image view. The media view is not included.
        mClickView.clear();
        mClickView.add(ctaTextView);
        mClickView.add(titleTextView);
        mClickView.add(iconArea);
        mClickView.add(textTextView);
        mClickView.add(adbadgeView);
        mClickView.add(myImage);
    }

    public List<View> getClickView() {
        return mClickView;
    }
}
