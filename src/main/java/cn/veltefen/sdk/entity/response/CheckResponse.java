/*
 * Response holding one int status, read through getStatus.
 */
package cn.veltefen.sdk.entity.response;

public class CheckResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
