/*
 * Singleton that creates an account implementation by reflection from a class name and forwards
 * login and real-name calls to it. Before a successful init, both calls do nothing. The reply,
 * application, activity and key passed to init are not used here.
 */
package cn.veltefen.sdk.plugin;

import android.app.Activity;
import android.app.Application;

import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenAccount;

public class VeltefenAccount extends VeltefenBase {
    private static final VeltefenAccount instance = new VeltefenAccount();

    public static VeltefenAccount getInstance() {
        return instance;
    }

    private IVeltefenAccount account;

    @Override
    public boolean init(InitResponse response, String classname, Application app, Activity activity, String censusKey) {
        try {
            // Needs a class with a public no-arg constructor that implements IVeltefenAccount. Any
            // failure returns false and leaves account as it was, which is null at first.
            account = (IVeltefenAccount) Class.forName(classname).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void startLogin(Activity activity) {
        if (account != null) {
            account.startLogin(activity);
        }
    }

    public void showRealName(Activity activity) {
        if (account != null) {
            account.showRealName(activity);
        }
    }
}
