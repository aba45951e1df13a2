/*
 * Holds the project parameters sent with server requests: package name, packet id, app id and app
 * key. create starts from whatever SDKTools.initSDKParams reads from the context, accepts it only
 * with a non-zero packet id, and then fills in the package name from the context and the given app
 * id and key. On later init calls, Veltefen keeps this object and refreshes only the app id and
 * key through the setters. toString masks the key.
 */
package cn.veltefen.sdk;

import android.content.Context;

import cn.veltefen.sdk.utils.SDKTools;

/**
 * 项目中相关参数
 */
public class SDKParams {
    private String packageName;
    private int packetId;
    private String appId;
    private String appKey;

    /**
     * 创建SDKParams
     *
     * @param context 上下文
     * @param appId   游戏Id
     * @param appKey  融合Key
     * @return SDKParams
     */
    static SDKParams create(Context context, String appId, String appKey) {
        SDKParams sdkParams = SDKTools.initSDKParams(context);
        // A null result or a packet id of 0 both give null, which Veltefen.init reports to its
        // listeners as INIT_UNKNOWN_SDK_PARAMS (code 1000).
        if (null == sdkParams || sdkParams.getPacketId() == 0) {
            return null;
        }
        // Set only here, so the package name is always the context's own and no setter can change
        // it.
        sdkParams.packageName = context.getPackageName();
        sdkParams.appId = appId;
        sdkParams.appKey = appKey;
        return sdkParams;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPacketId() {
        return packetId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public String toString() {
        // appKey is masked so it never ends up in logs
        return "SDKParams{" +
                "packageName='" + packageName + '\'' +
                ", packetId=" + packetId +
                ", appId=" + appId +
                ", appKey='" + (appKey == null ? null : "***") + '\'' +
                '}';
    }
}
