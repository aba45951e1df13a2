package cn.veltefen.sdk.entity.response;

/**
 * One task of the user's list, with its text and the image of who it is about.
 */
public class STaskBean extends ShareTotalTask {
    private String desc;
    private String userImage;

    public String getDesc() {
        return desc;
    }

    public String getUserImage() {
        return userImage;
    }
}
