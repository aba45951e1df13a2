/*
 * Declares a plugin that sends named events, as JSON or string maps, and returns A/B configuration
 * as JSON.
 */
package cn.veltefen.sdk.plugin.interfaces;

import java.util.Map;

import org.json.JSONObject;

public interface IVeltefenEvent extends IVeltefenPlugin {
    void sendEvent(String event, JSONObject jsonObject);

    boolean sendEvent(String event, Map<String, String> map);

    JSONObject getAbConfig();
}
