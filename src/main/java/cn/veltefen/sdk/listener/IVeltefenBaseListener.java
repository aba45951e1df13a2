package cn.veltefen.sdk.listener;

/**
 * Answer of a server call: the call's code and message, and the answer's object (null when the
 * call failed).
 */
public interface IVeltefenBaseListener {
    void baseCallBack(int code, String msg, Object obj);
}
