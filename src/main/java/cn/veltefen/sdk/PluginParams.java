/*
 * Reads the settings through SDKTools.readSettings and keeps its event, ad and accountPlugin
 * values; create yields all three or null.
 */
package cn.veltefen.sdk;

import android.content.Context;

import cn.veltefen.sdk.utils.SDKTools;

import java.util.Properties;

/**
 * The class names of the three plugins, from the SDK's settings file.
 */
public class PluginParams {
    private String event;
    private String ad;
    private String accountPlugin;

    /**
     * Returns null when the settings can't be read or any of the three keys is absent, so a caller
     * gets a full set or nothing; an empty value still passes, since only null is rejected.
     */
    static PluginParams create(Context context) {
        Properties settings = SDKTools.readSettings(context);
        if (settings == null) {
            return null;
        }
        PluginParams pluginParams = new PluginParams();
        pluginParams.event = settings.getProperty("event");
        pluginParams.ad = settings.getProperty("ad");
        pluginParams.accountPlugin = settings.getProperty("accountPlugin");
        if (pluginParams.event == null || pluginParams.ad == null || pluginParams.accountPlugin == null) {
            return null;
        }
        return pluginParams;
    }

    public String getEvent() {
        return event;
    }

    public String getAd() {
        return ad;
    }

    public String getAccountPlugin() {
        return accountPlugin;
    }

    @Override
    public String toString() {
        return "PluginParams{event='" + event + "', ad='" + ad + "', accountPlugin='" + accountPlugin + "'}";
    }
}
