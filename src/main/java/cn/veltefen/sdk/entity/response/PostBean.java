package cn.veltefen.sdk.entity.response;

/**
 * One cash-out amount, with the setting id that a cash-out names and a memo about it.
 */
public class PostBean {
    private String id;
    private String amount;
    private String memo;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getMemo() {
        return memo;
    }
}
