/*
 * Holds one int code, set by the static create factory.
 */
package cn.veltefen.sdk.entity;

public class PlayResult {
    private int code;

    public static PlayResult create(int code) {
        PlayResult result = new PlayResult();
        result.code = code;
        return result;
    }

    public int getCode() {
        return code;
    }
}
