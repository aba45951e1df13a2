/*
 * Each field is private with only a getter, so the object is read-only here; a field never filled,
 * the banner list included, reads as null.
 */
package cn.veltefen.sdk.entity.response;

import java.util.List;

/**
 * A recommended game: its app, where to download it, its texts, logo and banners.
 */
public class TAdBean {
    private String appName;
    private String packetName;
    private String downloadUrl;
    private String appDesc;
    private String bonusDesc;
    private String appLogo;
    /**
     * Banners of this one game, apart from the page-level bannerList of RecommendResponse.Data.
     */
    private List<BannerBean> bannerList;

    public String getAppName() {
        return appName;
    }

    public String getPacketName() {
        return packetName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getBonusDesc() {
        return bonusDesc;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }
}
