/*
 * Callback interface with a single method that receives an int type value.
 */
package cn.veltefen.sdk.listener;

public interface CheckRealListener {
    void check(int type);
}
