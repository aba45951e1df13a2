package cn.veltefen.sdk.entity.response;

/**
 * The user of the user centre; wxOpenId is empty until the account is bound to WeChat.
 */
public class UserInfo {
    private String wxOpenId;
    private String balance;
    private String userImage;
    private String inviteCode;
    private String nick;

    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getBalance() {
        return balance;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getNick() {
        return nick;
    }
}
