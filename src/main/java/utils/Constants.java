package utils;

import org.json.JSONObject;

/**
 * The app's settings: the game's address from assets/config.json, and the Referer that the page's
 * config gives for WeChat pay links.
 */
public class Constants {

    public static String extraHeadersUrl = null;

    private static String gotoUrl = "";

    public static void resetConfig(String configJson) {
        try {
            gotoUrl = new JSONObject(configJson).getString("gotoUrl");
        } catch (Exception e) {
            gotoUrl = "";
        }
    }

    /**
     * @param noCache adds a time stamp so that the WebView fetches the page afresh
     */
    public static String getGotoUrl(boolean noCache) {
        if (!noCache) {
            return gotoUrl;
        }
        return gotoUrl + (gotoUrl.contains("?") ? "&" : "?") + "t=" + System.currentTimeMillis();
    }
}
