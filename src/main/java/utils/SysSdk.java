package utils;

import cn.veltefen.sdk.plugin.VeltefenEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the page's statistics to the project's own event plugin, tagged with the channel id.
 */
public class SysSdk {

    private int channelId = 0;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void addUp(String eventName, JSONObject contentObj) throws JSONException {
        contentObj.put("channelId", channelId);
        VeltefenEvent.getInstance().sendEvent(eventName, contentObj);
    }
}
