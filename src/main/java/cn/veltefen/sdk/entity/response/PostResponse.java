package cn.veltefen.sdk.entity.response;

import java.util.List;

/**
 * The cash-out amounts the user may choose and the days signed in so far.
 */
public class PostResponse {
    private int signDays;
    private List<PostBean> transferSettingList;

    public int getSignDays() {
        return signDays;
    }

    public List<PostBean> getTransferSettingList() {
        return transferSettingList;
    }
}
