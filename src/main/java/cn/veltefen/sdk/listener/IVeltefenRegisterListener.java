/*
 * Callback that receives the register answer as a LoginResponse.
 */
package cn.veltefen.sdk.listener;

import cn.veltefen.sdk.entity.response.LoginResponse;

public interface IVeltefenRegisterListener {
    void register(LoginResponse response);
}
