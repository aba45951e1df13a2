/*
 * Connects JavaScript in a WebView with Java. call, exposed through @JavascriptInterface, looks up
 * the callback registered under a name with setExternalInterface and passes it the value.
 * callExternalInterface runs invokeCallback(name, value) in the page by loading a javascript: URL,
 * so the page must define a global invokeCallback.
 */
package utils;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class WebViewJavaScript {
    HashMap<String, IWebViewCallback> mapCallback =
            new HashMap<String, IWebViewCallback>();
    WebView webView;

    public WebViewJavaScript(WebView webview){
        this.webView = webview;
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void call(String name, String value){
        // A name that was never registered is ignored.
        IWebViewCallback callback = mapCallback.get(name);
        if (callback != null) {
            callback.callback(value);
        }
    }

    /***
     * java注册一个方法，给js调用
     * @param functionName 注册方法名称
     * @param callback 回调
     */
    public void setExternalInterface(String functionName,
                                     IWebViewCallback callback) {
        // Registering a name again throws an Error instead of replacing the callback. A name first
        // registered with a null callback can be registered again, because get returns null for
        // it.
        if (mapCallback.get(functionName) != null) {
            throw new Error("重复注册JS接口！");
        }
        mapCallback.put(functionName, callback);
    }

    /***
     * java调用js方法执行回调
     *
     * @param functionName
     * @param value
     */
    public void callExternalInterface(String functionName, String value) {
        // For example, name a'b and value x give javascript:invokeCallback('a\'b','x'). A null
        // value is concatenated as the text null inside the quotes.
        String url = "javascript:invokeCallback('" + escapeJs(functionName) + "','" + escapeJs(value)+ "')";
        webView.loadUrl(url);
    }

    // 转义单引号字符串中的特殊字符，避免参数破坏生成的脚本
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first; otherwise the backslashes added for quotes and line
        // breaks would be doubled too.
        return s.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

}
