package cn.veltefen.sdk.plugin.interfaces;

import android.app.Activity;
import android.app.Application;

import cn.veltefen.sdk.entity.response.InitResponse;

public interface IVeltefenPlugin {
    /**
     * Called once at startup with the server init response and census key.
     */
    void init(final InitResponse data, final Application app,
                     final Activity activity, final String censusKey);
}
