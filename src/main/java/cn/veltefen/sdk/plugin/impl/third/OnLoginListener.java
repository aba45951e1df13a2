package cn.veltefen.sdk.plugin.impl.third;

/**
 * Outcome of a WeChat sign-in started by ThirdService.login.
 */
public interface OnLoginListener {
    void onLoginSucceed(String code);

    void onLoginFailed(String error);

    void onLoginCancel();
}
