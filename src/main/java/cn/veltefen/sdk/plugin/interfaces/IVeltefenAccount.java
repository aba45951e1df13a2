/*
 * Declares the account actions: starting login and showing real-name verification, each on an
 * activity.
 */
package cn.veltefen.sdk.plugin.interfaces;

import android.app.Activity;

public interface IVeltefenAccount {
    void startLogin(Activity activity);

    void showRealName(Activity activity);
}
