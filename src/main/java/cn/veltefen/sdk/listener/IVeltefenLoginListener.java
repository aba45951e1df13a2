/*
 * Callback that receives the login answer as a LoginResponse.
 */
package cn.veltefen.sdk.listener;

import cn.veltefen.sdk.entity.response.LoginResponse;

public interface IVeltefenLoginListener {
    void login(LoginResponse response);
}
