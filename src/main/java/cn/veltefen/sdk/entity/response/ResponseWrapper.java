/*
 * Generic envelope pairing a code and message with a payload of type T; each of the three fields
 * has both a getter and a setter.
 */
package cn.veltefen.sdk.entity.response;

public class ResponseWrapper<T> {
    private int code;
    private String msg;
    private T object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
