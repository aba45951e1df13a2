/*
 * Forwards SDK analytics to two libraries. init configures AppLog with the app id and channel from
 * the init response, and starts Tracking with censusKey and the same channel. Both sendEvent
 * overloads then pass events to AppLog.onEventV3, and getAbConfig reads AppLog's A/B config. init
 * should run first, because it is where this class initialises AppLog.
 */
package cn.veltefen.sdk.plugin.impl;

import android.app.Activity;
import android.app.Application;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenEvent;
import cn.veltefen.sdk.utils.Logger;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.reyun.tracking.sdk.Tracking;

import java.util.Map;

import org.json.JSONObject;

public class GTEvent implements IVeltefenEvent {
    private String gtAppId;
    private String channel;

    @Override
    public void init(InitResponse initResponse, Application application, Activity activity, String censusKey) {
        gtAppId = initResponse.getGtAppId();
        channel = initResponse.getChannel();

        InitConfig config = new InitConfig(gtAppId, channel);
        config.setEnablePlay(true);
        AppLog.setEnableLog(true);
        // AppLog is initialised with the application held by Veltefen, not the application
        // parameter, so both must refer to the same app.
        AppLog.init(Veltefen.getInstance().getApplication(), config);

        //游戏统计
        Tracking.initWithKeyAndChannelId(application, censusKey, channel);
        // Tracking is given the device id as both the registered account and the logged-in
        // account, so its registration and login reports are keyed on the device.
        Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        Tracking.setLoginSuccessBusiness(Tracking.getDeviceId());
        Logger.d("统计SDK已初始化");
    }


    @Override
    public boolean sendEvent(String eventName, Map<String, String> mapEvent) {
        Logger.d("开始上报数据1");
        try {
            // GT Event
            JSONObject jsonObject = new JSONObject();
            // Each map entry becomes a string field of the JSON payload. A null map throws here
            // and is reported as false. Any exception thrown by AppLog.onEventV3 is also reported
            // as false.
            for (Map.Entry<String, String> entry : mapEvent.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            AppLog.onEventV3(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void sendEvent(String eventName, JSONObject jsonObject) {
        Logger.d("开始上报数据2");
        AppLog.onEventV3(eventName, jsonObject);
    }

    @Override
    public JSONObject getAbConfig() {
        return AppLog.getAbConfig();
    }


}
