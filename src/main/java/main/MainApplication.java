/*
 * Hands the application to the Veltefen singleton as soon as the process starts.
 */
package main;

import android.app.Application;

import cn.veltefen.sdk.Veltefen;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Veltefen.getInstance().attachBaseContext(this);
    }
}
