package cn.veltefen.sdk.entity.response;

/**
 * A banner image of a recommended game.
 */
public class BannerBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
