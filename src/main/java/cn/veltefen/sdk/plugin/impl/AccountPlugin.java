/*
 * Implements the account plugin by opening dialogs through DialogStack on the given activity.
 * startLogin shows LoginDialog, and showRealName shows RealDialog.
 */
package cn.veltefen.sdk.plugin.impl;

import android.app.Activity;

import cn.veltefen.sdk.plugin.impl.account.LoginDialog;
import cn.veltefen.sdk.plugin.impl.account.RealDialog;
import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenAccount;

public class AccountPlugin implements IVeltefenAccount {
    @Override
    public void startLogin(Activity activity) {
        DialogStack.startDialog(activity, LoginDialog.class);
    }

    @Override
    public void showRealName(Activity activity) {
        DialogStack.startDialog(activity, RealDialog.class);
    }

}
