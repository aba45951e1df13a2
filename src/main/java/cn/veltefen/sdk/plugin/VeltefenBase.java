/*
 * Base for plugin wrappers whose init loads an implementation by class name and reports whether
 * that succeeded.
 */
package cn.veltefen.sdk.plugin;

import android.app.Activity;
import android.app.Application;

import cn.veltefen.sdk.entity.response.InitResponse;

public abstract class VeltefenBase {
     abstract boolean init(InitResponse response, String classname, Application app, Activity activity, String censusKey);
}
