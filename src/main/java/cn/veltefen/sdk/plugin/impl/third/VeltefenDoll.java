package cn.veltefen.sdk.plugin.impl.third;

import android.content.Context;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.plugin.impl.R;

/**
 * The app that the SDK runs in, as its screens show it: its own name and its icon.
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

    /**
     * The app's icon as an id of plugin.impl.R, which the screens turn into the app's own id
     * through ResUtils (the app's own ids share their numbers with other entries of that R).
     */
    public int getAppLogo() {
        return R.drawable.ic_launcher;
    }
}
