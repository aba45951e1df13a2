/*
 * Request pairing a game code with a numeric user id; create sets both, and the class offers no
 * way to read them.
 */
package cn.veltefen.sdk.entity.request;

public class KeyBehaviorEventRequest {
    private String gameCode;
    private long userId;

    public static KeyBehaviorEventRequest create(String gameCode, long userId) {
        KeyBehaviorEventRequest request = new KeyBehaviorEventRequest();
        request.gameCode = gameCode;
        request.userId = userId;
        return request;
    }
}
