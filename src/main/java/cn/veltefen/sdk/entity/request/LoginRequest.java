/*
 * Login request with username, password and app id, all three copied in by create; the class
 * offers no getters.
 */
package cn.veltefen.sdk.entity.request;

public class LoginRequest {
    private String username;
    private String password;
    private String appId;

    public static LoginRequest create(String username, String password, String appId) {
        LoginRequest request = new LoginRequest();
        request.username = username;
        request.password = password;
        request.appId = appId;
        return request;
    }
}
