/*
 * Request carrying only the app key, which create sets.
 */
package cn.veltefen.sdk.entity.request;

public class InitRequest {
    private String appKey;

    public static InitRequest create(String appKey) {
        InitRequest request = new InitRequest();
        request.appKey = appKey;
        return request;
    }
}
