package cn.veltefen.sdk.plugin.impl.third;

import android.content.Context;

import cn.veltefen.sdk.Veltefen;

/**
 * The app that the SDK runs in, as its screens show it: its own name and icon.
 */
public class VeltefenDoll {
    private static final VeltefenDoll instance = new VeltefenDoll();

    public static VeltefenDoll getInstance() {
        return instance;
    }

    public String getAppName() {
        Context context = Veltefen.getInstance().getApplication();
        return context == null ? null : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public int getAppLogo() {
        Context context = Veltefen.getInstance().getApplication();
        return context == null ? 0 : context.getApplicationInfo().icon;
    }
}
