package cn.veltefen.sdk.entity.response;

/**
 * WeChat's OAuth answers: the access token with the user's openid, and the user's nickname and
 * head image.
 */
public class WxResponse {
    private String openid;
    private String access_token;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
