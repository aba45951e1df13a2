/*
 * Real-name request holding a name, an ID, the game_sdk_id and a token, each copied in by create,
 * with no getters.
 */
package cn.veltefen.sdk.entity.request;

public class RealNameRequest {
    private String name;
    private String ID;
    private String game_sdk_id;
    private String token;

    public static RealNameRequest create(String name, String ID, String game_sdk_id, String token) {
        RealNameRequest request = new RealNameRequest();
        request.name = name;
        request.ID = ID;
        request.game_sdk_id = game_sdk_id;
        request.token = token;
        return request;
    }
}
