/*
 * Singleton that creates an event implementation by reflection, initializes it with the app-init
 * reply and app context, and then forwards event sends and A/B config reads to it. Before a
 * successful init, the Map send returns false, the JSON send does nothing and getAbconfig returns
 * null.
 */
package cn.veltefen.sdk.plugin;

import android.app.Activity;
import android.app.Application;

import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenEvent;
import cn.veltefen.sdk.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

public class VeltefenEvent extends VeltefenBase {
    private static final VeltefenEvent instance = new VeltefenEvent();

    public static VeltefenEvent getInstance() {
        return instance;
    }

    private IVeltefenEvent event;

    @Override
    public boolean init(InitResponse response, String classname, Application app, Activity activity, String censusKey) {
        Logger.d("VeltefenEvent init");
        try {
            // Any failure to load, build or cast the class returns false, so no event calls reach
            // an implementation.
            event = (IVeltefenEvent) Class.forName(classname).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // This call is outside the try, so an exception thrown by the implementation's init
        // propagates to the caller.
        event.init(response, app, activity, censusKey);
        return true;
    }

    public boolean sendEvent(String eventName, Map<String, String> params) {
        Logger.d("VeltefenEvent sendEvent map");
        // The boolean result comes from the implementation; false also means no implementation is
        // loaded.
        if (event != null) {
            return event.sendEvent(eventName, params);
        }
        return false;
    }

    public void sendEvent(String eventName, JSONObject json) {
        Logger.d("VeltefenEvent sendEvent JSONObject");
        if (event != null) {
            event.sendEvent(eventName, json);
        }
    }

    public JSONObject getAbconfig() {
        if (event != null) {
            return event.getAbConfig();
        }
        return null;
    }

}
