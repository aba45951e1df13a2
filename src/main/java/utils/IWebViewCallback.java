package utils;

/**
 * A function that the game page calls through androidJsObj.call(name, data).
 */
public interface IWebViewCallback {
    void callback(String data);
}
