/*
 * Answer with a code, a message and an account id, each readable only through its getter.
 */
package cn.veltefen.sdk.entity.response;

public class LoginResponse {
    private int code;
    private String msg;
    private String accountId;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccountId() {
        return accountId;
    }
}
