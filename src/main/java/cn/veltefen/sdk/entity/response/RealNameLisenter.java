/*
 * Callback receiving a login response plus account id, real name and numberId.
 */
package cn.veltefen.sdk.entity.response;

public interface RealNameLisenter {
    void realName(LoginResponse response, String accountId, String realName, String numberId);
}
